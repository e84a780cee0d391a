/*
 * Checks that UMJTree, given a root with four children of two leaves each, paints alternating
 * stripe colours behind its rows, expands and collapses the whole tree, and paints nothing under
 * the rows once stripes are off and it is not opaque. The tree is shown in a frame through
 * TablesTestSupport, and every check runs inside edt.
 */
package com.solvato.main.view.swingcomponents;

import static com.solvato.main.view.swingcomponents.TablesTestSupport.edt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.rgbAt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class UMJTreeTest {

	/** Stripes behind the rows, expand all and collapse all. */
	@Test public void paintsStripesAndExpandsAndCollapsesAll() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		for (int i = 0; i < 4; i++) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode("node " + i);
			node.add(new DefaultMutableTreeNode("leaf " + i + "a"));
			node.add(new DefaultMutableTreeNode("leaf " + i + "b"));
			root.add(node);
		}
		UMJTree tree = new UMJTree();
		tree.setModel(new DefaultTreeModel(root));
		tree.setDrawStripes(true);
		JFrame f = show(tree, 300, 400);
		try {
			edt(() -> {
				tree.expandAll();
				// Thirteen rows are the root, its four nodes and their eight leaves.
				assertEquals(13, tree.getRowCount());
				// Samples three pixels in from the right edge of the 300-wide tree, away from the
				// short labels.
				int x = tree.getWidth() - 3;
				Rectangle r0 = tree.getRowBounds(0);
				Rectangle r1 = tree.getRowBounds(1);
				int c0 = rgbAt(tree, x, r0.y + r0.height / 2);
				int c1 = rgbAt(tree, x, r1.y + r1.height / 2);
				assertEquals(tree.getBackground().getRGB() & 0xFFFFFF, c0);
				assertEquals(tree.getBackground2().getRGB() & 0xFFFFFF, c1);
				assertNotEquals(c0, c1);

				tree.collapseAll();
				// Collapsing all leaves only the root row.
				assertEquals(1, tree.getRowCount());
				tree.expandAll();
				assertEquals(13, tree.getRowCount());

				tree.setDrawStripes(false);
				tree.setOpaque(false);
				assertEquals("no stripes on a see-through tree", 0, rgbAt(tree, x, r1.y + r1.height / 2));
				assertFalse(tree.isOpaque());
			});
		}
		finally {
			// Disposed in finally so a failed assertion does not leave the frame open.
			f.dispose();
		}
	}
}
