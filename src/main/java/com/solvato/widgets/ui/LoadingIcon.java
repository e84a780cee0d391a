/*
 * An animated spinner icon built on a BusyPainter. A Swing timer advances the painter's frame
 * about fifteen times a second. Each tick notifies the ImageObserver so that an owner can repaint.
 * Repaints only happen if an observer is set, either by setImageObserver or by
 * setComponentImageObserver when a component was given. When constructed with a component, the
 * icon also listens for resizes and keeps its reported size square, matching the component's
 * height.
 */
package com.solvato.widgets.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

import org.jdesktop.swingx.painter.BusyPainter;

public class LoadingIcon implements Icon, ActionListener, ComponentListener
{
    private Timer timer;
    private BusyPainter busyPainter;
    /**
     * Cycles through the painter's points (0 to 11) and is passed to the painter on each timer tick.
     */
    private int frameNumber = 0;

    /**
     * Defaults to 16x16. setWidth and setHeight change this object in place, including a Dimension
     * handed in through setSize.
     */
    private Dimension size = new Dimension(16, 16);
    private boolean getSizeFromComponent = false;
    private Component component;
    
    private ImageObserver imageObserver;
    
    
    
    public ImageObserver getImageObserver()
    {
        return imageObserver;
    }

    public void setImageObserver(ImageObserver imageObserver)
    {
        this.imageObserver = imageObserver;
    }

    public LoadingIcon()
    {
        this(null);
    }
    
    public LoadingIcon(Component component)
    {
        this.component = component;
        if (component != null)
        {
            setGetSizeFromComponent(true);
            component.addComponentListener(this);
        }
        
        // The painter is always drawn into a 16x16 area, whatever the icon's reported size.
        busyPainter = new BusyPainter(16);
        busyPainter.setAntialiasing(true);
        busyPainter.setPoints(12);
        busyPainter.setPaintCentered(true);
        
        busyPainter.setPointShape(new Rectangle2D.Double(0, 0, 4, 1.2));
        setBaseColor(new Color(0x00000000));
        setHighlightColor(new Color(0x00aaaaaa, false));
        
        // Created stopped; startAnimtion and stopAnimtion control it. A tick every 67 ms gives
        // roughly 15 frames per second.
        timer = new Timer(67, this);
    }

    public Dimension getSize()
    {
        return size;
    }

    public void setSize(Dimension size)
    {
        this.size = size;
    }

    public boolean isGetSizeFromComponent()
    {
        return getSizeFromComponent;
    }

    public void setGetSizeFromComponent(boolean getSizeFromComponent)
    {
        this.getSizeFromComponent = getSizeFromComponent;
    }

    public void actionPerformed(ActionEvent e)
    {
        // After the painter's last point, the modulo wraps the count back to 0.
        frameNumber = (frameNumber + 1) % busyPainter.getPoints();
        busyPainter.setFrame(frameNumber);
        repaintComponent();
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y)
    {
        Graphics2D g2d = (Graphics2D) graphics;
        if (busyPainter != null)
        {
            // The one-pixel downward offset is undone afterwards, which restores the caller's
            // origin.
            g2d.translate(x, y+1);
            busyPainter.paint(g2d, (JComponent) component, 16, 16);
            g2d.translate(-x, -y-1);
        }
    }
    
    private void repaintComponent()
    {
        ImageObserver io = getImageObserver();
        // With no observer, frames still advance but nothing is asked to repaint.
        if (io != null)
            io.imageUpdate(null, ImageObserver.ALLBITS, 0, 0, getIconWidth(), getIconHeight());
    }

    public int getIconWidth()
    {
        return size.width;
    }

    public int getIconHeight()
    {
        return size.height;
    }

    public void setBaseColor(Color baseColor)
    {
        busyPainter.setBaseColor(baseColor);
    }

    public void setHeight(int h)
    {
        size.height = h;
    }

    public void setHighlightColor(Color color)
    {
        busyPainter.setHighlightColor(color);
    }

    public void setWidth(int w)
    {
        size.width = w;
    }
    
    public void startAnimtion()
    {
        timer.start();
    }

    public void stopAnimtion()
    {
        timer.stop();
    }

    public void componentHidden(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    public void componentResized(ComponentEvent e)
    {
        if (isGetSizeFromComponent() && component != null)
        {
            // For a button, the insets are subtracted. A 100x30 button with 5-pixel insets on
            // every side gives 90x20.
            Dimension size = new Dimension();
            if (component instanceof JButton)
            {
                JButton b = (JButton) component;
                Insets insets = b.getInsets();
                size.width = component.getWidth() - (insets.right+insets.left);
                size.height = component.getHeight() - (insets.bottom + insets.top);
            }
            else
                size = component.getSize(); 
            // Only the height is used, so the icon stays square; the example above yields 20x20.
            setSize(new Dimension(size.height, size.height));
        }
    }

    public void componentShown(ComponentEvent e)
    {
    }
 
    public void setComponentImageObserver()
    {
        if (component != null)
        {
            setImageObserver(new ImageObserver()
            {
                // Repaints on frame or completion flags. repaintComponent always passes ALLBITS,
                // so every tick repaints the component.
                public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
                {
                    if ((flags & (FRAMEBITS | ALLBITS)) != 0)
                    {
                        component.repaint();
                    }
                    // Returns false once ALLBITS or ABORT is set, which signals that no more
                    // updates are needed.
                    return (flags & (ALLBITS | ABORT)) == 0;
                }
            });
        }
    }
}
