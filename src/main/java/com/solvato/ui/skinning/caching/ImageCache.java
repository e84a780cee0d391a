/*
 * A lazily created, process-wide map from string IDs to images. Entries are only ever added or
 * overwritten, never removed.
 */
package com.solvato.ui.skinning.caching;

import java.awt.image.BufferedImage;
import java.util.HashMap;

public class ImageCache
{
    public static ImageCache instance;
    
    private HashMap<String, BufferedImage> cache;
    
    
    
    public static ImageCache getInstance()
    {
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }

    private ImageCache()
    {
        cache = new HashMap<String, BufferedImage>();
    }
    
    public boolean addToImageCache(String imageID, BufferedImage img)
    {
        // A repeated ID replaces the earlier image, and the result is always true.
        cache.put(imageID, img);
        return true;
    }

    public BufferedImage getFromImageCache(String imageID)
    {
        // A null ID returns null before the map is consulted.
        if (imageID == null)
            return null;
        return cache.get(imageID);
    }

    public boolean isInImageCache(String imageID)
    {
        return cache.containsKey(imageID);
    }
}
