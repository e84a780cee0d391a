/*
 * Paints alternating row stripes behind a table, with a grid line at the top of each row, and then
 * lets the basic table UI draw the cells over them. Even rows use color1 and odd rows use color2,
 * counting from row 0.
 */
package com.solvato.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * A stripped table UI...
 */
public class StrippedTableUI extends BasicTableUI {

    private Color color1;
    private Color color2;
    private Color gridColor;

    public StrippedTableUI(Color color1, Color color2, Color gridColor) {
        this.color1 = color1;
        this.color2 = color2;
        this.gridColor = gridColor;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
    	
        int rowHeight = 0;
        int cnt = table.getRowCount();

        for (int ii = 0; ii < cnt; ii++) {
        	
        		rowHeight = table.getRowHeight(ii);
        		
        	 int y = table.getCellRect(ii, 0, true).y;
        	 
             if ((ii % 2) == 0) {
            	 g.setColor(this.color1);
             } else {
            	 g.setColor(this.color2);
             }
             
             g.fillRect(0, y, c.getWidth(), rowHeight);
             
             g.setColor(this.gridColor);
             g.drawLine(0, y, c.getWidth(), y);
        }
                
        // Called last so that the cell rendering lies on top of the stripes.
        super.paint(g, c);
    }

}
