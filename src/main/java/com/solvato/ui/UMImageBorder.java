/*
 * A Swing border that draws a background image scaled to the painted area. The scaling is done by
 * an ImageSlicer built from the component, the image URL and the insets. paintBorder caches the
 * scaled image and rescales only when the width or height differs from the previous paint.
 */
package com.solvato.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.border.AbstractBorder;

/**
 * A border which has an image as background...
 */
@SuppressWarnings("serial")
public class UMImageBorder extends AbstractBorder {

    private BufferedImage bgS;
    /**
     * Size at the last paint, starting at 0. A first paint at 0 by 0 therefore matches, scales
     * nothing and draws nothing.
     */
    int oldW = 0;
    int oldH = 0;
    private ImageSlicer imageSlicer;
    private Component component;
    
    public UMImageBorder(Component component, URL bgPath, Insets insets) {
        this.component = component;
	imageSlicer = new ImageSlicer(component, insets);
	imageSlicer.setImage(bgPath);
	imageSlicer.setScaleMode(ImageSlicer.SCALE_MODE_STRETCH_BOTH);
    }

    @Override
    public Rectangle getInteriorRectangle(
	    Component c, int x, int y, int width, int height) {
	return super.getInteriorRectangle(c, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c) {
	return super.getBorderInsets(c);
    }
  
    @Override
    public void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h) {
	Graphics2D g2d = (Graphics2D) graphics;

	/* scale the image again if the size changed */
	if (oldW != w || oldH != h) {
	    Dimension dim = new Dimension(w, h);
	    bgS = imageSlicer.createScaledImg(dim);
	}
	if (bgS != null)
		g2d.drawImage(bgS, null, 0, 0);
	oldW = w;
	oldH = h;
    }
}
