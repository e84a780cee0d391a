/*
 * Paints a Headline with antialiasing turned on through the um.antialiased UI key and asserts that
 * its text starts 10 to 19 pixels from the left. The start is found by scanning columns for the
 * first pure black pixel. The test also checks that a CENTER alignment passed to the constructor
 * ends up as LEFT. The key is cleared afterwards so later tests see the default.
 */
package com.solvato.main.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class HeadlineTest {

	@Test
	public void headlineTextStartsAfterLeftIndent() throws Exception {
		UIManager.put("um.antialiased", Boolean.TRUE);
		try {
			SwingUtilities.invokeAndWait(() -> {
				Headline headline = new Headline("Settings", SwingConstants.CENTER);
				headline.setForeground(Color.BLACK);
				assertEquals(SwingConstants.LEFT, headline.getHorizontalAlignment());
				headline.setSize(200, 20);
				BufferedImage img = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 200, 20);
				headline.paint(g);
				int first = -1;
				// Columns are scanned left to right and the loop stops after the first column
				// holding a black pixel; antialiased edge pixels are gray, so only fully inked
				// pixels count.
				for (int x = 0; x < 200 && first < 0; x++) {
					for (int y = 0; y < 20; y++) {
						if (img.getRGB(x, y) == Color.BLACK.getRGB()) {
							first = x;
						}
					}
				}
				assertTrue("text starts at " + first, first >= 10 && first < 20);
			});
		} finally {
			UIManager.put("um.antialiased", null);
		}
	}
}
