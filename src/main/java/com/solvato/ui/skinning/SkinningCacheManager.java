/*
 * A static entry point for skin images with three layers. The first is a replaceable
 * UMSkinCache_IF, by default UMDefaultSkinCache, which serves getImage, getImageIcon and
 * getBufferedImage. The second is an in-memory cache, the ImageCache singleton, keyed by string
 * IDs. The third is a disc cache of PNG files under cacheDir, where a file's absolute path serves
 * as its ID. For plain URLs, the ID builders produce the URL's external form. For sized or ratio
 * variants, they produce a file path inside the cache directory.
 */
package com.solvato.ui.skinning;

import com.solvato.ui.HC_UMUI;
import com.solvato.ui.skinning.caching.ImageCache;
import com.solvato.ui.skinning.caching.UMDefaultSkinCache;
import com.solvato.ui.skinning.caching.UMSkinCache_IF;
import com.solvato.util.HC_Persistence;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class SkinningCacheManager {

    private static Logger logger = Logger.getLogger(SkinningCacheManager.class.getName());
    /**
     * A relative path, resolved against the process working directory. setCacheDir affects only
     * later calls.
     */
    private static String cacheDir = "data/cache/skins";
    
    private static UMSkinCache_IF cache = new UMDefaultSkinCache();

    public static UMSkinCache_IF getCache() {
        return cache;
    }

    /**
     * Replacing the cache redirects every later getImage, getImageIcon and getBufferedImage call.
     */
    public static void setCache(UMSkinCache_IF cache) {
        SkinningCacheManager.cache = cache;
    }
    
    /**
     * Scans the cache directory and compares each file's absolute path with imageID, so the ID
     * must be a full absolute path, such as one from getImageID(URL, Dimension). It returns null
     * when no file matches or the URL cannot be formed.
     */
    public static BufferedImage checkDiscImageCache(String imageID){
        
        URL imgURL;
        BufferedImage icon = null;
        
        File cacheDir = getImageCacheDir();
        
        File[] images = cacheDir.listFiles();
        imgURL = null;
        
        for(File img : images){
            String imgPathStr = img.getAbsolutePath();
            if(imgPathStr.equals(imageID)){
                imgURL = null;
                try {
                    imgURL = img.toURL();
                    icon = HC_UMUI.loadImage(imgURL);
                } catch (MalformedURLException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
                break;
            }
        }
        
        return icon;
    }
    
    /**
     * Creates the directory, including any parents, on first use, so callers can write into it
     * directly.
     */
    public static File getImageCacheDir(){
        
        File dir = new File(cacheDir);
        
        if(!dir.exists()){
            dir.mkdirs();
        }
        
        return dir;
    }

    public static void setCacheDir(String cacheDir) {
        SkinningCacheManager.cacheDir = cacheDir;
    }
    
    public static BufferedImage checkMemoryImageCache(String imageID){
        return ImageCache.getInstance().getFromImageCache(imageID);
    }
    
    public static  BufferedImage checkMemoryImageCache(URL url){
        
        String imageID = getImageID(url);
        return ImageCache.getInstance().getFromImageCache(imageID);
    }

    /**
     * The memory cache key for a URL is its external form. addToMemoryImageCache(URL) and
     * checkMemoryImageCache(URL) both use this key, so they find each other's entries.
     */
    public static String getImageID(URL path) {
        
        if(path == null){
            return null;
        }
        return path.toExternalForm();
        
    }
    
    public static String getImageID_(URL path) {
        
        if(path == null){
            return null;
        }
        
        File cacheDir = getImageCacheDir();
        
        File origImgPath = new File(path.getFile());
        
        String name = origImgPath.getName();
        String ext = HC_Persistence.getExtension(name);
        
        name = name.replace(ext, "png");
        
        File imgPathNew = new File(cacheDir.getAbsolutePath() + File.separator + name);
        return imgPathNew.getAbsolutePath();
        
    }
    
    public static  BufferedImage checkMemoryImageCache(URL url, Dimension dim){
        String imageID = getImageID(url, dim);
        return ImageCache.getInstance().getFromImageCache(imageID);        
    }    

    /**
     * The size is prefixed to the file name, so each size gets its own entry. For example,
     * ".../ok.gif" at 40x20 gives "40_20_ok.gif". Every occurrence of the extension returned by
     * HC_Persistence.getExtension is then replaced with "png", and the result is placed in the
     * cache directory.
     */
    public static String getImageID(URL path, Dimension dim) {
        
        if((path == null) || (dim == null)){
            return null;
        }
        
        File cacheDir = getImageCacheDir();
        
        File origImgPath = new File(path.getFile());
        
        String name = origImgPath.getName();
        name = dim.width  + "_" + dim.height + "_" + name;
        
        String ext = HC_Persistence.getExtension(name);
        
        name = name.replace(ext, "png");
        
        File imgPathNew = new File(cacheDir.getAbsolutePath() + File.separator + name);
        return imgPathNew.getAbsolutePath();
        
    }
    
    /**
     * imageID is used directly as the output file path. An IOException is logged and reported as
     * false.
     */
    public static boolean addToDiscImageCache(String imageID, BufferedImage img){
        
        boolean succ = false;
        
        try {
            ImageIO.write(img, "png", new File(imageID));
            succ = true;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
        }
        
        return succ;
    }
    
    public static boolean addToDiscImageCache(URL path, BufferedImage img, double ratio){
        
        boolean succ = false;
        
        File origImgPath = new File(path.getFile());
        
        String name = origImgPath.getName();
        // The ratio's double text becomes the prefix; for example, 1.5 and "ok.gif" give
        // "1.5_ok.gif" before the extension is replaced.
        name = ratio  + "_" + name;
        
        String ext = HC_Persistence.getExtension(name);
        
        name = name.replace(ext, "png");
        
        File imgPathNew = new File(getImageCacheDir().getAbsoluteFile() + File.separator + name);
        
        try {
            ImageIO.write(img, "png", imgPathNew);
            succ = true;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
        }
        
        return succ;
    }
    
    public static boolean addToMemoryImageCache(URL imageURL, BufferedImage img){
        String imageID = getImageID(imageURL);
        return ImageCache.getInstance().addToImageCache(imageID, img);
    }    
    
    public static boolean addToMemoryImageCache(String imageID, BufferedImage img){
        return ImageCache.getInstance().addToImageCache(imageID, img);
    }

    /**
     * These three methods only delegate to the current pluggable cache. Which cache answers
     * depends on the most recent setCache call.
     */
    public static BufferedImage getBufferedImage(URL url) {
        return cache.getBufferedImage(url);
    }

    public static Image getImage(URL url) {
        return cache.getImage(url);
    }

    public static ImageIcon getImageIcon(URL url) {
        return cache.getImageIcon(url);
    }
}
