/*
 * A JFrame base class that sets the application icon from every constructor. It offers sizing
 * helpers: clamping the top-left corner onto a screen, packing only the height, sizing to the
 * screen, and packing then centering.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The base class for the UMJFrame.
 */
public class UMJFrame_Java15 extends JFrame
{

    public UMJFrame_Java15() throws HeadlessException
    {
        super();
        initFrame();
    }

    public UMJFrame_Java15(String title) throws HeadlessException
    {
        super(title);
        initFrame();
    }

    public UMJFrame_Java15(GraphicsConfiguration gc)
    {
        super(gc);
        initFrame();
    }

    public UMJFrame_Java15(String title, GraphicsConfiguration gc)
    {
        super(title, gc);
        initFrame();
    }

    /**
     * Called from each constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected void initFrame()
    {
        // loadImages
        URL iconUrl = this.getClass().getResource("/com/solvato/gui/res/pics/icon/app_icon_32x32.png");

        // A missing resource leaves the default frame icon.
        if (iconUrl != null)
            setIconImage(loadImage(iconUrl));
    }

    protected Image loadImage(URL url)
    {
        if (url == null)
            return null;

        return new ImageIcon(url).getImage();
    }

    @Override
    public void setVisible(boolean b)
    {
        super.setVisible(b);
    }

    /**
     * Checks if the left upper corner of the frame is onscreen. If not, adjust the location.
     */
    protected void checkBounds()
    {
        GraphicsConfiguration gc = HC_Swing.getBestGraphicsConfiguration(false, this);
        if (gc != null)
        {
            Rectangle bounds = gc.getBounds(); // screen bounds
            Point location = getLocation();

            if (bounds != null)
            {
                // Only the left and top edges are clamped. With screen bounds at (0,0), a location
                // of (-50,30) becomes (0,30); a frame hanging off the right or bottom edge is not
                // moved.
                int x = Math.max(bounds.x, location.x);
                int y = Math.max(bounds.y, location.y);
                setLocation(x, y);
            }
        }
    }

    /**
     * Packs the frame without changing its width (it maintains its original width).
     */
    public void packHeight()
    {
        Dimension min = this.isMinimumSizeSet() ? getMinimumSize() : null;
        // A minimum width equal to the current width stops pack from narrowing the frame, though
        // it can still widen if the preferred width is larger. The earlier minimum, or null if
        // none was set, is restored afterwards.
        setMinimumSize(new Dimension(this.getWidth(), 0));
        pack();
        setMinimumSize(min);
    }

    public void setSizeToFullscreen()
    {
        // Uses the screen size from the default Toolkit; the location is left unchanged.
        setSize(Toolkit.getDefaultToolkit().getScreenSize());
    }

    public void packAndCenterFrame()
    {
        pack();
        // Passing null centres the frame on the screen.
        setLocationRelativeTo(null);
    }

}
