/*
 * Checks UMPaletteDialog in two ways. Its main method opens an undecorated palette titled
 * "Chooser", whose painting is transparent in the corner beside the top arrow and dark and opaque
 * at the arrow tip and header. setContent swaps content in and out of the root panel.
 */
package com.solvato.gui.components;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.swingcomponents.UMJLabel;

public class UMPaletteDialogTest {

	@Test
	public void mainShowsChooserPaletteWithHeaderAndArrow() throws Exception {
		// main runs on the event thread; afterwards the visible palette is looked for among all
		// windows, and the last match wins.
		SwingUtilities.invokeAndWait(() -> UMPaletteDialog.main(new String[0]));
		UMPaletteDialog d = null;
		for (Window w : Window.getWindows())
			if (w instanceof UMPaletteDialog && w.isVisible()) d = (UMPaletteDialog) w;
		assertNotNull(d);
		try {
			assertTrue(d.isUndecorated());
			// The root is the content pane's first child; it is painted into an ARGB image so that
			// alpha can be read back.
			JComponent root = (JComponent) d.getContentPane().getComponent(0);
			assertEquals("Chooser", findLabel(root).getText());
			BufferedImage img = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_ARGB);
			SwingUtilities.invokeAndWait(() -> root.paint(img.createGraphics()));
			int w = root.getWidth();
			// beside the arrow, above the header: see-through
			assertEquals(0, img.getRGB(2, 2) >>> 24);
			// arrow tip and header: dark and opaque
			assertEquals(255, img.getRGB(w / 2, 6) >>> 24);
			// A blue channel below 0x80 serves as the darkness check.
			assertTrue((img.getRGB(w / 2, 6) & 0xff) < 0x80);
			assertEquals(255, img.getRGB(8, 20) >>> 24);
		} finally {
			// Disposed in finally so the window does not stay open for other tests.
			d.dispose();
		}
	}

	@Test
	public void setContentReplacesEarlierContentAndGetsInnerBorder() {
		UMPaletteDialog d = new UMPaletteDialog(null);
		JComponent root = (JComponent) d.getContentPane().getComponent(0);
		JPanel a = new JPanel(), b = new JPanel();
		d.setContent(a);
		d.setContent(b);
		// The first content is removed from the root, which then holds the second content and one
		// other child.
		assertNull(a.getParent());
		assertSame(root, b.getParent());
		assertEquals(2, root.getComponentCount());
		assertNotNull(b.getBorder());
		d.dispose();
	}

	/**
	 * Returns the first UMJLabel found depth-first, or null.
	 */
	private static JLabel findLabel(java.awt.Container c) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof UMJLabel) return (JLabel) x;
			if (x instanceof java.awt.Container) {
				JLabel l = findLabel((java.awt.Container) x);
				if (l != null) return l;
			}
		}
		return null;
	}
}
