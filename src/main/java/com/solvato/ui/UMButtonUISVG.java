/*
 * Skins an AbstractButton with images in place of Metal painting. Image URLs and an optional
 * reference location are set through the setters before the UI is installed. installDefaults then
 * loads each image that has a path through HC_UMUI.loadResource and sizes the button to the
 * non-pressed image. It fixes the minimum, maximum and preferred sizes to that size and assigns an
 * icon for each state. refresh later reloads the SVG resources for the pressed, non-pressed and
 * selected images, using the button stored at install time.
 */
package com.solvato.ui;

import java.awt.Point;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Button UI painting images instead of the look and feel. An optional
 * reference location places the button relative to its containing panel.
 * 
 * The sizes of the buttons result from the image sizes of the buttons.
 * 
 */
public class UMButtonUISVG extends MetalButtonUI {
    
    private Logger logger = Logger.getLogger(getClass().getName());
    /* Location paths */
    private URL buttonImageNonPressedPath;
    private URL buttonImagePressedPath;
    private URL buttonImageDisabledSelectedPath;
    private URL buttonImageSelectedPath;
    private URL buttonImageFocusPath;
    /* Loaded Images */
    private ImageIcon buttonImageNonPressed;
    private ImageIcon buttonImagePressed;
    private ImageIcon buttonImageDisabledSelected;
    private ImageIcon buttonImageSelected;
    private ImageIcon buttonImageFocus;
    
    /**
     * The button passed to installDefaults. refresh uses it, so calling refresh before install
     * passes null to the loader.
     */
    private AbstractButton button;
    
    /**
     * Location of the element relative to the containing panel, applied with
     * HC_UMUI.setLocationByRatio() when the defaults are installed.
     */
    private Point referenceLocation;

    @Override
    public void installDefaults(AbstractButton b) {
	this.button = b;
	super.installDefaults(b);

	// Content fill and opacity are turned off so that only the icons are visible.
	b.setContentAreaFilled(false);
	b.setOpaque(false);

	logger.finer("Loading Images...");
	if (buttonImageNonPressedPath != null) {
	    logger.finer("Loading Button Image nonpressed from " + buttonImageNonPressedPath);
	    buttonImageNonPressed = HC_UMUI.loadResource(b, buttonImageNonPressedPath);
	    // Only the non-pressed image sets the size. Without it the button keeps its current size,
	    // which the later size calls then freeze.
	    b.setSize(buttonImageNonPressed.getIconWidth(), buttonImageNonPressed.getIconHeight());
	}

	if (buttonImagePressedPath != null) {
	    logger.finer("Loading Button Image pressed from " + buttonImagePressedPath);
	    buttonImagePressed = HC_UMUI.loadResource(b, buttonImagePressedPath);
	}

	if (buttonImageSelectedPath != null) {
	    logger.finer("loading Button Image selected from " + buttonImageSelectedPath);
	    buttonImageSelected = HC_UMUI.loadResource(b, buttonImageSelectedPath);
	    b.setSelectedIcon(buttonImageSelected);
	}
	else {
	    // A missing path sets the icon to null, which clears any icon set earlier on the button.
	    b.setSelectedIcon(null);
	}
	
	if (buttonImageDisabledSelectedPath != null) {
	    logger.finer("loading Button Image disabled selected from " + buttonImageDisabledSelectedPath);
	    buttonImageDisabledSelected = HC_UMUI.loadResource(b, buttonImageDisabledSelectedPath);
	    b.setDisabledSelectedIcon(buttonImageDisabledSelected);
	}
	else {
	    b.setDisabledSelectedIcon(null);
	}

	if (buttonImageFocusPath != null) {
	    logger.finer("loading Button Image focus from " + buttonImageFocusPath);
	    buttonImageFocus = HC_UMUI.loadResource(b, buttonImageFocusPath);
	    // The focus image serves as the rollover icon.
	    b.setRolloverIcon(buttonImageFocus);
	}
	else {
	    b.setRolloverIcon(null);
	}

	/* create the button */
	b.setMinimumSize(b.getSize());
	b.setMaximumSize(b.getSize());
	b.setPreferredSize(b.getSize());
	b.setIcon(buttonImageNonPressed);
	b.setPressedIcon(buttonImagePressed);
	b.setBorderPainted(false);

	/* place the button regarding the reference point */
	if (referenceLocation != null) {
	   // Placement runs last, after the size has been fixed.
	   HC_UMUI.setLocationByRatio(b, referenceLocation);
	}
    }
    
    public Point getReferenceLocation() {
        return referenceLocation;
    }

    public void setReferenceLocation(Point referenceLocation) {
        this.referenceLocation = referenceLocation;
    }

    /* *********
     * Setters *
     ***********/
    /**
     * Image path, loaded with <code>HC_UMUI.loadResource()</code>
     */
    public void setButtonImageNonPressedPath(URL resource) {
	this.buttonImageNonPressedPath = resource;
    }

    /**
     * Image path, loaded with <code>HC_UMUI.loadResource()</code>
     */
    public void setButtonImagePressedPath(URL resource) {
	this.buttonImagePressedPath = resource;
    }

    /**
     * Image path, loaded with <code>HC_UMUI.loadResource()</code>
     */
    public void setButtonImageDisabledSelectedPath(URL buttonImageDisabledSelectedPath) {
	this.buttonImageDisabledSelectedPath = buttonImageDisabledSelectedPath;
    }
    
    /**
     * Image path, loaded with <code>HC_UMUI.loadResource()</code>
     */
    public void setButtonImageSelectedPath(URL buttonImageSelectedPath) {
	this.buttonImageSelectedPath = buttonImageSelectedPath;
    }
    
    /**
     * Image path, loaded with <code>HC_UMUI.loadResource()</code>
     */
    public void setButtonImageFocusPath(URL buttonImageFocusPath) {
	this.buttonImageFocusPath = buttonImageFocusPath;
    }

    /**
     * Refresh, reload the skins (SVG-files only!)
     */
    public void refresh() {
	// The disabled-selected and focus images are not reloaded.
	if (HC_UMUI.isResourceSVG(buttonImagePressedPath)) {
	        buttonImagePressed = HC_UMUI.loadResourceAsSVG(button, buttonImagePressedPath);
	}

	if (HC_UMUI.isResourceSVG(buttonImageNonPressedPath)) {
		buttonImageNonPressed = HC_UMUI.loadResourceAsSVG(button, buttonImageNonPressedPath);
	}

	if (HC_UMUI.isResourceSVG(buttonImageSelectedPath)) {
		buttonImageSelected = HC_UMUI.loadResourceAsSVG(button, buttonImageSelectedPath);
	}
	button.setIcon(buttonImageNonPressed);
	button.setPressedIcon(buttonImagePressed);
	button.setSelectedIcon(buttonImageSelected);
    }

}
