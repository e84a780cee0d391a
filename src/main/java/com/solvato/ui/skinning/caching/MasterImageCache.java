/*
 * Maps source files to their CachedImage entries and reads or writes that map as XML through
 * XStream. MasterCacheManager fills the map while packing, saves it with save, and restores it
 * with the static loadMasterImageCache. Both directions build their serializer from getXStream, so
 * element aliases and attribute mappings stay the same for writing and reading.
 */
package com.solvato.ui.skinning.caching;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MasterImageCache
{
    /**
     * Keyed by File. Entries hold bounds into the packed image; their pixels are present only
     * while the cache is being built.
     */
    private HashMap<File, CachedImage> cache;
    private String name;
    
    private static Logger logger = Logger.getLogger(MasterImageCache.class.getName());
    
    
    
    /**
     * MasterCacheManager passes "Cache" plus the current time in milliseconds as the name.
     */
    public MasterImageCache(String name)
    {
        this.name = name;
        cache = new HashMap<File, CachedImage>();
    }
    
    public void addToCache(File file, CachedImage image)
    {
        cache.put(file, image);
    }
    
    public HashMap<File, CachedImage> getCache()
    {
        return cache;
    }

    public void setCache(HashMap<File, CachedImage> cache)
    {
        this.cache = cache;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public CachedImage getFromCache(File file)
    {
        return cache.get(file);
    }
    
    public boolean save(File file)
    {
        XStream xStream = getXStream();

        System.out.println("file = " + file);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            //writes image information to xml file
            xStream.toXML(this, out);
            return true;
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Any failure, whether a missing file, bad XML or the wrong root type, is logged and returns
     * null rather than throwing.
     */
    public static MasterImageCache loadMasterImageCache(File file)
    {
        XStream xStream = getXStream();

        MasterImageCache mic = null;
        FileInputStream fin = null;
        try
        {
            fin = new FileInputStream(file);
            mic = (MasterImageCache) xStream.fromXML(fin);
        } catch (Exception e)
        {
            logger.log(Level.WARNING, "", e);
        } finally
        {
            if (fin != null)
                try
                {
                    // The stream is closed by hand in finally, whether or not parsing succeeded.
                    fin.close();
                } catch (IOException e)
                {
                    logger.log(Level.WARNING, "", e);
                } 
        }
        return mic;
    }

    /**
     * A new XStream is built on every call. The element names it defines must match between files
     * written by save and files read by loadMasterImageCache.
     */
    private static XStream getXStream()
    {
        XStream xStream = new XStream();

        //setting up aliases for xml element names
        xStream.alias("image", CachedImage.class);
        xStream.alias("masterimagecache", MasterImageCache.class);

        //only these types may be read back
        xStream.allowTypes(new Class[] { MasterImageCache.class, CachedImage.class, Rectangle.class });

        //represent rectangle in xml as attributes, without reflecting into java.awt
        xStream.registerConverter(new Converter()
        {
            public boolean canConvert(Class type)
            {
                return type == Rectangle.class;
            }

            public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
            {
                Rectangle r = (Rectangle) source;
                writer.addAttribute("x", String.valueOf(r.x));
                writer.addAttribute("y", String.valueOf(r.y));
                writer.addAttribute("width", String.valueOf(r.width));
                writer.addAttribute("height", String.valueOf(r.height));
            }

            public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
            {
                return new Rectangle(Integer.parseInt(reader.getAttribute("x")), Integer.parseInt(reader.getAttribute("y")),
                        Integer.parseInt(reader.getAttribute("width")), Integer.parseInt(reader.getAttribute("height")));
            }
        });

        return xStream;
    }
}
