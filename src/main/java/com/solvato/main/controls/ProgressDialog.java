/*
 * A small progress window: an icon spanning three rows, an HTML headline, a percent bar with a
 * close button, and a status line swapped for a cancel hint while the pointer is over the button.
 * Callers plug in behaviour through setCancelTask and setHeadlineTask; the button does nothing
 * until a cancel task is set, and a headline link whose href is cmd:headlineTask() runs the
 * headline task. After a cancel the public canceled flag keeps the hint visible with the canceling
 * text.
 */
package com.solvato.main.controls;

import com.bley.javax.swing.Swing_HC;
import com.solvato.gui.components.UMCloseButton;
import com.solvato.main.view.swingcomponents.UMJDialog;
import com.solvato.main.view.swingcomponents.UMJLabel;
import com.solvato.main.view.swingcomponents.UMJProgressBar;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.miginfocom.swing.MigLayout;

public class ProgressDialog extends UMJDialog {
    private UMJProgressBar pb;
    private UMCloseButton b_cancel;
    private UMJLabel l_progress;
    private JEditorPane l_headline;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private ResourceBundle rb = ResourceBundle.getBundle("com.solvato.gui.res.i18n.ProgressDialog");
    private ImageIcon icon;
    private UMJLabel l_cancelMessage;
    /**
     * Starts empty because setupUI copies it into the label during construction; the real text
     * comes later through setI18n_cancelMessage.
     */
    private String i18n_cancelMessage = "";
    /**
     * Null until setI18n_cancelMessage is called; the cancel action puts it into the hint label.
     */
    private String i18n_cancelingMessage;
    private Runnable cancelTask;
    /**
     * Once true, leaving the button no longer hides the hint.
     */
    public boolean canceled = false;
    private Runnable headlineTask;

    public String getI18n_cancelMessage() {
        return i18n_cancelMessage;
    }

    /**
     * The canceling text is used only when cancel is pressed; the cancel text is shown at once if
     * the label already exists.
     */
    public void setI18n_cancelMessage(String i18n_cancelMessage, String i18n_cancelingMessage) {
        this.i18n_cancelMessage = i18n_cancelMessage;
        this.i18n_cancelingMessage = i18n_cancelingMessage;
        if (l_cancelMessage != null) {
            l_cancelMessage.setText(i18n_cancelMessage);
        }
    }

    public ProgressDialog() throws HeadlessException {
        this(new ImageIcon(ProgressDialog.class.getResource("/com/solvato/gui/res/pics/icon-files.png")));
    }

    public ProgressDialog(ImageIcon icon) throws HeadlessException {
        super(Swing_HC.getTopFrame());

        this.icon = icon;
        setupUI();
        // pack follows setupUI so the size fits the laid-out content; a null reference centres the
        // dialog on the screen.
        pack();
        setLocationRelativeTo(null);
        setResizable(false);
    }



    public JEditorPane getL_headline() {
        return l_headline;
    }

