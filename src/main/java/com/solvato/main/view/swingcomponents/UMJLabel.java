/*
 * A SwingX JXLabel whose painting adds the shared UMUIManager_AC rendering hints when the
 * um.antialiased UI default is true. Every constructor passes its arguments straight to JXLabel
 * and then calls init.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXLabel;

/**
 * This label applies the UM rendering hints when antialiasing is switched on.
 */
public class UMJLabel extends JXLabel
{

    public UMJLabel()
    {
        super();
        init();
    }

    /**
     * @param image
     */
    public UMJLabel(Icon image)
    {
        super(image);
        init();
    }

    /**
     * @param text
     */
    public UMJLabel(String text)
    {
        super(text);
        init();
    }

    /**
     * @param image
     * @param horizontalAlignment
     */
    public UMJLabel(Icon image, int horizontalAlignment)
    {
        super(image, horizontalAlignment);
        init();
    }

    /**
     * @param text
     * @param horizontalAlignment
     */
    public UMJLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        init();
    }

    /**
     * @param text
     * @param icon
     * @param horizontalAlignment
     */
    public UMJLabel(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        init();
    }

    private void init()
    {
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        // UIManager.getBoolean yields false for an unset key, so by default the label paints with
        // the graphics context's own hints.
        if (UIManager.getBoolean("um.antialiased"))
        {
            g2d.addRenderingHints(UMUIManager_AC.renderingHints);
        }

        // The hints are added to the given Graphics before the superclass paints text and icon
        // with it.
        super.paintComponent(g2d);
    }

}
