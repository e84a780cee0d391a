/*
 * Packs every image in a directory side by side into one PNG and records each image's rectangle in
 * an XML index. Later it reloads both and serves individual images as regions of the single packed
 * image. The required call order is getInstance, then init with a cache directory, then either
 * createMasterCache or loadMasterCache. getImage only works after loadMasterCache has set
 * masterImageCache. The packed image and the index live in separate files, and together they form
 * the shared state between building and reading.
 */
package com.solvato.ui.skinning.caching;

import com.bley.profiling.ProfilerX;
import com.solvato.ui.HC_UMUI;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class MasterCacheManager
{
    private File masterImageCacheImageFile = null;
    /**
     * This is a relative path, so it resolves against the working directory rather than cacheDir.
     */
    private File masterCacheFile = new File("mastercache.xml");
    
    public static MasterCacheManager instance = null;
    private boolean initialized = false;
    private File cacheDir;
    private BufferedImage masterImageCacheImage;
    private Logger logger = Logger.getLogger(getClass().getName());
    private MasterImageCache masterImageCache;
    
    
    /**
     * Guards createMasterCache and loadMasterCache; init is the only method that sets the flag.
     */
    private boolean checkIfInitialized()
    {
        if (!initialized)
        {
            System.out.print("MasterCacheManager is not initialized! Please initialize before using it.");
            return false;
        }
        return true;
    }
    
    public static synchronized MasterCacheManager getInstance()
    {
        if (instance == null)
            instance = new MasterCacheManager();
        return instance;
    }
    
    public void init(File cacheDir)
    {
        this.cacheDir = cacheDir;
        initialized = true;
        // The packed PNG is always named masterimagecache.png inside the given cache directory.
        masterImageCacheImageFile = new File(cacheDir.getAbsoluteFile() + File.separator + "masterimagecache.png");
    }
    
    public boolean createMasterCache(File picsDir)
    {
        if (!checkIfInitialized())
            return false;
        
        // The strip's width is the sum of all image widths, and its height is the tallest single
        // image.
        int width = 0;
        int height = 0;
        File[] files = picsDir.listFiles();

        MasterImageCache imagesMap = new MasterImageCache("Cache" + System.currentTimeMillis());
        
        ProfilerX prof = new ProfilerX(true);
        prof.start("\nLoading " + files.length + " images...");
        for (File file : files)
        {
            try
            {
                URL url = file.toURL();
                BufferedImage buff = HC_UMUI.loadImage(url);
                int w = buff.getWidth();
                int h = buff.getHeight();
                width += w;
                // For example, images of 10x20, 30x15 and 5x40 produce a 45x40 strip.
                height = Math.max(height, h);

                CachedImage c = new CachedImage(file, buff);
                imagesMap.addToCache(file, c);
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
        }
        prof.stop("finished");
        prof.start("\nPacking to one image...");
        System.out.println("width = " + width);
        System.out.println("height = " + height);
        // An empty folder packs a 1x1 image, as an image cannot be empty.
        BufferedImage allBuff = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D allBuffG2D = allBuff.createGraphics();
        int x = 0;
        // The second pass walks the same files array, so images are placed in the same order they
        // were measured. With the example sizes, they land at x = 0, 10 and 40.
        for (File file : files)
        {
            CachedImage cache = imagesMap.getFromCache(file);
            BufferedImage b = cache.buff;
            allBuffG2D.drawImage(b, null, x, 0);
            // These bounds are the only per-image data that reaches the XML. getImage later cuts
            // the image back out of the strip with them.
            cache.bounds = new Rectangle(x, 0, b.getWidth(), b.getHeight());
            x += b.getWidth();
            // Pixels are dropped once drawn into the strip, which keeps only the strip in memory
            // during packing.
            cache.buff = null;
            cache = null;         // to allow garbage collection
        }
        allBuffG2D.dispose();
        try
        {
            ImageIO.write(allBuff, "png", masterImageCacheImageFile);
        } catch (IOException e1)
        {
            e1.printStackTrace();
            return false;
        }
        prof.stop(">");
        allBuff.flush();
        allBuff = null;
        // The index is saved after the PNG has been written, keyed by each source File.
        return imagesMap.save(masterCacheFile);
    }
    
    
    public boolean loadMasterCache()
    {
        if (!checkIfInitialized())
            return false;
        
        // After loading, every CachedImage carries bounds only; file and buff come back null
        // because they were never serialized.
        masterImageCache = MasterImageCache.loadMasterImageCache(masterCacheFile);
        
        try
        {
            masterImageCacheImage = HC_UMUI.loadImage(masterImageCacheImageFile.toURL());
        } catch (MalformedURLException e)
        {
            logger.log(Level.WARNING, "", e);
            return false;
        }
        return masterImageCache != null && masterImageCacheImage != null;
    }
    
    public BufferedImage getImage(File file)
    {
        // masterImageCache stays null until loadMasterCache has run.
        if (masterImageCache == null)
        {
            logger.warning("MasterImageCache not loaded!");
            return null;
        }
        
        if (file == null)
        {
            logger.warning("File is null");
            return null;
        }
        
        // The lookup uses the File as its key, so the argument must equal the File used when the
        // cache was built.
        CachedImage cache = masterImageCache.getFromCache(file);
        if (cache != null)
            return masterImageCacheImage.getSubimage(cache.bounds.x, cache.bounds.y, cache.bounds.width, cache.bounds.height);
        else
        {
            logger.warning(String.format("Image %s not in master cache!", file));
            return null;
        }
    }
}
