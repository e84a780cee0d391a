/*
 * Paints a JTable and a JTree through StrippedTableUI and StrippedTreeUI and checks that row
 * backgrounds alternate white and the colour getStripColor derives from white and blue, following
 * each row's own height and reaching past the cells to the right.
 */
package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.Test;

public class StrippedUITest {

	/** Table and tree rows alternate the two colours, the second from getStripColor, each under its row. */
	@Test
	public void stripedTableAndTree() {
		Color strip = HC_UMUI2.getStripColor(Color.WHITE, Color.BLUE);
		assertNotEquals(Color.WHITE, strip);

		JTable table = new JTable(4, 1);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getColumnModel().getColumn(0).setPreferredWidth(20);
		table.setRowHeight(10);
		// Rows now span 0-9, 10-49, 50-59 and 60-69, and x 60 lies past the 20-wide column, so the
		// checks read stripes below rows 0, 1, 1 and 2.
		table.setRowHeight(1, 40);
		table.setUI(new StrippedTableUI(Color.WHITE, strip, Color.GRAY));
		table.setSize(100, 70);
		BufferedImage img = Pics.paint(table);
		assertEquals(0xFFFFFF, Pics.rgb(img, 60, 5));
		assertEquals(strip.getRGB() & 0xFFFFFF, Pics.rgb(img, 60, 15));
		assertEquals(strip.getRGB() & 0xFFFFFF, Pics.rgb(img, 60, 45));
		assertEquals(0x808080, Pics.rgb(img, 60, 50));
		assertEquals(0xFFFFFF, Pics.rgb(img, 60, 55));

		JTree tree = new JTree();
		tree.setCellRenderer((t, value, selected, expanded, leaf, row, focus) -> {
			JLabel label = new JLabel(String.valueOf(value));
			// The root row is 10 tall and the rest 20, so each stripe is read one pixel below its
			// own row's top rather than at a fixed step.
			label.setPreferredSize(new Dimension(60, value == t.getModel().getRoot() ? 10 : 20));
			return label;
		});
		tree.setUI(new StrippedTreeUI(Color.WHITE, strip, Color.GRAY));
		tree.setSize(200, 100);
		img = Pics.paint(tree);
		for (int row = 0; row < 4; row++)
			assertEquals(row % 2 == 0 ? 0xFFFFFF : strip.getRGB() & 0xFFFFFF,
					Pics.rgb(img, 190, tree.getRowBounds(row).y + 1));
	}
}
