/*
 * Panel UI that draws a background image from the skinning cache, with an alternate "on" image
 * chosen by showBgOn. The paths are set before install. installDefaults fetches both images
 * through SkinningCacheManager and sizes the panel to the background image, fixing its minimum,
 * maximum and preferred sizes. paint calls the basic panel painting first, then draws whichever
 * image is selected at the origin.
 */
package com.solvato.ui;

import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * A Panel UI painting an image as background instead of the look and feel
 * background. There is also an "on" image which is painted instead while
 * <code>showBgOn</code> is set.
 */
public class UMPanelUI extends BasicPanelUI {
    /**
     * Protected so that subclasses can use it; the constructor names it after the runtime class.
     */
    protected Logger logger;
    
    /** The loaded background image */
    private Image bg;
    /** The loaded "on" background image */
    private Image bgOn;
    /** The location for the background image */
    protected URL bgPath;
    /** The location for the "on" background image */
    protected URL bgOnPath;
    /**
     * If set, the "on" image is rendered instead of the background image.
     */
    protected boolean showBgOn = false;
   
    protected Color skinDebugginColor;
    /** 
     * The panel this UI is installed on.
     */
    protected JPanel panel;
    /**
     * Should the alpha value be used or not?
     */
    protected boolean useAlpha = false;
    /**
     * The alpha value, only meant to be used if <code>useAlpha</code> is set to true!
     */
    protected float alpha = 1;
    
    /**
     * The bg border...
     */
    protected UMImageBorder border;
    protected URL borderPath;
    protected Insets borderInsets;

    /**
     * Get the alpha values.
     *
     * @return Alpha.
     */
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * Set the alpha values.
     *
     * @param alpha Alpha.
     */
    public void setAlpha(final float alpha) {
        this.alpha = alpha;
    }

    /**
     * Should we use alpha values? I.e. make the back ground transparent.
     *
     * @return Boolean. Should we use the transparency or not?
     */
    public boolean isUseAlpha() {
        return this.useAlpha;
    }

    /**
     * Should we use alpha values? Should we make the back ground transparent.
     *
     * @param useAlpha Boolean. If yes, then transparent.
     */
    public void setUseAlpha(final boolean useAlpha) {
        this.useAlpha = useAlpha;
    }
    
    public UMPanelUI() {
	// getClass returns the runtime subclass, so each subclass logs under its own name.
	this.logger = Logger.getLogger(getClass().getName());
    }

    @Override
    protected void installDefaults(JPanel p) {
    	// Stored before the null check, so the panel is recorded even when no image is loaded.
    	this.panel = p;
    	
	super.installDefaults(p);
	if (bgPath == null){
		logger.info("bg path null for panel "+p);
		// With no bgPath nothing is loaded and the panel keeps its size, so paint draws no image.
		return;
	}
		
	logger.fine("Loading Panel Background from " + bgPath);
	bg = SkinningCacheManager.getImage(bgPath);
	if (bgOnPath != null) {
		// The on image is fetched only when bgPath is also set.
		bgOn = SkinningCacheManager.getImage(bgOnPath);
	}
	if (bg != null) {
		// Only the normal background decides the panel size; the on image has no effect on it.
		p.setSize(bg.getWidth(null), bg.getHeight(null));
		p.setPreferredSize(p.getSize());
		p.setMinimumSize(p.getSize());
		p.setMaximumSize(p.getSize());	
	}
    }

    public URL getBgPath() {
            return bgPath;
    }

    public URL getBgOnPath() {
            return bgOnPath;
    }

    public void setBgPath(URL bgPath) {
        this.bgPath = bgPath;
    }

    public void setBgOnPath(URL bgOnPath) {
        this.bgOnPath = bgOnPath;
    }
    
    public UMImageBorder getBorder() {
        return border;
    }
    
    public void setBorder(Component component, URL bgPath, Insets insets) {
        // Each call builds a new UMImageBorder, replacing the one that getBorder returns.
        this.border = new UMImageBorder(component, bgPath, insets);
    }

    /**
     * Sets whether the "on" image is painted as background. <code>true</code>
     * shows the "on" image, otherwise (by default <code>false</code>) the normal image is shown.
     * @param on Boolean the "on" image is shown if on is <code>true</code>.
     */
    public void showBgOn(boolean on) {
	// Only stores the flag; the change shows at the next paint.
	this.showBgOn = on;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Runs before the images are drawn, so anything it paints lies underneath them.
        super.paint(g, c);
        
        Graphics2D g2d = (Graphics2D) g;
        if (useAlpha)
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

        if (showBgOn) {
            if (bgOn != null) {
        	// When showBgOn is set but no on image was loaded, nothing is drawn: paint does not
        	// fall back to bg.
        	g2d.drawImage(bgOn, 0, 0, c);
            }
        }
        else {
            if (bg != null) {
        	g2d.drawImage(bg, 0, 0, c);
            }
        }
    }
    
    /**
     * Returns the loaded background image.
     * @return the background image
     */
    public Image getBg() {
	return this.bg;
    }
}
