/*
 * Paints a single down-pointing, anti-aliased triangle of arrowSize centred in the component it is
 * painted on. The descending flag is stored and exposed but not read while painting.
 */
package com.solvato.widgets.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class ArrowIcon_old implements Icon
{
    private boolean descending;
    private Dimension arrowSize;
    private Color arrowColor;

    /** @return the arrowColor */
    public Color getArrowColor()
    {
        return arrowColor;
    }

    /** @param arrowColor the arrowColor to set */
    public void setArrowColor(Color arrowColor)
    {
        this.arrowColor = arrowColor;
    }

    /** @return the arrowSize */
    public Dimension getArrowSize()
    {
        return arrowSize;
    }

    /** @param arrowSize the arrowSize to set */
    public void setArrowSize(Dimension arrowSize)
    {
        this.arrowSize = arrowSize;
    }

    /** @return the descending */
    public boolean isDescending()
    {
        return descending;
    }

    /** @param descending the descending to set */
    public void setDescending(boolean descending)
    {
        this.descending = descending;
    }

    /** Creates a new instance of ArrowIcon_old */
    public ArrowIcon_old(boolean descending, Dimension arrowSize, Color arrowColor)
    {
        this.descending = descending;
        this.arrowSize = arrowSize;
        this.arrowColor = arrowColor;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Graphics2D g2d = (Graphics2D) g.create();

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // For an 8x6 size, the corners are (0,0), (8,0) and (4,6), so the tip is at the bottom
        // centre.
        Point p1 = new Point(0, 0);
        Point p2 = new Point(arrowSize.width, 0);
        Point p3 = new Point(arrowSize.width / 2, arrowSize.height);

        int[] xs =
        {   p3.x, p2.x, p1.x};
        int[] ys =
        {   p3.y, p2.y, p1.y};

        Polygon triangle = new Polygon(xs, ys, xs.length);

        // The position comes from the component's size, not from x and y. For example, a 20x20
        // component with an 8x6 arrow is translated by (6,7).
        g2d.translate(c.getWidth() / 2 - getIconWidth() / 2, c.getHeight() / 2 - getIconHeight() / 2);

        g2d.setColor(arrowColor);
        g2d.fillPolygon(triangle);

        g2d.dispose();
    }

    public int getIconWidth()
    {
        return arrowSize.width;
    }

    public int getIconHeight()
    {
        return arrowSize.height;
    }
}
