/*
 * Skins a toggle button with images, building on the Metal look and feel. The URL setters record
 * image locations. installDefaults first applies the Metal defaults, then loads each configured
 * image through HC_UMUI and assigns it to a button state. It sizes the button from the non-pressed
 * image and, when a reference point is set, positions it. The installed button is kept so that
 * refresh can later reload the SVG-based images and reassign them.
 */
package com.solvato.ui;

import java.awt.Point;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class UMToggleButtonUISVG extends MetalToggleButtonUI {

    public UMToggleButtonUISVG() {
        super();
    }

    /**
     * The reference point is read only during installDefaults, so it must be set before the UI is
     * installed.
     */
    public Point getReferenceLocation() {
        return referenceLocation;
    }

    public void setReferenceLocation(Point referenceLocation) {
        this.referenceLocation = referenceLocation;
    }

    private Logger logger = Logger.getLogger(getClass().getName());
    
    private URL buttonImageNonPressedPath;
    private URL buttonImagePressedPath;
    private URL buttonImageDisabledSelectedPath;
        
    private URL buttonImageSelectedPath;
    private URL buttonImageFocusPath;
    
    private ImageIcon buttonImageNonPressed;
    private ImageIcon buttonImagePressed;
    private ImageIcon buttonImageDisabledSelected;
    private ImageIcon buttonImageSelected;
    private ImageIcon buttonImageFocus;
    /**
     * Set by installDefaults and used by refresh, so one instance serves a single button.
     */
    private AbstractButton button;

    private Point referenceLocation;
    
    @Override
    public void installDefaults(AbstractButton b) {
        button = b;
        // The Metal defaults are applied first so that the settings below override them.
        super.installDefaults(b);
        
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        b.setBorderPainted(false);
        b.setFocusPainted(false);
        
        logger.finer("Loading Images...");
        
        if(buttonImageNonPressedPath != null){
            logger.finer("Loading Button Image nonpressed from " + buttonImageNonPressedPath);
            buttonImageNonPressed    = HC_UMUI.loadResource(b, buttonImageNonPressedPath);
            // Only the non-pressed image resizes the button. The min, max and preferred sizes
            // below freeze whatever size the button has at that point.
            b.setSize(buttonImageNonPressed.getIconWidth(), buttonImageNonPressed.getIconHeight());
        }
        
        if(buttonImagePressedPath != null){
            logger.finer("Loading Button Image pressed from " + buttonImagePressedPath);
            buttonImagePressed      = HC_UMUI.loadResource(b, buttonImagePressedPath);
        }
        
                
        if(buttonImageSelectedPath != null){
            logger.finer("loading Button Image selected from " + buttonImageSelectedPath);
            buttonImageSelected     = HC_UMUI.loadResource(b, buttonImageSelectedPath);
            // When a path is missing, the state's icon is explicitly set to null, so the button
            // falls back to its plain icon.
            b.setSelectedIcon(buttonImageSelected);
        }else{
            b.setSelectedIcon(null);
        }
        
        if(buttonImageDisabledSelectedPath != null){
            logger.finer("loading Button Image disabled selected from " + buttonImageDisabledSelectedPath);
            buttonImageDisabledSelected = HC_UMUI.loadResource(b, buttonImageDisabledSelectedPath);
            b.setDisabledSelectedIcon(buttonImageDisabledSelected);
        }else{
            b.setDisabledSelectedIcon(null);
        }

        if(buttonImageFocusPath != null){
            logger.finer("loading Button Image focus from " + buttonImageFocusPath);
            buttonImageFocus = HC_UMUI.loadResource(b, buttonImageFocusPath);
            // The focus image is used as the rollover icon, so it appears when the pointer hovers
            // over the button rather than when the button has keyboard focus.
            b.setRolloverIcon(buttonImageFocus);
        }else{
            b.setRolloverIcon(null);
        }
            
        b.setMinimumSize(b.getSize());
        b.setMaximumSize(b.getSize());
        b.setPreferredSize(b.getSize());
		
        b.setIcon(buttonImageNonPressed);
        b.setPressedIcon(buttonImagePressed);
        
        b.setBorderPainted(false);
        
        // Positioning runs last, after the icons and size have been applied.
        if(referenceLocation != null){
            HC_UMUI.setLocationByRatio(b, referenceLocation);
        }
    }

    public void setButtonImageNonPressedPath(URL resource) {
        this.buttonImageNonPressedPath = resource;
    }

    public void setButtonImagePressedPath(URL resource) {
        this.buttonImagePressedPath = resource;
    }
    
    public void setButtonImageDisabledSelectedPath(URL buttonImageDisabledSelectedPath) {
        this.buttonImageDisabledSelectedPath = buttonImageDisabledSelectedPath;
    }

    public void setButtonImageSelectedPath(URL buttonImageSelectedPath) {
        this.buttonImageSelectedPath = buttonImageSelectedPath;
    }

    public void setButtonImageFocusPath(URL buttonImageFocusPath) {
        this.buttonImageFocusPath = buttonImageFocusPath;
    }
    
    /**
     * Reloads only the SVG-backed pressed, non-pressed and selected images. It uses the button
     * kept by installDefaults, so installDefaults must run first, and sets them on it again.
     */
    public void refresh(){
        if(HC_UMUI.isResourceSVG(buttonImagePressedPath))
            buttonImagePressed      = HC_UMUI.loadResourceAsSVG(button, buttonImagePressedPath);
        if(HC_UMUI.isResourceSVG(buttonImageNonPressedPath))
            buttonImageNonPressed    = HC_UMUI.loadResourceAsSVG(button, buttonImageNonPressedPath);
        if(HC_UMUI.isResourceSVG(buttonImageSelectedPath))
            buttonImageSelected     = HC_UMUI.loadResourceAsSVG(button, buttonImageSelectedPath);
        button.setIcon(buttonImageNonPressed);
        button.setPressedIcon(buttonImagePressed);
        button.setSelectedIcon(buttonImageSelected);
    }
}
