/*
 * Shared singleton giving a reference skin size of 1024 by 768 (three quarters of the width) and a
 * data/cache directory, created on first request relative to the working directory.
 */
package com.solvato.ui;

import java.awt.Dimension;
import java.io.File;

public class SVGController {
	public static final int SKIN_REFERENCE_WIDTH=1024;
	public static SVGController instance;
	public synchronized static SVGController getInstance() {
		if (instance==null) 
			instance = new SVGController();
		return instance;
	}
	public int getHeight (){
		return SKIN_REFERENCE_WIDTH*3/4;
	}
	public Dimension getDimension(){
		return new Dimension (SKIN_REFERENCE_WIDTH,SKIN_REFERENCE_WIDTH*3/4);
	}

	public File getImageCacheDir() {
		File dir = new File("data/cache");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
}
