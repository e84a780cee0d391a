package com.solvato.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/** Test images made at run time, and the disc caches they leave behind. */
public class Pics {

	/** In every file name, so no earlier run's cache file is ever hit. */
	public static final String TOKEN = "t" + System.nanoTime();

	/** A w x h PNG in colour c with a black 10x10 top-left corner. */
	public static URL png(File dir, String name, int w, int h, Color c) throws IOException {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Math.min(10, w), Math.min(10, h));
		g.dispose();
		File f = new File(dir, TOKEN + name);
		ImageIO.write(b, "png", f);
		return f.toURI().toURL();
	}

	/** A w x h SVG filled with the colour. */
	public static URL svg(File dir, String name, int w, int h, String fill) throws IOException {
		File f = new File(dir, TOKEN + name);
		Files.writeString(f.toPath(), "<svg xmlns='http://www.w3.org/2000/svg' width='" + w + "' height='" + h
				+ "'><rect width='" + w + "' height='" + h + "' fill='" + fill + "'/></svg>");
		return f.toURI().toURL();
	}

	/** Paints the component at its size (its preferred size while it has none). */
	public static BufferedImage paint(JComponent c) {
		if (c.getWidth() == 0)
			c.setSize(c.getPreferredSize());
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	public static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	/** Deletes this run's files from the SVG disc cache (data/cache) and the cache folders if empty. */
	public static void cleanCache() {
		File dir = new File("data/cache");
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				if (f.getName().contains(TOKEN))
					f.delete();
		new File(dir, "skins").delete();
		dir.delete();
		new File("data").delete();
	}
}
