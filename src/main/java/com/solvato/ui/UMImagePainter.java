/*
 * Paints one image, loaded once in the constructor, at the top-left corner. Each axis is drawn at
 * the image's natural size or stretched to the painted size, as the fillHorizontal and
 * fillVertical flags decide.
 */
package com.solvato.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;

import org.jdesktop.swingx.painter.AbstractPainter;

/**
 * A painter painting images.
 */
@SuppressWarnings("serial")
public class UMImagePainter extends AbstractPainter {

    private Image image;
    private boolean fillHorizontal = false;
    private boolean fillVertical = false;
    private int imageHeight;
    private int imageWidth;

    public boolean isFillHorizontal() {
        return fillHorizontal;
    }

    public void setFillHorizontal(boolean fillHorizontal) {
        this.fillHorizontal = fillHorizontal;
    }

    public boolean isFillVertical() {
        return fillVertical;
    }

    public void setFillVertical(boolean fillVertical) {
        this.fillVertical = fillVertical;
    }

    public UMImagePainter(URL imageURL) {
        // The size is read once here. Image.getWidth and getHeight return -1 while the size is not
        // yet known.
        this.image = HC_UMUI.loadImage(imageURL);
        this.imageWidth = image.getWidth(null);
        this.imageHeight = image.getHeight(null);
    }

    /**
     * <b>Do not use
     * this method directly. Use paint instead.</b>
     * 
     * @param graphics2D
     * @param object
     * @param width
     * @param height
     * 
     * @see AbstractPainter
     */
    @Override
    protected void doPaint(Graphics2D graphics2D, Object object, int width, int height) {
        // For example, painting a 200x50 area with a 64x32 image and only fillHorizontal set draws
        // the image at 200x32.
        if (!fillHorizontal) {
            width = imageWidth;
        }

        if (!fillVertical) {
            height = imageHeight;
        }

        // The image is stretched to the chosen size, not tiled.
        graphics2D.drawImage(image, 0, 0, width, height, null);
    }
}
