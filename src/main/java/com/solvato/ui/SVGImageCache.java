/*
 * Shared map from image ID to Image; entries are never removed, a repeated ID replaces the earlier
 * image, and an unknown ID yields null.
 */
package com.solvato.ui;

import java.awt.Image;
import java.util.HashMap;

public class SVGImageCache {
	public static SVGImageCache instance;
	private HashMap <String, Image>cache= new HashMap<String,Image> ();
	public static SVGImageCache getInstance() {
		if (instance==null)
			instance=new SVGImageCache();
		return instance;
	}
	
	private SVGImageCache (){}
	
	public void addToImageCache (String imageID, Image img) {
		cache.put (imageID, img);
	}

	public Image getFromImageCache (String imageID) {
		return cache.get(imageID);
	}
	public boolean isInImageCache (String imageID) {
		return cache.containsKey(imageID);
	}
}
