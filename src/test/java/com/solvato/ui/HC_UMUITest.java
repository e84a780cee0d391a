/*
 * Exercises HC_UMUI's image helpers: deriving a stretchable button's image paths, loading PNG and
 * SVG files at natural, given, ratio-scaled and stretched sizes, hits in the memory and disc
 * caches, cropping and dimension clamping, and null results for missing or broken files. Test
 * images come from Pics with its run token in their names. Memory caching is static, so the class
 * cleanup turns it off again for later tests and deletes this run's disc cache files.
 */
package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HC_UMUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@AfterClass
	public static void clean() {
		HC_UMUI.setUseMemoryCaching(false);
		Pics.cleanCache();
	}

	/** The stretchable button's image paths from one base path. */
	@Test
	public void buttonImagePaths() {
		HC_UMUI.main(new String[0]);
		// From "/pics/b_general.png" the non-pressed paths insert "_off_left", "_off_center" and
		// "_off_right" before the extension.
		UMButtonStretchableUIPaths p = HC_UMUI.getUMButtonStretchableUIPaths("/pics/b_general.png");
		assertEquals("/pics/b_general_off_left.png", p.buttonNonPressedLeftPath);
		assertEquals("/pics/b_general_off_center.png", p.buttonNonPressedCenterPath);
		assertEquals("/pics/b_general_off_right.png", p.buttonNonPressedRightPath);
	}

	/** A PNG and an SVG at their size, a given size, by ratio and stretched, then from the caches. */
	@Test
	public void loadImagesAndSVGs() throws Exception {
		URL svg = Pics.svg(tmp.getRoot(), "a.svg", 40, 20, "#ff0000");
		BufferedImage natural = HC_UMUI.loadSVGImage(svg);
		assertEquals(new Dimension(40, 20), new Dimension(natural.getWidth(), natural.getHeight()));
		assertEquals(0xFF0000, Pics.rgb(natural, 20, 10));
		ImageIcon sized = HC_UMUI.loadResource(new JLabel(), svg, 80, 40);
		assertEquals(80, sized.getIconWidth());

		ImageIcon byRatio = HC_UMUI.loadResourceAsSVG(null, svg, 0.5, 100);
		// Ratio 0.5 turns the 40x20 SVG into 20x10; a last argument of 100 is above that height
		// and leaves it as is, while 5 on a later call yields a height of 5.
		assertEquals(20, byRatio.getIconWidth());
		// The same arguments give back the very same Image object, held by the memory cache.
		assertSame(byRatio.getImage(), HC_UMUI.loadResourceAsSVG(null, svg, 0.5, 100).getImage());
		SVGImageCache.instance = null; // the memory cache is gone: now from the disc cache
		assertEquals(10, HC_UMUI.loadResourceAsSVG(null, svg, 0.5, 100).getIconHeight());
		assertEquals(5, HC_UMUI.loadResourceAsSVG(null, svg, 0.5, 5).getIconHeight()); // not the cached 10

		JLabel wide = new JLabel();
		wide.setSize(120, 30);
		// The label is 120x30, so the 40x20 SVG is drawn to fill it: red at the top-left pixel and
		// at the one next to the bottom-right corner.
		BufferedImage stretched = (BufferedImage) HC_UMUI.loadResourceAsSVGDynamicLayout(wide, svg).getImage();
		assertEquals(0xFF0000, Pics.rgb(stretched, 1, 1));
		assertEquals(0xFF0000, Pics.rgb(stretched, 118, 28));

		URL png = Pics.png(tmp.getRoot(), "a.png", 30, 20, Color.BLUE);
		// The PNG overload, given 0.5f and 10, keeps the image's natural width of 30.
		assertEquals(30, HC_UMUI.loadResource(new JLabel(), png, 0.5f, 10).getIconWidth());
		HC_UMUI.setUseMemoryCaching(true);
		// With memory caching on, two loads of one URL yield the same object.
		assertSame(HC_UMUI.loadImage(png), HC_UMUI.loadImage(png));
		BufferedImage hiDPI = HC_UMUI.loadHiDPIBufferedImage(png.getPath(), false);
		// Point (20,15) lies outside the PNG's black 10x10 corner, so it reads the blue fill.
		assertEquals(0x0000FF, Pics.rgb(hiDPI, 20, 15));
	}

	@Test
	public void cropTakesTheRegionAndClampingKeepsTheShape() throws Exception {
		BufferedImage src = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(25, 25, 0xFF00FF00);
		// Cropping 10x10 from (20,20) moves the green source pixel at (25,25) to (5,5).
		assertEquals(0x00FF00, Pics.rgb(HC_UMUI.getCroppedInstanceByGraphics(src, 20, 20, 10, 10), 5, 5));
		// 100x100 with 2 and 150 gives 150x150; 100x200 with 1 and 100 gives 50x100, halving both
		// sides so the 1:2 shape is kept.
		assertEquals(new Dimension(150, 150), HC_UMUI.convertDimension(new Dimension(100, 100), 2, 150));
		assertEquals(new Dimension(50, 100), HC_UMUI.convertDimension(new Dimension(100, 200), 1, 100));
	}

	/** A missing PNG and a broken SVG load as null, and a slicer given the missing PNG keeps no image. */
	@Test
	public void failedLoadsGiveNull() throws Exception {
		URL missing = new File(tmp.getRoot(), "missing.png").toURI().toURL();
		HC_UMUI.setUseMemoryCaching(false);
		assertNull(HC_UMUI.loadImage(missing));
		assertNull(HC_UMUI.loadBufferedImage(missing));
		ImageSlicer slicer = new ImageSlicer(new JPanel());
		slicer.setImage(missing);
		// A slicer whose image could not load reports no dimension.
		assertNull(slicer.getImageDimension());
		// The run token in the name lets Pics.cleanCache find any cache file this load leaves.
		File broken = new File(tmp.getRoot(), Pics.TOKEN + "broken.svg");
		Files.writeString(broken.toPath(), "<svg");
		assertNull(HC_UMUI.loadResourceAsSVG(null, broken.toURI().toURL(), 0.5, 100));
	}
}
