/*
 * Paints a filled, anti-aliased triangle pointing north, east, south or west. The triangle fills a
 * box of arrowSize, and that box is also the icon's reported width and height. The direction, size
 * and colour are read on every paint, so setters take effect at the next repaint.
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

public class ArrowIcon implements Icon
{
    private Dimension arrowSize;
    private Color arrowColor;

    /**
     * @return the arrowColor
     */
    public Color getArrowColor()
    {
        return arrowColor;
    }

    /**
     * @param arrowColor
     *            the arrowColor to set
     */
    public void setArrowColor(Color arrowColor)
    {
        this.arrowColor = arrowColor;
    }

    /**
     * @return the arrowSize
     */
    public Dimension getArrowSize()
    {
        return arrowSize;
    }

    /**
     * @param arrowSize
     *            the arrowSize to set
     */
    public void setArrowSize(Dimension arrowSize)
    {
        this.arrowSize = arrowSize;
    }

    /**
     * @return the direction
     */
    public int getDirection()
    {
        return direction;
    }

    /**
     * @param direction
     *            the direction to set
     */
    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    /**
     * Holds one of the DIRECTION_ constants. Values outside 0 to 3 are drawn as north.
     */
    private int direction;
    public static final int DIRECTION_NORTH = 0;
    public static final int DIRECTION_EAST = 1;
    public static final int DIRECTION_SOUTH = 2;
    public static final int DIRECTION_WEST = 3;

    /**
     * Creates a new instance of ArrowIcon
     */
    public ArrowIcon(int direction, Dimension arrowSize, Color arrowColor)
    {
        this.direction = direction;
        this.arrowSize = arrowSize;
        this.arrowColor = arrowColor;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Graphics2D g2d = (Graphics2D) g;

        // The hint is left switched on in the caller's Graphics after painting.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Point p1 = new Point(0, 0);
        Point p2 = new Point(0, 0);
        Point p3 = new Point(0, 0);
        // The triangle's corners are computed relative to the icon's top-left corner. For a 10x8
        // size, south gives (0,0), (10,0) and (5,8), with the tip at the bottom centre.
        if (direction == DIRECTION_SOUTH)
        {
            p1 = new Point(0, 0);
            p2 = new Point(arrowSize.width, 0);
            p3 = new Point(arrowSize.width / 2, arrowSize.height);
        }
        else if (direction == DIRECTION_EAST)
        {
            p1 = new Point(0, 0);
            // East puts the tip at mid-height on the right edge; a 10x8 size gives (10,4).
            p2 = new Point(arrowSize.width, arrowSize.height / 2);
            p3 = new Point(0, arrowSize.height);
        }
        else if (direction == DIRECTION_WEST)
        {
            p1 = new Point(0, arrowSize.height / 2);
            p2 = new Point(arrowSize.width, 0);
            p3 = new Point(arrowSize.width, arrowSize.height);
        }
        else // north and any other value
        {
            // A 10x8 north arrow has its tip at (5,0) and its base along y = 8.
            p1 = new Point(arrowSize.width / 2, 0);
            p2 = new Point(arrowSize.width, arrowSize.height);
            p3 = new Point(0, arrowSize.height);
        }
    

        int[] xs =
        {   p1.x, p2.x, p3.x};
        int[] ys =
        {   p1.y, p2.y, p3.y};

        Polygon triangle = new Polygon(xs, ys, xs.length);

        g2d.setColor(arrowColor);

        // The origin is shifted to the icon position and then shifted back, so the caller's
        // coordinate system is unchanged afterwards.
        g2d.translate(x, y);
        g2d.fillPolygon(triangle);
        g2d.translate(-x, -y);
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
