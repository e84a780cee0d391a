/*
 * Contract for resolving skin images by URL in three forms: plain Image, BufferedImage and
 * ImageIcon.
 */
package com.solvato.ui.skinning.caching;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public interface UMSkinCache_IF
{
    public Image getImage(URL path);
    
    public BufferedImage getBufferedImage(URL path);

    public ImageIcon getImageIcon(URL url);
}
