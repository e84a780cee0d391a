/*
 * A Swing button that can repeat its action while a mouse button is held ("multi fire"). It also
 * offers helpers for icon-only skins, silent selection changes and simulated presses.
 * setEnableMultiFire creates a Swing Timer once, then adds or removes the button itself as a mouse
 * listener. A press records which mouse button is down and starts the timer, and a release stops
 * it. Every tick fires an ActionEvent whose command names the left or right button. Painting adds
 * the shared rendering hints when the um.antialiased UI default is true.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * The standard UM JButton which supports "multi fire". So you can decide wether to react on clicked or hold left/right mouse button, hm, pressed.
 * E.g. for Previous / Next Chain buttons do use this class.
 */
public class UMJButton extends JButton implements MouseListener
{

    public final static String ACTION_COMMAND_MULTIFIRE_LEFT_BUTTON = "multifire_left_button";

    public final static String ACTION_COMMAND_MULTIFIRE_RIGHT_BUTTON = "multifire_right_button";

    protected String shortcutString = null;

    protected String actionName;

    protected boolean enableMultiFire = false;

    /**
     * Delay in ms before the first repeat. It is read only when the timer is created, so it must
     * be set before the first setEnableMultiFire call.
     */
    protected int multiFireInitialDelay = 500;

    /**
     * Milliseconds between repeats, also fixed when the timer is created. With the defaults,
     * holding for one second fires at 500, 620, 740, 860 and 980 ms: five events.
     */
    protected int multiFireFrequency = 120;

    protected String componentparams;

    private Timer timer = null;

    /**
     * Set on every press and read on each timer tick.
     */
    private boolean isRightMouseButton;

    // set when the button is just an icon; keeps setOpaque from forcing opacity
    private boolean skinnedButton = false;

    /**
     * Creates a button with no set text or icon.
     * 
     * @see JButton
     */
    public UMJButton()
    {
        // Only this constructor makes the button non-focusable. The other constructors keep the
        // default.
        this.setFocusable(false);
    }

    /**
     * Creates a button where properties are taken from the Action supplied.
     * 
     * @param a
     * @see {@link JButton}
     */
    public UMJButton(Action a)
    {
        super(a);
    }

    /**
     * Creates a button with text.
     * 
     * @param text
     * @see {@link JButton}
     */
    public UMJButton(String text)
    {
        super(text);
    }

    /**
     * Creates a button with an icon.
     * 
     * @param icon
     */
    public UMJButton(Icon icon)
    {
        super(icon);
    }

    /**
     * Creates a button with initial text and an icon.
     * 
     * @param text
     * @param icon
     */
    public UMJButton(String text, Icon icon)
    {
        super(text, icon);
    }

    public String getComponentparams()
    {
        return componentparams;
    }

    public void setComponentparams(String componentparams)
    {
        this.componentparams = componentparams;
    }

    public boolean isEnableMultiFire()
    {
        return enableMultiFire;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {

    }

    @Override
    public void mousePressed(MouseEvent e)
    {

        // Runs only while multi-fire is on, since only then is this listener added, and the timer
        // exists by then.
        isRightMouseButton = SwingUtilities.isRightMouseButton(e);
        timer.start();

    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Stopping here ends the repeats; without a release the timer keeps firing.
        timer.stop();
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {

    }

    @Override
    public void mouseExited(MouseEvent e)
    {

    }

    /**
     * Simulates pressing (on) or releasing the button with the left mouse button.
     * 
     * @param on
     */
    public void doClick(boolean on)
    {
        MouseEvent me = null;
        // Both events use button 1 with no modifiers at (1,1), so the multi-fire listener records
        // a left press.
        if (on)
            me = new MouseEvent(this, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
        else
            me = new MouseEvent(this, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
        // Goes through processMouseEvent, so every registered mouse listener sees the synthetic
        // event.
        processMouseEvent(me);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        // UIManager.getBoolean returns false for an unset key, so hints are added only when the
        // key is set to true.
        if (UIManager.getBoolean("um.antialiased"))
        {
            g2d.addRenderingHints(UMUIManager_AC.renderingHints);
        }

        super.paintComponent(g2d);
    }

    public void setEnableMultiFire(boolean enableMultiFire)
    {
        this.enableMultiFire = enableMultiFire;

        // The timer is built once. Later calls only add or remove the mouse listener.
        if (timer == null)
        {
            timer = new Timer(multiFireFrequency, new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    ActionEvent ev = null;

                    // store button id in action to enable distinguishing between left and right button.
                    if (isRightMouseButton)
                        ev = new ActionEvent(getMySelf(), (int) System.currentTimeMillis(), ACTION_COMMAND_MULTIFIRE_RIGHT_BUTTON);
                    else
                        ev = new ActionEvent(getMySelf(), (int) System.currentTimeMillis(), ACTION_COMMAND_MULTIFIRE_LEFT_BUTTON);

                    // Notifies the button's action listeners once per tick, with the left or right
                    // command.
                    getMySelf().fireActionPerformed(ev);
                }
            });

            timer.setInitialDelay(multiFireInitialDelay);
        }

        if (enableMultiFire)
            addMouseListener(this);
        else
            removeMouseListener(this);
    }

    /**
     * Gives the anonymous timer listener a reference to the enclosing button.
     */
    private UMJButton getMySelf()
    {
        return this;
    }

    /**
     * This function has to be called exactly once, if the "Button" is just an Icon (a Single Icon). This shall make sure it really behaves like a button.
     */
    public void setIsSkinnedButton()
    {
        skinnedButton = true;
        Icon icon = getIcon();
        // Without an icon only the flag is set, which is still enough to stop setOpaque from
        // forcing opacity.
        if (icon == null)
            return;

        setContentAreaFilled(false);
        setBorderPainted(false);
        // All four sizes are pinned to the icon; for example, a 24x24 icon gives a 24x24 button
        // with no margin.
        Dimension d = new Dimension(icon.getIconWidth(), icon.getIconHeight());
        setSize(d);
        setPreferredSize(d);
        setMinimumSize(d);
        setMaximumSize(d);
        setMargin(new Insets(0, 0, 0, 0));
    }

    public void superUpdateUI()
    {
        super.updateUI();

    }

    @Override
    public void setOpaque(boolean isOpaque)
    {
        // Under the Windows classic look and feel, a non-skinned button cannot be made
        // transparent. The flag set by setIsSkinnedButton lifts that rule.
        if (!isOpaque && HC_Swing.isWindowsClassicLookAndFeel() && HC_Swing.isWindowsLookAndFeel(this) && !skinnedButton)
        {
            isOpaque = true;
        }

        super.setOpaque(isOpaque);
    }

    public void setSelected(boolean selected, boolean onlyInGUI)
    {
        // The listeners are snapshotted, removed and then re-added in the same order. With
        // onlyInGUI, the selection changes without item events reaching them.
        ItemListener[] listeners = getItemListeners();
        if (onlyInGUI)
            for (ItemListener listener : listeners)
            {
                this.removeItemListener(listener);
            }

        this.setSelected(selected);

        if (onlyInGUI)
            for (ItemListener listener : listeners)
            {
                this.addItemListener(listener);
            }
    }

    public boolean toggle()
    {
        this.setSelected(!isSelected());
        // Returns the new state; for example, toggling a selected button returns false.
        return isSelected();
    }

    /**
     * Simulates a mouse press on the button.
     */
    public void simulateButtonDown()
    {
        // The event carries button 1 and no modifiers, so the button model takes it as a left
        // press and a multi-fire press counts as left.
        processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Simulates a mouse release on the button.
     */
    public void simulateButtonUp()
    {
        processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

}
