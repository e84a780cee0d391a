/*
 * Tests the MasterCacheManager instance from getInstance against coloured PNGs written into a
 * JUnit temporary folder. One test packs three images, loads the pack and reads each image back by
 * file, then slices an image through ImageSlicer and checks the result in the disc cache. The
 * other test covers an empty source folder, a missing index and a cache folder that does not
 * exist. Both tests change static settings, so the @After method restores them.
 */
package com.solvato.ui.skinning.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvato.ui.HC_UMUI;
import com.solvato.ui.ImageSlicer;
import com.solvato.ui.Pics;
import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MasterCacheManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The index is read from the working directory (the second test deletes it there to make
	 * loading fail), so it is removed after each test. The cache folder, memory caching flag and
	 * Pics cache are static and would otherwise carry over into the next test.
	 */
	@After
	public void clean() {
		new File("mastercache.xml").delete();
		SkinningCacheManager.setCacheDir("data/cache/skins");
		HC_UMUI.setUseMemoryCaching(false);
		Pics.cleanCache();
	}

	/** The master cache packs three PNGs and serves each back; sliced images go to the disc cache. */
	@Test
	public void packLoadAndServe() throws Exception {
		File pics = tmp.newFolder("pics");
		Color[] colours = { Color.RED, Color.GREEN, Color.BLUE };
		// Sizes grow with i: 10x12 red, 20x13 green and 30x14 blue.
		for (int i = 0; i < 3; i++)
			Pics.png(pics, i + ".png", 10 + 10 * i, 12 + i, colours[i]);
		MasterCacheManager manager = MasterCacheManager.getInstance();
		manager.init(tmp.newFolder("cache"));
		assertTrue(manager.createMasterCache(pics));
		assertTrue(manager.loadMasterCache());
		for (int i = 0; i < 3; i++) {
			BufferedImage img = manager.getImage(new File(pics, Pics.TOKEN + i + ".png"));
			assertEquals(10 + 10 * i, img.getWidth());
			assertEquals(12 + i, img.getHeight());
			// Row 11 lies inside every image, since the smallest is 12 high; the mask drops the
			// alpha byte so only the colour is compared.
			assertEquals(colours[i].getRGB() & 0xFFFFFF, Pics.rgb(img, img.getWidth() - 1, 11));
		}

		// Slices are written under the skin cache folder, which is redirected here into the
		// temporary root.
		SkinningCacheManager.setCacheDir(tmp.newFolder("skins").getPath());
		HC_UMUI.setUseMemoryCaching(true);
		URL url = Pics.png(pics, "slice.png", 30, 30, Color.ORANGE);
		ImageSlicer slicer = new ImageSlicer(new JPanel());
		slicer.setImage(url);
		slicer.createScaledImg(new Dimension(60, 40));
		// The cache file name ends with the target size 60x40 and the source name, and the test
		// rebuilds it to find the file.
		String id = new File(tmp.getRoot(), "skins/0_0_10_10_10_10_-_60_40_" + Pics.TOKEN + "slice.png").getAbsolutePath();
		assertTrue(new File(id).isFile());
		// (30,20) is the centre of the 60x40 slice, and 0xFFC800 is Color.ORANGE without alpha.
		assertEquals(0xFFC800, Pics.rgb(SkinningCacheManager.checkDiscImageCache(id), 30, 20));
	}

	/** An empty folder packs an empty cache; a missing index or a packed image that cannot be written fails. */
	@Test
	public void emptyAndFailedCaches() throws Exception {
		MasterCacheManager manager = MasterCacheManager.getInstance();
		manager.init(tmp.newFolder("cache"));
		assertTrue(manager.createMasterCache(tmp.newFolder("empty")));
		// Removing the index written by the previous call makes the load fail.
		new File("mastercache.xml").delete();
		assertFalse(manager.loadMasterCache());
		File pics = tmp.newFolder("pics");
		Pics.png(pics, "a.png", 10, 10, Color.RED);
		// Pointing the manager at a folder that does not exist leaves nowhere to write the packed
		// image, so packing a non-empty folder fails.
		manager.init(new File(tmp.getRoot(), "missing"));
		assertFalse(manager.createMasterCache(pics));
	}
}
