/*
 * Paints Swing icons and a JXLayer into ARGB images and checks single pixels, where 0 means
 * transparent. The first part runs on the event thread: it paints the arrow, played-songs, loading
 * and old arrow icons, then starts the loading animation, and the test thread waits for the
 * spinner label to get a repaint. The second part wraps a red panel in a CompoundLayerUI holding
 * an OverlayPainter and checks the panel's centre as the overlay is locked and unlocked.
 */
package com.solvato.widgets.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;
import org.junit.Test;

public class IconsAndLayersTest {

	/**
	 * Gives the component its preferred size, or 40x40 when the preferred width is 0, lays out its
	 * children and paints it once into an image of that size.
	 */
	private static BufferedImage paint(JComponent c) {
		c.setSize(c.getPreferredSize().width == 0 ? new Dimension(40, 40) : c.getPreferredSize());
		c.doLayout();
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	/** The icons paint, the loading icon animates, a locked overlay darkens the layer until unlocked. */
	@Test
	public void iconsAndLayerUIsPaint() throws Exception {
		AtomicInteger repaints = new AtomicInteger();
		// Counts repaint requests instead of painting, so the animation can be detected without a
		// visible window.
		JLabel spinner = new JLabel() {
			@Override
			public void repaint(long tm, int x, int y, int w, int h) {
				repaints.incrementAndGet();
			}
		};
		LoadingIcon loading = new LoadingIcon(spinner);
		SwingUtilities.invokeAndWait(() -> {
			BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			new ArrowIcon(ArrowIcon.DIRECTION_EAST, new Dimension(8, 6), Color.BLUE).paintIcon(null, g, 0, 0);
			assertEquals(Color.BLUE.getRGB(), img.getRGB(2, 3));
			// (6,0), near the top right of the 8x6 box, is left unpainted.
			assertEquals(0, img.getRGB(6, 0));
			new PlayedSongsIcon().paintIcon(spinner, g, 10, 10);
			assertEquals(Color.RED.getRGB(), img.getRGB(13, 13));
			assertEquals(0, img.getRGB(14, 14));
			loading.paintIcon(spinner, g, 0, 0);
			g.dispose();
			// OR-ing the four pixels around the icon's middle gives a non-zero value if any of
			// them was painted.
			assertNotEquals(0, img.getRGB(8, 2) | img.getRGB(8, 14) | img.getRGB(2, 8) | img.getRGB(14, 8));
			// the old arrow centres itself in its component: 8x6 in 20x20 starts at (6,7)
			JLabel label = new JLabel(new ArrowIcon_old(true, new Dimension(8, 6), Color.BLUE));
			label.setPreferredSize(new Dimension(20, 20));
			BufferedImage old = paint(label);
			assertEquals(Color.BLUE.getRGB(), old.getRGB(9, 8));
			// Row 5 lies above the centred arrow.
			assertEquals(0, old.getRGB(9, 5));
			// and leaves the caller's Graphics usable and where it was
			Graphics2D og = old.createGraphics();
			label.getIcon().paintIcon(label, og, 0, 0);
			og.setColor(Color.RED);
			og.fillRect(0, 0, 1, 1);
			og.dispose();
			// Had the icon left the Graphics translated or clipped, this red pixel would land
			// elsewhere or be dropped.
			assertEquals(Color.RED.getRGB(), old.getRGB(0, 0));

			loading.setComponentImageObserver();
			loading.startAnimtion();
		});
		// Polls at most 40 times at 50 ms, about 2 seconds, on the test thread after invokeAndWait
		// has returned, so the event thread is not blocked while waiting.
		for (int i = 0; i < 40 && repaints.get() == 0; i++) {
			Thread.sleep(50);
		}
		// Stopped before the assertion, so the animation does not keep running if the assertion
		// fails.
		loading.stopAnimtion();
		assertTrue(repaints.get() > 0);

		SwingUtilities.invokeAndWait(() -> {
			JPanel view = new JPanel();
			view.setBackground(Color.RED);
			view.setPreferredSize(new Dimension(40, 40));
			CompoundLayerUI compound = new CompoundLayerUI();
			JXLayer<JComponent> layer = new JXLayer<JComponent>(view, compound);
			OverlayPainter overlay = new OverlayPainter();
			compound.addLayerUI(overlay);
			assertEquals(Color.RED.getRGB(), paint(layer).getRGB(20, 20));
			overlay.setLocked(true);
			// When locked, the centre drops from 255 to 127 red, about half.
			assertEquals(new Color(127, 0, 0).getRGB(), paint(layer).getRGB(20, 20));
			overlay.setLocked(false);
			// Unlocking restores plain red, so the overlay only darkens the panel while it is
			// locked.
			assertEquals(Color.RED.getRGB(), paint(layer).getRGB(20, 20));
		});
	}
}
