/*
 * Shows a support form where the user enters an e-mail address, a support code and a problem
 * description, and sends them together with attached log files to a support web service. Clicking
 * the button runs send(), which validates the input and packs all values into an XML template. It
 * then Base64-encodes the whole XML and posts it from a background thread through an HTTP session.
 * The panel listens to that session's property changes and mirrors its states in a busy label. The
 * button's text doubles as state: it reads SEND while idle and CANCEL while a request is in
 * flight. setLogfiles must be called before the first send.
 */
package com.solvato.main.controls;

import com.bley.java.io.FileOperations_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.util.Base64;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJFrame;
import com.solvato.main.view.swingcomponents.UMJLabel;
import com.solvato.main.view.swingcomponents.UMJOptionPane;
import com.solvato.main.view.swingcomponents.UMJScrollPane;
import com.solvato.main.view.swingcomponents.UMJTextArea;
import com.solvato.main.view.swingcomponents.UMJTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.StringReader;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.http.Method;
import org.jdesktop.http.Request;
import org.jdesktop.http.Response;
import org.jdesktop.http.Session;
import org.jdesktop.http.async.AsyncHttpRequest;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdom2.Document;
import org.jdom2.input.SAXBuilder;

/**
 * Outside listeners can observe PROPERTY_BEFORE_SENDING and PROPERTY_AFTER_SENDING to react around
 * a transmission, for example to lock the surrounding dialog.
 */
public class SupportPanel extends JXPanel implements PropertyChangeListener {

    public static final String PROPERTY_BEFORE_SENDING = "before sending";
    public static final String PROPERTY_AFTER_SENDING = "after sending";
    /**
     * Each {name} placeholder is replaced exactly once by replaceFirst in send(); the
     * placeholders' order here does not matter, but each name must stay unique.
     */
    private static String xmlTpl = "<request><app>{app}</app><mail>{mail}</mail><ordernumber>{ordernumber}</ordernumber><supportcode>{supportcode}</supportcode><locale>{locale}</locale><problem>{problem}</problem><logfiles>{logfiles}</logfiles></request>";
    /**
     * Both texts are static yet overwritten with localized strings by every constructor call, and
     * the send button's listener compares its label against them to pick the action.
     */
    private static String CANCEL = "Cancel";
    private static String SEND = "Send Logfiles...";
    private UMJTextField tf_mail;
    private UMJTextField tf_code;
    private UMJTextField tf_orderNumber;
    private JTextArea ta_problemMessage;
    private Request req;
    /**
     * The endpoint can be redirected with the system property solvato.support.url; the built-in
     * address is used otherwise.
     */
    private String urlStr = System.getProperty("solvato.support.url", "http://www.logfiles-service.example/contact/logfiles.php");
    private JProgressBar pb;
    private UMJButton b_send;
    private JXBusyLabel l_progress;
    private Logger logger = Logger.getLogger(getClass().getName());
    private String xml;
    private Response response;
    private SwingFactory_HC sf;
    private String MSG_CONNECTING_TO_SERVER = "Connecting to server...";
    private File[] logfiles;
    private String appName = "?";
    private Session session;
    /**
     * Set once the session reports SENT, so that late "progress" events no longer replace the
     * "Processing..." message.
     */
    private boolean sent = false;

