/*
 * Paints alternating tree-row stripes with a grid line at the top of each row, before BasicTreeUI
 * draws the nodes. Row heights come from getRowBounds, even rows use color1 and odd rows use
 * color2.
 */
package com.solvato.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * A stripped tree UI...
 */
public class StrippedTreeUI extends BasicTreeUI {

    private Color color1;
    private Color color2;
    private Color gridColor;

    public StrippedTreeUI(Color color1, Color color2, Color gridColor) {
        this.color1 = color1;
        this.color2 = color2;
        this.gridColor = gridColor;
    }

    @Override
    public void paint(Graphics g, JComponent c) {

        int rowHeight = 0;
        int cnt = tree.getRowCount();

        for (int ii = 0; ii < cnt; ii++) {
        	
        	Rectangle rect = tree.getRowBounds(ii);

        	// A row with no bounds is skipped: it gets no stripe, and the colour alternation of
        	// later rows is unchanged.
        	if (rect != null) {
        		rowHeight = rect.height;
        	
	        	int y = rect.y;
	        	 
	            if ((ii % 2) == 0) {
	           	 	g.setColor(this.color1);
	            } else {
	           	 	g.setColor(this.color2);
	            }
	             
	            g.fillRect(0, y, c.getWidth(), rowHeight);
	             
	            g.setColor(this.gridColor);
	            g.drawLine(0, y, c.getWidth(), y);
        	}
        }
                
        // The nodes are painted after the stripes, so they lie on top.
        super.paint(g, c);
    }

}
