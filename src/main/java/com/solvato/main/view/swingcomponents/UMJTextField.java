/*
 * Extends JTextField with a prompt shown inside the field while it is empty, an optional reset
 * icon at the right edge, undo and redo, and text-change listeners. The prompt is real document
 * text drawn in promptColor and promptFont. The showPrompt flag marks that state: getText reports
 * "" while it is set, and the document listener fires no change events then. Focus gain removes
 * the prompt, and focus loss restores it when the field is empty. Each real edit restarts
 * inactivityTimer, updates resetButtonVisible and notifies the change listeners, while
 * paintComponent and getInsets use the icon bounds that calcIconBounds places at the right edge.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.UMUIManager;
import com.solvato.gui.fx.HC_Swing;
import com.solvato.util.HC_OS;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * Theme-Aware UMJTextField with Mac Search-Field effect and Undo / Redo Support
 */
public class UMJTextField extends JTextField implements ComponentListener, UMJTextComponent_IF {

    /**
     * boolean if the current system is a mac os x environment
     */
    protected boolean isMac = HC_OS.isMacOSX();
    /**
     * boolean if the reset button is painted on the text field
     */
    protected boolean resetButtonVisible = false;
    /**
     * the icon that represents the reset button inside the textfield
     */
    protected ImageIcon resetSearchIcon;
    /**
     * cached bound rectangle for the icon, recomputed on painting and on
     * resizing.
     */
    protected Rectangle resetSearchIconBounds;
    protected UndoManager undo = new UndoManager();
    /**
     * the action that is performed if the reset button is pushed.
     */
    private AbstractAction resetAction;
    /**
     * the inactivity timer. Every time the text of this component changes, the
     * timer is restarted.
     */
    protected Timer inactivityTimer;
    protected Logger logger = Logger.getLogger(getClass().getName());
    private TextComponentUndoManager undoManager;
    private boolean showResetButton = false;
    private ArrayList<TextFieldChangeListener> changeListeners;
    /**
     * Guards updateUI, because JTextField's constructor calls updateUI before these fields are
     * initialized. Only the no-argument constructor sets it to true, so for the other constructors
     * updateUI stops after super.updateUI().
     */
    private boolean instanced = false;
    private String prompt = null;
    public static Color promptColor = new Color(0xB1B1B1);
    /**
     * Evaluated once, when the class loads, from the Label.font default.
     */
    public static Font promptFont = UIManager.getFont("Label.font").deriveFont(Font.PLAIN);
    private Color originalForeground;
    private Font originalFont;
    private boolean showPrompt = false;

    public UMJTextField() {
        super();
        instanced = true;
        init();
    }