    public SupportPanel(String appName) {
        this.appName = appName;

        sf = SwingFactory_HC.getInstance();
        setOpaque(false);

        // Localized texts must be loaded before b_send is built, because the button is created
        // with SEND and the listener matches against these exact strings.
        SEND = sf.createMessageNew("setup/extras/jbutton[@id='send']/text");
        CANCEL = sf.createMessageNew("general/jbutton[@id='cancel']/text");
        MSG_CONNECTING_TO_SERVER = sf.createMessageNew("setup/extras/message[@id='connecting']");

        UMJLabel l_headline = new UMJLabel("Support");
        l_headline.setFont(l_headline.getFont().deriveFont(20f));

        UMJLabel l_introduction = new UMJLabel();
        sf.updateJLabelNew(l_introduction, "setup/extras/jlabel[@id='introduction']");
        l_introduction.setFont(l_introduction.getFont().deriveFont(12f));
        l_introduction.setOpaque(false);
        l_introduction.setLineWrap(true);

        UMJLabel l_mail = new UMJLabel("E-Mail");
        sf.updateJLabelNew(l_mail, "setup/extras/jlabel[@id='email']");
        tf_mail = new UMJTextField();
        tf_mail.setShowResetButton(true);

        UMJLabel l_orderNumber = new UMJLabel("Order Number");
        sf.updateJLabelNew(l_orderNumber, "setup/extras/jlabel[@id='ordernumber']");
        tf_orderNumber = new UMJTextField();
        tf_orderNumber.setShowResetButton(true);
        // The order number cannot be typed; it only gets a value through setOrderNumber.
        tf_orderNumber.setEditable(false);

        UMJLabel l_code = new UMJLabel("Support Code");
        sf.updateJLabelNew(l_code, "setup/extras/jlabel[@id='supportcode']");
        tf_code = new UMJTextField();
        tf_code.setShowResetButton(true);
        sf.updateJTextFieldNew(tf_code, "setup/extras/jtextfield[@id='supportcode']");

        UMJLabel l_problem = new UMJLabel("Problem");
        sf.updateJLabelNew(l_problem, "setup/extras/jlabel[@id='problem']");

        ta_problemMessage = new UMJTextArea();
        ta_problemMessage.setEditable(true);

        b_send = new UMJButton(SEND);
        b_send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Branching on the label works because showProgress switches it between SEND and
                // CANCEL; a label matching neither does nothing.
                if (b_send.getText().equals(SEND)) {
                    send();
                } else if (b_send.getText().equals(CANCEL)) {
                    cancel();
                }
            }
        });

        l_progress = new JXBusyLabel();
        l_progress.setVisible(false);
        l_progress.setBusy(false);

        JPanel panelButtons = new JPanel(new MigLayout("insets 0 0 0 0", "", ""));
        panelButtons.setOpaque(false);
        panelButtons.add(b_send, "");
        panelButtons.add(l_progress, "");

        // flowy stacks the added components vertically in one growing column; the seventh row,
        // which holds the problem text area, is the one that grows.
        setLayout(new MigLayout(" flowy, width 400:400:, hmin 30, fill", "[grow,fill]", "[][][][][][][grow][]"));

        add(l_introduction, "gapbottom 20");
        add(l_mail, "");
        add(tf_mail, "gapbottom 5");
        add(l_code, "");
        add(tf_code, "");
        add(l_problem, "");
        add(new UMJScrollPane(ta_problemMessage), "gapbottom 5 , h pref:30%:, wmin 200, grow");
        add(panelButtons, "");
    }

    /**
     * Runs on the event dispatch thread: it validates, builds the payload, fires
     * PROPERTY_BEFORE_SENDING, switches the form to busy and only then starts the worker thread
     * that performs the blocking HTTP call.
     */
    private void send() {
        String mail = getEMail();
        String orderNumber = tf_orderNumber.getText().trim();
        String code = tf_code.getText().trim();
        String problemMessage = ta_problemMessage.getText().trim();
        String locale = Locale.getDefault().getLanguage();
        // Failing validation shows a localized dialog, moves focus to the offending field and
        // returns before any state changes.
        if (!validateMail(mail)) {
            String msg = sf.createMessageNew("setup/extras/jdialog[@id='valid_email']/message");
            UMJOptionPane.showMessageDialog(this, msg);
            tf_mail.requestFocus();
            return;
        }

        if (!validateOrderNumber(orderNumber)) {
            String msg = sf.createMessageNew("setup/extras/jdialog[@id='valid_ordernumber']/message");
            UMJOptionPane.showMessageDialog(this, msg);
            tf_orderNumber.requestFocus();
            return;
        }

        // Each user value goes through xmlValue, so an input like "a<b & $1" becomes "a&lt;b &amp;
        // $1" and the $1 is inserted literally instead of as a regex group reference.
        xml = xmlTpl;
        xml = xml.replaceFirst("\\{app\\}", xmlValue(appName));
        xml = xml.replaceFirst("\\{mail\\}", xmlValue(mail));
        xml = xml.replaceFirst("\\{ordernumber\\}", xmlValue(orderNumber));
        xml = xml.replaceFirst("\\{supportcode\\}", xmlValue(code));
        // The locale is the JVM default language code, such as "de", and is inserted without
        // escaping.
        xml = xml.replaceFirst("\\{locale\\}", locale);
        xml = xml.replaceFirst("\\{problem\\}", xmlValue(problemMessage));
        String logfilesContent = "";
        // A null logfiles array makes this loop throw, so setLogfiles has to run before the user
        // can click Send; each file is framed by dashed separator lines and headed by its name.
        for (File f : logfiles) {
            logfilesContent += "\n\n------------------------------------------";
            logfilesContent += "--- " + f.getName() + " ---\n";
            logfilesContent += "\n" + FileOperations_HC.readTextFromFile(f);
            logfilesContent += "------------------------------------------";
        }
        // The combined log text is Base64-encoded, so any characters in the logs cannot break the
        // XML structure, and the encoded alphabet of letters, digits, +, / and = needs no
        // replacement quoting.
        logfilesContent = Base64.encodeBytes(logfilesContent);
        xml = xml.replaceFirst("\\{logfiles\\}", logfilesContent);

        // The whole XML document is Base64-encoded again, so the request body is a single Base64
        // string.
        xml = Base64.encodeBytes(xml.getBytes());
        logger.info(String.format("sending %d bytes...", xml.length()));
        System.out.println("String.format(\"sending %d bytes...\", xml.length()) = " + String.format("sending %d bytes...", xml.length()));
        req = new Request();
        req.setUrl(urlStr);
        req.setMethod(Method.POST);
        // Content-Length is the character count of the Base64 string, which equals its byte count
        // because Base64 output is ASCII.
        req.setHeader("Content-Length", "" + xml.length());
        // A new session per send, with this panel as its listener, ensures that state events
        // belong only to the current request; sent is reset so progress messages show again.
        session = new Session(false);
        sent = false;
        session.addPropertyChangeListener(this);
        req.setBody(xml);

        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // execute blocks this worker thread until the server answers; the result
                    // dialogs run on the event dispatch thread through invokeAndWait, so the
                    // thread waits until the user closes them.
                    response = session.execute(req);
                    if (response != null) {
                        SwingUtilities.invokeAndWait(() -> showSuccessfulMessage());
                    } else {
                        SwingUtilities.invokeAndWait(() -> showMessage_ServerProblems());
                    }
                } catch (Exception e) {
                    logger.log(Level.WARNING, "", e);
                }

                // PROPERTY_AFTER_SENDING is fired on the event dispatch thread after success, a
                // null response and a logged exception alike.
                SwingUtilities.invokeLater(() -> firePropertyChange(PROPERTY_AFTER_SENDING, false, true));
            }
        };

        // Listeners hear PROPERTY_BEFORE_SENDING before the form turns busy and before the thread
        // starts, so they observe the state before sending.
        firePropertyChange(PROPERTY_BEFORE_SENDING, false, true);
        showProgress(true);
        setProgressMessage(MSG_CONNECTING_TO_SERVER);
        t.start();
    }

    /**
     * Escapes user text for the XML template and makes it safe as a regex replacement.
     */
    private static String xmlValue(String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return Matcher.quoteReplacement(escaped);
    }

    /**
     * The address is returned trimmed, the same value send() validates and transmits.
     */
    public String getEMail() {
        return tf_mail.getText().trim();
    }

    public void setProgressMessage(String msg) {
        l_progress.setText(msg);
    }

    /**
     * Only returns the form to its idle state (button shows SEND, fields enabled); the session and
     * worker thread are left as they are.
     */
    private void cancel() {
        if (req != null) {
        }
        showProgress(false);
    }

    /**
     * The busy state flips the button to CANCEL and disables all input fields so the values cannot
     * change during a send; false restores both.
     */
    private void showProgress(boolean show) {
        if (show) {
            b_send.setText(CANCEL);
        } else {
            b_send.setText(SEND);
        }

        l_progress.setVisible(show);
        l_progress.setBusy(show);
        tf_code.setEnabled(!show);
        tf_mail.setEnabled(!show);
        tf_orderNumber.setEnabled(!show);
        ta_problemMessage.setEnabled(!show);
    }

    public UMJButton getB_send() {
        return b_send;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Session events may arrive on a network thread, so the method re-invokes itself on the
        // event dispatch thread and waits there before touching any Swing component.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> propertyChange(evt));
            } catch (Exception e) {
                logger.log(Level.WARNING, "", e);
            }
            return;
        }
        String prop = evt.getPropertyName();
        if (prop.equals("state")) {
            org.jdesktop.http.State stateV = (org.jdesktop.http.State) evt.getNewValue();
            System.out.println("stateV = " + stateV);
            // DONE sets the success text and returns the form to idle; the chain below handles the
            // other states independently.
            if (stateV.equals(org.jdesktop.http.State.DONE)) {
                setProgressMessage("Logfiles successfully sent.");
                showProgress(false);
            }

            if (org.jdesktop.http.State.CONNECTING == evt.getNewValue()) {
                setProgressMessage("Connecting...");

            } else if (org.jdesktop.http.State.SENDING == evt.getNewValue()) {
                setProgressMessage("Sending data...");

            } else if (org.jdesktop.http.State.ABORTED == evt.getNewValue()) {
                System.out.println("aborted");
                showProgress(false);
                setProgressMessage("");

            } else if (org.jdesktop.http.State.FAILED == evt.getNewValue()) {
                System.out.println("failed");
                showProgress(false);

                showMessage_ServerProblems();

            } else if (org.jdesktop.http.State.READY == evt.getNewValue()) {
                System.out.println("ready");

            } else if (org.jdesktop.http.State.SENT == evt.getNewValue()) {
                // SENT means the body is fully written; from here the label shows "Processing..."
                // while the server works.
                sent = true;
                showProgress("Processing...");

            } else if (org.jdesktop.http.State.RECEIVING == evt.getNewValue()) {

            }
        } else if (AsyncHttpRequest.ReadyState.LOADED == evt.getNewValue()) {
            System.out.println("Loaded");
        } else if (evt.getPropertyName().equals("progress") && !sent) {
            // getProgress is a fraction, so 0.42 becomes 42 and shows "Sending 42 % ..."; a value
            // of 0 is skipped to keep the earlier connecting text.
            int progress = (int) (session.getProgress() * 100f);
            if (progress > 0) {
                setProgressMessage(String.format("Sending %d %% ...", progress));
            }
        }
    }

    public void setEMail(String email) {
        tf_mail.setText(email);
    }

    public void setOrderNumber(String orderNumber) {
        tf_orderNumber.setText(orderNumber);
    }

    /**
     * Shows a localized error dialog; any failure while building or showing it is only logged.
     */
    private void showMessage_NoInternetConnection() {
        try {
            String txt = sf.createMessageNew("setup/extras/message[@id='neeeds_internet']");
            UMJOptionPane.showMessageDialog(SupportPanel.this, txt, "", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e1) {
            logger.log(Level.WARNING, "", e1);
        }
    }

    private void showMessage_ServerProblems() {
        try {
            String txt = sf.createMessageNew("setup/extras/message[@id='server_error']");
            UMJOptionPane.showMessageDialog(this, txt, "", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    private void showProgress(String msg) {
        setProgressMessage(msg);
        l_progress.setVisible(true);
        l_progress.setBusy(true);
    }

    /**
     * Called on the event dispatch thread after a non-null response; the server's reply is
     * expected to be an XML document whose root element text is the message to show.
     */
    private void showSuccessfulMessage() {
        try {
            SAXBuilder builder = new SAXBuilder();
            // External general entities, external parameter entities and external DTD loading are
            // switched off, so parsing the server reply never fetches further resources.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // A body that is not well-formed XML throws, and the exception is logged without any
            // dialog being shown.
            Document doc = builder.build(new StringReader(response.getBody()));
            String txt = doc.getRootElement().getTextTrim();
            UMJOptionPane.showMessageDialog(SupportPanel.this, txt, "", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    private boolean validateCode(String t) {
        // Accepts any string with at least one character.
        String reg = ".{1,}";
        return t.matches(reg);
    }

    private boolean validateMail(String mail) {
        // Accepts any text that contains an @ anywhere, so "a@" and "@" both pass.
        String reg = ".*@.*";
        return mail.matches(reg);
    }

    private boolean validateOrderNumber(String t) {
        // Every order number is accepted.
        return true;
    }

    /**
     * Starts the panel alone in a test frame with log.txt as its only log file.
     */
    public static void main(String[] args) {
        UMJFrame f = new UMJFrame("Test");
        f.setDefaultCloseOperation(UMJFrame.EXIT_ON_CLOSE);
        f.setSize(400, 400);

        SupportPanel sp = new SupportPanel("Test");
        sp.setLogfiles(new File[]{new File("log.txt")});
        f.add(sp);
        // Making the send button the default button lets Enter trigger the same action listener as
        // a click.
        f.getRootPane().setDefaultButton(sp.getB_send());
        f.pack();
        f.setLocationRelativeTo(null);
        f.setVisible(true);
    }

    /**
     * Must be called with a non-null array before the first send; the files are read only when
     * send() runs.
     */
    public void setLogfiles(File[] logfiles) {
        this.logfiles = logfiles;
    }
}
