/*
 * Holds one source image file, its loaded pixels, and the rectangle the image occupies inside the
 * packed master image. Only bounds is written to XML, because file and buff are transient and
 * XStream skips transient fields.
 */
package com.solvato.ui.skinning.caching;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

public class CachedImage
{
    public transient File file;
    public transient BufferedImage buff;
    public Rectangle bounds;
    
    public CachedImage(File file, BufferedImage buff)
    {
        this.file = file;
        this.buff = buff;
    }
}
