package com.solvato.ui.skinning.caching;

import com.solvato.ui.HC_UMUI;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Satisfies the skin-cache lookups by delegating each call straight to HC_UMUI loaders; nothing is
 * stored here.
 */
public class UMDefaultSkinCache implements UMSkinCache_IF
{
    public Image getImage(URL path)
    {
        return HC_UMUI.loadImage(path);
    }

    public BufferedImage getBufferedImage(URL path)
    {
        return HC_UMUI.loadBufferedImage(path);
    }

    public ImageIcon getImageIcon(URL url)
    {
        return HC_UMUI.loadImageIcon(url);
    }
}
