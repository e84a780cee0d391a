/*
 * Tests ImageSlicer and the border and painters built on it, using a 30x30 PNG written into a
 * temporary folder before each test: red and green 10x10 corners around a half-transparent blue
 * middle. Checks cover slicing to a larger size with corners kept whole, painting through
 * UMImageBorder, UMImagePainter and ResizeImagePainter, scaling a child with ResizeAdapter, a zero
 * top inset, the preview path, and a cached image drawn again after colorizing.
 */
package com.solvato.ui;

import static org.junit.Assert.assertEquals;

import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageSlicerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set by image() before each test to the newly written PNG.
	 */
	private URL url;

	@AfterClass
	public static void clean() {
		// Deletes this run's files from the disc cache that slicing and caching can fill.
		Pics.cleanCache();
	}

	/** 30x30, half-transparent blue, with a red top-left and a green bottom-right 10x10 corner. */
	@Before
	public void image() throws Exception {
		BufferedImage b = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setColor(new Color(0, 0, 255, 128));
		g.fillRect(0, 0, 30, 30);
		g.setColor(Color.RED);
		g.fillRect(0, 0, 10, 10);
		g.setColor(Color.GREEN);
		g.fillRect(20, 20, 10, 10);
		g.dispose();
		File f = new File(tmp.getRoot(), "nine.png");
		ImageIO.write(b, "png", f);
		url = f.toURI().toURL();
	}

	/** Slice to 100x50 with the corners kept; a border and painters paint it; a resize scales along. */
	@Test
	public void sliceBorderAndPainters() throws Exception {
		ImageSlicer slicer = new ImageSlicer(new JPanel(), new Insets(10, 10, 10, 10));
		slicer.setImage(url);
		// With 10-pixel insets the corners stay 10x10: red still reaches (9,9), green fills the
		// last 10 columns and rows of the 100x50 result, and the stretched middle keeps alpha 128.
		BufferedImage img = slicer.createScaledImg(new Dimension(100, 50));
		assertEquals(0xFFFF0000, img.getRGB(9, 9));
		assertEquals(0xFF00FF00, img.getRGB(95, 45));
		assertEquals(128, img.getRGB(50, 25) >>> 24);

		JPanel p = new JPanel();
		p.setSize(100, 50);
		p.setBorder(new UMImageBorder(p, url, new Insets(10, 10, 10, 10)));
		// The border paints over the whole 100x50 panel, so its red corner shows at (5,5).
		assertEquals(0xFFFF0000, Pics.paint(p).getRGB(5, 5));

		BufferedImage painted = new BufferedImage(60, 40, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = painted.createGraphics();
		new UMImagePainter(url).paint(g, null, 60, 40);
		ResizeImagePainter resize = new ResizeImagePainter(p, url);
		resize.setInsets(new Insets(10, 10, 10, 10));
		// The resize painter draws into the lower 20 rows, below the image painter's output.
		g.translate(0, 20);
		resize.paint(g, null, 60, 20);
		g.dispose();
		assertEquals(0xFFFF0000, painted.getRGB(5, 5));
		assertEquals(0, painted.getRGB(40, 5)); // the image painter keeps the image's size
		// (55,35) lies in the bottom-right corner of the lower band, which the resize painter
		// fills green.
		assertEquals(0xFF00FF00, painted.getRGB(55, 35));

		JPanel parent = new JPanel(null);
		parent.setSize(100, 100);
		p.setSize(40, 20);
		new ResizeAdapter(parent, p).componentResized(null); // the first size is the reference
		parent.setSize(200, 100);
		// Waits for pending events, so the adapter handles the parent's resize before the size is
		// read.
		SwingUtilities.invokeAndWait(() -> { });
		// The parent went from 100x100 to 200x100 and the 40x20 child ends at 80x40, keeping its
		// shape.
		assertEquals(new Dimension(80, 40), p.getSize());
	}

	@Test
	public void zeroTopInsetAndPreviewKeepPartialAlpha() {
		ImageSlicer slicer = new ImageSlicer(new JPanel(), new Insets(0, 10, 10, 10));
		slicer.setScaleMode(ImageSlicer.SCALE_MODE_STRETCH_HORIZONTAL);
		slicer.setImage(url);
		BufferedImage img = slicer.createScaledImg(new Dimension(100, 50));
		assertEquals(0xFF00FF00, img.getRGB(95, 25)); // bottom row at the source height
		// The preview path keeps the middle's alpha of 128 rather than making it opaque.
		assertEquals(128, slicer.createScaledImgPreview(new Dimension(60, 60)).getRGB(30, 30) >>> 24);
	}

	/** With caching on, a slicer colorized after a first drawing draws anew at the same size. */
	@Test
	public void cachedImageFollowsTheSettings() throws Exception {
		// Caching writes files, so the cache folder is moved into the temporary folder; finally
		// turns memory caching off and restores the folder for other tests.
		SkinningCacheManager.setCacheDir(tmp.newFolder("skins").getPath());
		HC_UMUI.setUseMemoryCaching(true);
		try {
			ImageSlicer slicer = new ImageSlicer(new JPanel(), new Insets(10, 10, 10, 10));
			slicer.setImage(url);
			assertEquals(0xFF0000, Pics.rgb(slicer.createScaledImg(new Dimension(100, 50)), 5, 5));
			slicer.setColorizeImage(true, 0.5f);
			// At half strength the corner reads 0x00FFFF instead of red, so the second call at the
			// same size did not return the first drawing.
			assertEquals(0x00FFFF, Pics.rgb(slicer.createScaledImg(new Dimension(100, 50)), 5, 5));
		} finally {
			HC_UMUI.setUseMemoryCaching(false);
			SkinningCacheManager.setCacheDir("data/cache/skins");
		}
	}
}
