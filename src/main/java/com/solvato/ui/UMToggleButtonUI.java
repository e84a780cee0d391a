/*
 * Gives a toggle button a look built only from images. The image locations are set through the URL
 * setters before the UI is installed. installDefaults then resolves each URL to an icon through
 * SkinningCacheManager and assigns the icons to the button's normal, pressed, selected, rollover
 * and disabled states. It also fixes the button to the size of the non-pressed image. Swing's
 * painting then draws those icons, and the empty paintFocus keeps the focus mark from being drawn.
 */
package com.solvato.ui;

import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class UMToggleButtonUI extends BasicToggleButtonUI{
    
    /**
     * These rectangles are static, so every instance of this UI shares the same three objects.
     */
    protected static Rectangle viewRect = new Rectangle();
    protected static Rectangle textRect = new Rectangle();
    protected static Rectangle iconRect = new Rectangle();
    /**
     * The logger is named after the runtime class, so subclasses log under their own names.
     */
    protected Logger logger = Logger.getLogger(this.getClass().getName());
    
    /**
     * buttonImageSelectedFocusPath is loaded into buttonImageOnOver, which becomes the rollover
     * icon shown while the button is selected.
     */
    protected URL buttonImageSelectedFocusPath;
    protected URL buttonImageNonPressedPath;
    protected URL buttonImagePressedPath;
    protected URL buttonImageNonPressedOnPath;
    protected URL buttonImageSelectedPath;
    protected URL buttonImageOverPath;
    protected ImageIcon buttonImageOnOver;
    protected ImageIcon buttonImageNonPressed;
    protected ImageIcon buttonImagePressed;
    protected ImageIcon buttonImageNonPressedOn;
    protected ImageIcon buttonImageSelected;
    protected ImageIcon buttonImageOver;
    
    protected URL buttonImageDisabledSelectedPath;
    protected URL buttonImageDisabledPath;
    protected ImageIcon buttonImageDisabledSelected;
    protected ImageIcon buttonImageDisabled;

    public URL getButtonImageDisabledPath() {
        return buttonImageDisabledPath;
    }

    public void setButtonImageDisabledPath(URL buttonImageDisabledPath) {
        this.buttonImageDisabledPath = buttonImageDisabledPath;
    }

    public URL getButtonImageDisabledSelectedPath() {
        return buttonImageDisabledSelectedPath;
    }

    public void setButtonImageDisabledSelectedPath(URL buttonImageDisabledSelectedPath) {
        this.buttonImageDisabledSelectedPath = buttonImageDisabledSelectedPath;
    }

    public ImageIcon getButtonImageNonPressed() {
        return buttonImageNonPressed;
    }

    public URL getButtonImageNonPressedOnPath() {
        return buttonImageNonPressedOnPath;
    }

    public void setButtonImageNonPressedOnPath(URL buttonImageNonPressedOnPath) {
        this.buttonImageNonPressedOnPath = buttonImageNonPressedOnPath;
    }

    public URL getButtonImageNonPressedPath() {
        return buttonImageNonPressedPath;
    }

    public void setButtonImageNonPressedPath(URL resource) {
        this.buttonImageNonPressedPath = resource;
    }

    public URL getButtonImageOverPath() {
        return buttonImageOverPath;
    }

    public void setButtonImageOverPath(URL buttonImageOverPath) {
        this.buttonImageOverPath = buttonImageOverPath;
    }

    public URL getButtonImagePressedPath() {
        return buttonImagePressedPath;
    }

    public void setButtonImagePressedPath(URL resource) {
        this.buttonImagePressedPath = resource;
    }

    public URL getButtonImageSelectedFocusPath() {
        return buttonImageSelectedFocusPath;
    }

    public void setButtonImageSelectedFocusPath(URL buttonImageSelectedFocusPath) {
        this.buttonImageSelectedFocusPath = buttonImageSelectedFocusPath;
    }

    public URL getButtonImageSelectedPath() {
       return buttonImageSelectedPath;
    }

    public void setButtonImageSelectedPath(URL buttonImageSelectedPath) {
        this.buttonImageSelectedPath = buttonImageSelectedPath;
    }

    public UMToggleButtonUI() {
        super();
    }

    /**
     * Replaces the base installDefaults without calling it, so the button gets only the settings
     * made here. All URL setters must be called before this runs, because the URLs are read only
     * at this point. Setting a path later has no effect until the UI is installed again.
     */
    public void installDefaults(AbstractButton b) {
        buttonImageNonPressed    = SkinningCacheManager.getImageIcon(buttonImageNonPressedPath);
        buttonImagePressed      = SkinningCacheManager.getImageIcon(buttonImagePressedPath);
        buttonImageSelected     = SkinningCacheManager.getImageIcon(buttonImageSelectedPath);
        buttonImageDisabledSelected   = SkinningCacheManager.getImageIcon(buttonImageDisabledSelectedPath);
        buttonImageDisabled      = SkinningCacheManager.getImageIcon(buttonImageDisabledPath);
        buttonImageOver         = SkinningCacheManager.getImageIcon(buttonImageOverPath);
        buttonImageOnOver       = SkinningCacheManager.getImageIcon(buttonImageSelectedFocusPath);
        
        // Each icon is set even when it is null, which clears any icon that state had before.
        b.setIcon(buttonImageNonPressed);
        b.setPressedIcon(buttonImagePressed);
        b.setSelectedIcon(buttonImageSelected);
        b.setRolloverIcon(buttonImageOver);
        b.setRolloverSelectedIcon(buttonImageOnOver);
        b.setDisabledIcon(buttonImageDisabled);
        b.setDisabledSelectedIcon(buttonImageDisabledSelected);
        // The button's minimum, maximum and preferred sizes are all fixed to the non-pressed
        // image. A 48x24 image, for example, makes a 48x24 button that layouts cannot stretch.
        // Without that image the button's sizes are left as they were.
        if(buttonImageNonPressed != null){
            b.setSize(buttonImageNonPressed.getIconWidth(), buttonImageNonPressed.getIconHeight());
            b.setMinimumSize(b.getSize());
            b.setMaximumSize(b.getSize());
            b.setPreferredSize(b.getSize());
        }
        // Rollover tracking is switched on only when a rollover icon exists. Without a rollover
        // icon, hovering causes no state change.
        if(b.getRolloverIcon() == null){
            b.setRolloverEnabled(false);
        }else{
            b.setRolloverEnabled(true);
        }
        
        // With no content fill, no opacity, no border and no margin, only the icon is drawn, and
        // it sits flush with the button's bounds.
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        b.setBorderPainted(false);
        
        b.setMargin(new Insets(0,0,0,0));
        
    }

    /**
     * Delegates to the base painting, which draws the state icon chosen above.
     */
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
    }

    /**
     * Left empty so the focus indicator that BasicToggleButtonUI would paint is suppressed.
     */
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect){
    }
}