    private void init() {

        setLocale(Locale.getDefault());

        undoManager = new TextComponentUndoManager(this) {
            @Override
            public synchronized boolean addEdit(UndoableEdit anEdit) {
                // The prompt's own insert and remove happen while showPrompt is set; they are no
                // user edits and stay out of the undo history.
                return !isShowPrompt() && super.addEdit(anEdit);
            }

            @Override
            public synchronized void undo() {
                // An undo or redo while the prompt shows works on the empty user text.
                if (isShowPrompt()) {
                    showPrompt(false);
                }
                super.undo();
            }

            @Override
            public synchronized void redo() {
                if (isShowPrompt()) {
                    showPrompt(false);
                }
                super.redo();
            }
        };

        HC_Swing.createDefaultCopyAndPastePopupMenu(this);

        // This is the font restored whenever the prompt is hidden.
        originalFont = UIManager.getFont("TextField.font");
        setFont(originalFont);

        URL url = getClass().getResource("/com/solvato/gui/res/pics/reset_search_icon2b.png");

        if (url != null) {
            resetSearchIcon = new ImageIcon(url);
        }

        // Falls back to a 16 by 16 area when the icon resource is missing. Only x and y change
        // later, in calcIconBounds.
        resetSearchIconBounds = new Rectangle(0, 0, (resetSearchIcon != null) ? resetSearchIcon.getIconWidth() : 16, (resetSearchIcon != null) ? resetSearchIcon.getIconHeight() : 16);

        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (isShowPrompt()) {
                    showPrompt(false);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                showPromptWhenTextIsEmpty();
            }
        });

        // Runs before the document listener is added, so putting in the prompt here fires no
        // change event.
        if (getText().length() <= 0) {
            showPrompt(true);
        }

        addMouseMotionListener(createIconMouseMotionListener());
        addMouseListener(createIconMouseListener());

        Document doc = getDocument();

        doc.addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // Edits made while the prompt is showing are the prompt text itself and are not
                // reported.
                if (!isShowPrompt()) {
                    fireTextChanged();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                if (!isShowPrompt()) {
                    fireTextChanged();
                }
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                if (!isShowPrompt()) {
                    fireTextChanged();
                }
            }
        });
        // One-shot timer: with repeats off and a restart on each change, it fires once, 15000 ms
        // after the last edit.
        inactivityTimer = new Timer(15000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        // this ensures that the action is only performed once after inactivity
        inactivityTimer.setInitialDelay(15000);
        inactivityTimer.setRepeats(false);
        addComponentListener(this);

        UMUIManager.addListener(this, new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (UMUIManager.isDark(UMJTextField.this)) {
                    // Both branches set a fully transparent background (alpha 0) whenever the
                    // theme listener fires.
                    setBackground(new Color(0x00ffffff, true));
                } else {
                    setBackground(new Color(0x00ffffff, true));
                }
            }
        });

        // For the no-argument constructor instanced is already true here, so this call puts in the
        // prompt and applies the search styling.
        updateUI(); // sets the mac search style client property
    }

    /**
     * Undos the last operation w/o printing anything.
     */
    @Override
    public void undo() {
        // Runs the shared undo action with a built event. The millisecond clock cast to int serves
        // only as the event id.
        undoManager.getUndoAction().actionPerformed(new ActionEvent(UMJTextField.this, (int) System.currentTimeMillis(), "undo"));
    }

    @Override
    public TextComponentUndoManager.UndoAction getUndoAction() {
        return undoManager.getUndoAction();
    }

    @Override
    public TextComponentUndoManager.RedoAction getRedoAction() {
        return undoManager.getRedoAction();
    }

    /**
     * A paste while the prompt shows goes into the empty user text, as undo and redo do.
     */
    @Override
    public void paste() {
        if (isShowPrompt()) {
            showPrompt(false);
        }
        super.paste();
    }

    /**
     * Redos the last undone operation w/o printing anything.
     */
    @Override
    public void redo() {
        undoManager.getRedoAction().actionPerformed(new ActionEvent(UMJTextField.this, (int) System.currentTimeMillis(), "redo"));
    }

    @Override
    public void setLocale(Locale l) {
        super.setLocale(l);
    }

    private void showPromptWhenTextIsEmpty() {
        if (getText().length() <= 0) {
            showPrompt(true);
        }
    }

    /**
     * The document is always cleared first, while the old flag is still set, so removing prompt
     * text fires no change event. With no prompt set it stops there and leaves the flag unchanged.
     * When showing, the flag is set before the prompt is inserted, for the same reason.
     */
    private void showPrompt(boolean visible) {
        super.setText(null);

        if (prompt == null) {
            return;
        }

        showPrompt = visible;
        showPromptStyle(visible);

        if (visible) {
            setTextForPrompt(prompt);
        } else {
            setTextForPrompt("");
        }
    }

    /**
     * While the prompt is shown, the prompt color and prompt font are used.
     * Otherwise the original foreground and font of the textfield are restored.
     */
    private void showPromptStyle(boolean promptStyle) {

        // Reads the showPrompt field, not the parameter; the caller sets that field just before.
        if (showPrompt) {
            // Saves the current color as the original unless it already equals promptColor. A
            // second prompt call therefore does not record the prompt grey as the original: black
            // is saved, then promptColor is skipped.
            if (originalForeground == null || getForeground() != null && getForeground().getRGB() != promptColor.getRGB()) {
                originalForeground = getForeground();
            }

            setForeground(promptColor);
            setFont(promptFont);
        } else {
            setForeground(originalForeground);
            setFont(originalFont);
        }

    }

    /**
     * Sets the text directly, bypassing the prompt handling of setText(String).
     *
     * @param t the prompt text
     */
    public void setTextForPrompt(String t) {
        super.setText(t);
    }

    protected MouseMotionListener createIconMouseMotionListener() {
        return new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                if (resetSearchIconPressed(e)) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
            }
        };
    }

    /**
     * check if the icon was pressed.
     *
     * @param e the mouse event to check
     * @return true if the icon was pressed.
     */
    protected boolean resetSearchIconPressed(MouseEvent e) {
        // Bounds are in component coordinates. The result is always false while showResetButton is
        // off.
        return showResetButton && resetSearchIconBounds.contains(e.getPoint());
    }

    protected MouseListener createIconMouseListener() {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {

                // A press on the icon clears the text and hides the prompt, then runs resetAction
                // if one is set. The event is consumed for later listeners.
                if (resetSearchIconPressed(e)) {
                    setText("");
                    if (resetAction != null) {
                        ActionEvent event = new ActionEvent(UMJTextField.this, (int) System.currentTimeMillis(), "reset");
                        resetAction.actionPerformed(event);
                    }

                    e.consume();
                }
            }
        };
    }

    /**
     * null puts in the prompt rather than empty text, and any other value first removes a visible
     * prompt. setText("") leaves the field empty without a prompt until focus is lost.
     */
    @Override
    public void setText(String t) {
        if (t == null) {
            showPrompt(true);
        } else {
            if (isShowPrompt()) {
                showPrompt(false);
            }
            super.setText(t);
        }
    }

    /**
     * Called only for real edits; see the document listener.
     */
    private void fireTextChanged() {
        inactivityTimer.restart();
        checkForResetButton();

        if (changeListeners != null) {
            for (TextFieldChangeListener cl : changeListeners) {
                cl.textChanged();
            }
        }
    }

    private void checkForResetButton() {
        // Skips when the text equals the prompt; otherwise the icon shows exactly when there is
        // text. With showResetButton off, the old value is kept.
        if (showResetButton && !getText().equals(prompt)) {
            resetButtonVisible = getText().length() > 0;
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();

        if (!instanced) {
            return;
        }

        // Puts the prompt back in an empty field only; typed text stays, since showPrompt always
        // clears the document.
        showPromptWhenTextIsEmpty();

        if (isMac) {
            // isSearchButton compares the exact class, so subclasses of SearchTextFieldBase are
            // not styled. On macOS the search variant client property is set; elsewhere the height
            // is fixed at 25.
            if (isSearchButton()) {
                this.putClientProperty("JTextField.variant", "search");
            }
        } else {
            if (isSearchButton()) {
                setMinimumSize(new Dimension(-1, 25));
                setPreferredSize(new Dimension(-1, 25));
            }
        }
    }

    private boolean isSearchButton() {
        return (getClass().equals(SearchTextFieldBase.class));
    }

    public UMJTextField(int columns) {
        super(columns);
        init();
    }

    public UMJTextField(String text) {
        super(text);
        init();
    }

    /**
     * prompt is stored before init, so init can show it when text is empty.
     */
    public UMJTextField(String text, String prompt) {
        super(text);
        this.prompt = prompt;
        init();
    }

    public UMJTextField(String text, int columns) {
        super(text, columns);
        init();
    }

    public UMJTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        init();
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isShowPrompt() {
        return showPrompt;
    }

    /**
     * check if the reset button is visible or not
     *
     * @return true if the reset button is visible, otherwise false.
     */
    public boolean isShowResetButton() {
        return showResetButton;
    }

    /**
     * Set the reset button visibility.
     *
     * @param showResetButton true if the reset button should be visible,
     * otherwise false.
     */
    public void setShowResetButton(boolean showResetButton) {
        this.showResetButton = showResetButton;
        checkForResetButton();
    }

    /**
     * computes the icon bounds so that the icon sits at the right edge of the
     * component, vertically centered.
     */
    protected void calcIconBounds() {
        if (resetSearchIconBounds != null) {

            int offsetX = 2;
            if (HC_OS.isMacOSX()) {
                offsetX = 6;
            }

            int marginRight = 0;
            if (getMargin() != null) {
                marginRight = getMargin().right;
            }

            // Example: width 200, right margin 2, icon 16 wide and macOS offset 6 give x = 176;
            // height 24 gives y = 4.
            resetSearchIconBounds.x = getWidth() - marginRight - resetSearchIconBounds.width - offsetX;
            resetSearchIconBounds.y = (getHeight() - resetSearchIconBounds.height) / 2;
        }
    }

    /**
     * Widens the right inset by the icon width plus 8 on macOS or plus 5 elsewhere, so text stops
     * before the icon. A 16-pixel icon gives 24 or 21.
     */
    @Override
    public Insets getInsets() {
        Insets in = super.getInsets();
        if (showResetButton) {
            if (isMac) {
                in.right = (int) resetSearchIconBounds.getWidth() + 8;
            } else {
                in.right = (int) resetSearchIconBounds.getWidth() + 5;
            }
        }
        return in;
    }

    protected void paintComponentSuper(Graphics g) {
        super.paintComponent(g);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        calcIconBounds();
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * With the field empty, this shows the new prompt at once.
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
        showPromptWhenTextIsEmpty();
    }

    /**
     * The list is created on first use. Adding the same listener twice notifies it twice.
     */
    public void addTextFieldChangeListener(TextFieldChangeListener changeListener) {
        if (changeListeners == null) {
            changeListeners = new ArrayList<TextFieldChangeListener>(1);
        }
        changeListeners.add(changeListener);
    }

    public void setResetAction(AbstractAction action) {
        this.resetAction = action;
    }

    /**
     * Hides the prompt text from callers: while the prompt shows, the field reads as empty.
     */
    @Override
    public String getText() {
        if (isShowPrompt()) {
            return "";
        }
        return super.getText();
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // For SearchTextFieldBase on macOS, painting stops before the reset icon logic.
        if (isMac && isSearchButton()) {
            super.paintComponent(g);
            return;
        }

        calcIconBounds();

        if (showResetButton && isEnabled()) {
            if (isMac) {

                // On macOS a strip to the right of the text is filled with the background before
                // the icon is drawn. Example: width 200 and insets left 4, right 24 give x = 172
                // and width 26.
                g.setColor(getBackground());
                Insets ins = getInsets();

                g.fillRect(getWidth() - ins.left - ins.right, ins.top - 1, ins.right + 2, getHeight() - ins.top - ins.bottom + 3);
            }

            // The icon appears only when text is present and the image was loaded.
            if (resetButtonVisible && resetSearchIcon != null) {
                resetSearchIcon.paintIcon(this, g2d, resetSearchIconBounds.x, resetSearchIconBounds.y);
            }
        }
    }
}
