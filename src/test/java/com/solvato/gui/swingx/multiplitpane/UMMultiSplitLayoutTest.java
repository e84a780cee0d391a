package com.solvato.gui.swingx.multiplitpane;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.MultiSplitLayout.Divider;
import org.jdesktop.swingx.MultiSplitLayout.Leaf;
import org.junit.Test;

public class UMMultiSplitLayoutTest {

	/**
	 * Hide a named area, shrink the pane, show it again: the divider comes back inside the
	 * pane, moved along the split's own axis only, in both orientations; in a pane with a 10 px
	 * border it keeps to the split, which starts at 10.
	 */
	@Test
	public void hidesAndShowsNamedAreaAndRestoresItsDivider() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (boolean row : new boolean[] { true, false }) {
				for (int b : new int[] { 0, 10 }) {
					UMJXMultiSplitPane pane = new UMJXMultiSplitPane();
					UMMultiSplitLayout layout = new UMMultiSplitLayout();
					pane.setLayout(layout);
					UMSplit root = new UMSplit(layout);
					root.setRowLayout(row);
					Divider divider = new Divider();
					root.setChildren(new Leaf("left"), divider, new Leaf("right"));
					pane.setModel(root);
					JPanel left = new JPanel(), right = new JPanel();
					right.setMinimumSize(new Dimension(40, 40));
					pane.add(left, "left");
					pane.add(right, "right");
					pane.setDividerSize(10);
					pane.setBorder(BorderFactory.createEmptyBorder(b, b, b, b));
					pane.setSize(400, 300);
					pane.doLayout();

					// the user drags the divider to 300
					layout.setFloatingDividers(false);
					Rectangle moved = divider.getBounds();
					if (row) moved.x = 300; else moved.y = 250;
					divider.setBounds(moved);
					pane.doLayout();

					layout.displayNode("right", false);
					pane.doLayout();
					assertFalse(right.isVisible());
					if (b == 0)
						assertEquals(pane.getSize(), left.getSize());

					pane.setSize(200, 150);
					pane.doLayout();
					layout.displayNode("right", true);
					Rectangle d = divider.getBounds();
					assertTrue(divider.isVisible());
					// 200 - 40 - 10 across a row; 150 - 40 - 10 down a column
					if (b == 0)
						assertEquals(row ? new Rectangle(150, 0, 10, 300) : new Rectangle(0, 100, 400, 10), d);

					pane.doLayout();
					assertTrue(right.isVisible());
					// the split spans b to 200 - b across a row, b to 150 - b down a column
					assertEquals(row ? new Rectangle(160 - b, b, 40, 150 - 2 * b) : new Rectangle(b, 110 - b, 200 - 2 * b, 40),
							right.getBounds());
				}
			}
		});
	}
}
