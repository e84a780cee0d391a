package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.Test;

public class StrippedUITest {

	/** Job 31: table and tree rows alternate the two colours, the second from getStripColor. */
	@Test
	public void stripedTableAndTree() {
		Color strip = HC_UMUI2.getStripColor(Color.WHITE, Color.BLUE);
		assertNotEquals(Color.WHITE, strip);

		JTable table = new JTable(4, 1);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getColumnModel().getColumn(0).setPreferredWidth(20);
		table.setRowHeight(10);
		table.setUI(new StrippedTableUI(Color.WHITE, strip, Color.GRAY));
		table.setSize(100, 40);
		BufferedImage img = Pics.paint(table);
		assertEquals(0xFFFFFF, Pics.rgb(img, 60, 5));
		assertEquals(strip.getRGB() & 0xFFFFFF, Pics.rgb(img, 60, 15));
		assertEquals(0x808080, Pics.rgb(img, 60, 20));

		JTree tree = new JTree();
		tree.setRowHeight(16);
		tree.setUI(new StrippedTreeUI(Color.WHITE, strip, Color.GRAY));
		tree.setSize(200, 64);
		img = Pics.paint(tree);
		assertEquals(0xFFFFFF, Pics.rgb(img, 190, 8));
		assertEquals(strip.getRGB() & 0xFFFFFF, Pics.rgb(img, 190, 24));
	}
}
