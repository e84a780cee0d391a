/*
 * Paints a small filled square of the class-wide colour and size. Both are static and public, so
 * changing them affects every instance at its next paint.
 */
package com.solvato.widgets.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.RectanglePainter;

public class PlayedSongsIcon implements Icon
{
    /**
     * Used as both width and height, so the icon is always square.
     */
    public static int size = 4;
    public static Color color = new Color(0xff0000); // red
    
    private static RectanglePainter rectanglePainter = null;
    
    
    
    static
    {
        
        // Configured once when the class loads, with the colour that color held at that time.
        rectanglePainter = new RectanglePainter();
        rectanglePainter.setFillPaint(color);
        rectanglePainter.setBorderWidth(0);
        rectanglePainter.setBorderPaint(color);
        rectanglePainter.setVerticalAlignment(AbstractLayoutPainter.VerticalAlignment.CENTER);
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // With a null component or graphics, nothing is drawn.
        if (c == null || g == null)
            return;

        Graphics2D g2d = (Graphics2D) g;
        
        // Drawing relative to (x, y) and translating back leaves the caller's origin unchanged.
        g2d.translate(x, y);
        g2d.setColor(color);
        g2d.fillRect(0, 0, size, size);
        g2d.translate(-x, -y);
    }

    public int getIconWidth()
    {
        return size;
    }

    public int getIconHeight()
    {
        return size;
    }
}