    private void setupUI() {
        setBackground(Color.WHITE);
        getContentPane().setBackground(getBackground());
        UMJLabel appIcon = new UMJLabel(icon);
        l_headline = new JEditorPane();

        l_headline.setContentType("text/html");
        // links with the description "cmd:headlineTask()" trigger the headline task
        l_headline.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent) {
                // The href, not a resolved URL, carries the command; other links are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hyperlinkEvent.getEventType())) {
                    String cmd = hyperlinkEvent.getDescription();
                    if (cmd.equals("cmd:headlineTask()") && headlineTask != null)
                        headlineTask.run();
                }
            }
        });
        // A JEditorPane fires link activation only while not editable, so headline links work only
        // after setI18n_headline turns editing off.
        l_headline.setEditable(true);
        l_headline.setOpaque(false);


        l_progress = new UMJLabel(" ");
        // 9-point plain font; the cancel hint copies it so swapping the two keeps the same height.
        l_progress.setFont(l_progress.getFont().deriveFont(Font.PLAIN, 9));
        l_cancelMessage = new UMJLabel(i18n_cancelMessage);
        l_cancelMessage.setFont(l_progress.getFont());
        // Hidden at first; showCancelMessage swaps it with the status line, which shares its cell.
        l_cancelMessage.setVisible(false);
        b_cancel = new UMCloseButton();
        b_cancel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent mouseEvent) {
                showCancelMessage(true);
            }

            @Override
            public void mouseExited(MouseEvent mouseEvent) {
                if (!canceled)
                    showCancelMessage(false);
            }
        });
        // Setting an Action replaces the button's text and icon with the action's.
        b_cancel.setAction(new AbstractAction("", new ImageIcon(this.getClass().getResource("/com/solvato/gui/res/pics/reset_search_icon2c.png"))) {
            public void actionPerformed(ActionEvent actionEvent) {
                // Without a cancel task the click does nothing; otherwise the button is disabled
                // so it cannot fire again, the hint shows the canceling text, and the task runs on
                // the event thread.
                if (cancelTask != null) {
                    canceled = true;
                    b_cancel.setEnabled(false);
                    l_cancelMessage.setText(i18n_cancelingMessage);
                    cancelTask.run();
                }
            }
        });

        // Range 0 to 100 so setProgress can pass a percentage directly.
        pb = new UMJProgressBar(0, 100);
        pb.putClientProperty("JComponent.sizeVariant", "mini");

        // hidemode 3 removes invisible components from layout, so the status line and cancel hint
        // can share cell 1 2 with only one showing; the last row gap is at least 8 and pushes
        // spare space below.
        setLayout(new MigLayout("fill, ins 8 10 10 10, w :400:,hidemode 3", "[][fill,grow][]", "[][][]8:push"));
        add(appIcon, "cell 0 0, spany 3,grow,top, gapright 13");
        add(l_headline, "cell 1 0, spanx 2");
        add(pb, "cell 1 1, grow, gaptop 4");
        add(b_cancel, "cell 2 1, gapleft 3, gaptop 1");
        add(l_progress, "cell 1 2, gapright 20");
        add(l_cancelMessage, "cell 1 2, gapright 20");
    }

    public void showCancelMessage(boolean show) {
        // Exactly one of the two labels is visible at a time.
        l_progress.setVisible(!show);
        l_cancelMessage.setVisible(show);
    }

    public void setI18n_headline(String headline) {
        l_headline.setEditable(true);
        // Wraps the caller's HTML in an 11pt sans-serif div without escaping, so links and other
        // markup in it stay live.
        String html =
                "<style>" +
                        "div{" +
                        "font-family:sans-serif;" +
                        "font-size:11pt;" +
                        "}" +
                        "</style>" +
                        "<div>" + headline + "</div>";
        l_headline.setText(html);
        // Leaves the pane non-editable so headline links can be activated.
        l_headline.setEditable(false);
    }

    public void setStatus(String status) {
        l_progress.setText(status);
    }

    @Override
    public void cancel() {
        cancelDownload();
    }

    private void cancelDownload() {
    }

    @Override
    public void ok() {
        dispose();
    }

    public void setProgress(DownloadProgress progress) {
        // Computes in double before the cast, e.g. 512 of 2048 bytes gives 25.0 and a bar value of
        // 25; the cast truncates, so 2047 of 2048 still shows 99.
        int percent = (int) (progress.getBytes() * 100.0 / progress.getTotalBytes());
        pb.setValue(percent);
    }

    private static void removeAllActionListener(JButton b) {
        ActionListener[] als = b.getActionListeners();
        if (als != null) {
            for (ActionListener al : als) {
                b.removeActionListener(al);
            }
        }
    }

    public void setCancelTask(Runnable cancelTask) {
        this.cancelTask = cancelTask;
    }

    public void setHeadlineTask(Runnable runnable) {
        headlineTask = runnable;
    }

}
