/*
 * Paints a border in one color that covers the corners outside a rounded rectangle and adds solid
 * strips of configurable width on each side. The four widths also serve as the insets, so layouts
 * reserve that space.
 */
package com.solvato.main.controls;

import com.solvato.main.view.swingcomponents.UMUIManager_AC;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class UMBorder extends AbstractBorder {
    private Color color;
    private int top;
    private int left;
    private int bottom;
    private int right;
    private int arcSize;

    public UMBorder(Color color, int top, int left, int bottom, int right, int arcSize) {
        this.color = color;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.arcSize = arcSize;
    }

    /**
     * The rounded shape is 4 pixels shorter than the component, so the filled difference covers
     * the four corners and a strip along the bottom edge.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(UMUIManager_AC.renderingHints);
        
        g2d.setColor(color);
        
            Rectangle2D bounds = new Rectangle2D.Double(x, y, width, height);
            RoundRectangle2D rounded = new RoundRectangle2D.Double(x, y, width, height-4, arcSize, arcSize);
    
            Area outside = new Area(bounds);
            Area inside = new Area(rounded);
    
            outside.subtract(inside);
            g2d.fill(outside);
        


        // Side strips are measured from the origin 0,0 using width and height; a width of 0 or
        // less skips that side.
        if (top > 0) {
            g2d.fillRect(0, 0, width, top);
        }
        if (left > 0) {
            g2d.fillRect(0, 0, left, height);
        }
        if (bottom > 0) {
            g2d.fillRect(0, height - bottom, width, bottom);
        }
        if (right > 0) {
            g2d.fillRect(width - right, 0, right, height);
        }
    }

    /**
     * Reuses the passed Insets object, filling it with the side widths given to the constructor.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(top, left, bottom, right);
        return insets;
    }
}
