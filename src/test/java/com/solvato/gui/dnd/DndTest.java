/*
 * Checks the drag feedback of DndWindow and DndLayer. Each shows a drag image placed from a start
 * point and a current location: the window by moving itself, the layer by painting translucently
 * at that spot.
 */
package com.solvato.gui.dnd;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DndTest {

	private static BufferedImage redImage() {
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 20);
		g.dispose();
		return img;
	}

	@Test
	public void dragWindowAndLayerShowImageFollowingThePoints() throws Exception {
		DndWindow w = DndWindow.getInstance();
		assertSame(w, DndWindow.getInstance());
		try {
			SwingUtilities.invokeAndWait(() -> {
				w.setDndImage(redImage());
				w.setDndStartPoint(new Point(100, 0));
				w.setDndLocation(new Point(130, 50));
				w.setVisible(true);
			});
			// The window sits at the location minus the start point, one pixel lower: x = 130 -
			// 100 = 30 and y = 50 - 0 + 1 = 51. Its size is the image's 40x20.
			assertEquals(new java.awt.Rectangle(30, 51, 40, 20), w.getBounds());
			SwingUtilities.invokeAndWait(() -> w.setDndLocation(new Point(160, 90)));
			// Moving to (160,90) repeats the rule: 160 - 100 = 60 and 90 + 1 = 91.
			assertEquals(new Point(60, 91), w.getLocation());
		} finally {
			// The window is shared through getInstance, so it is disposed on the event thread in
			// finally.
			SwingUtilities.invokeAndWait(w::dispose);
		}

		DndLayer layer = new DndLayer();
		layer.setSize(200, 150);
		layer.setDndImage(redImage());
		layer.setDndStartPoint(new Point(100, 0));
		layer.setDndLocation(new Point(150, 60));
		BufferedImage out = new BufferedImage(200, 150, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		layer.paint(g);
		g.dispose();
		// image drawn at (50, 55), translucent red
		int inside = out.getRGB(60, 60), outside = out.getRGB(40, 60);
		// (60,60) lies inside the image drawn at (50,55); its red channel is full.
		assertEquals(0xff, (inside >> 16) & 0xff);
		// Alpha strictly between 0 and 255 shows the image was painted translucently.
		assertTrue((inside >>> 24) > 0 && (inside >>> 24) < 0xff);
		// (40,60) lies left of x 50 and (60,80) below y 55 + 20 = 75, so both stay fully
		// transparent.
		assertEquals(0, outside >>> 24);
		assertEquals(0, out.getRGB(60, 80) >>> 24);
	}
}
