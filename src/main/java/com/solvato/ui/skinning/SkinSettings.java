/*
 * A mutable holder for the skin values of one element, such as location, size, background, border,
 * visibility and component parameters. Callers read and write the public fields directly.
 */
package com.solvato.ui.skinning;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

public class SkinSettings {
    
    public SkinSettings(){}
    
    public SkinSettings(String skinElementID){
        this.skinElementID = skinElementID;
    }

    @Override
    public String toString(){
        return "ID: " + this.skinElementID + " Location:" + this.location + " - Size: " + this.size;
    }
    
    /**
     * Restores defaults, but sets location and size to zero rather than null. It leaves
     * skinElementID, minSize, maxSize, prefSize and opaque unchanged.
     */
    public void reset(){
        this.location = new Point(0,0);
        this.size = new Dimension(0,0);
        this.backgroundImageURL = null;
        this.backgroundColor = null;
        this.borderImageURL = null;
        this.borderInsets = new Insets(10,10,10,10);
        this.visible = true;
        this.componentparams = "";
    }

    public String backgroundImageURL = null;
    public String borderImageURL = null;
    public Color backgroundColor = null;
    public Point location;
    public Dimension size;
    public String skinElementID;
    public Dimension minSize = null;
    public Dimension maxSize = null;
    public Dimension prefSize = null;
    /**
     * Each instance gets its own Insets object, so changing one element's insets does not affect
     * another element.
     */
    public Insets borderInsets = new Insets(10,10,10,10);
    public boolean visible = true;
    public String componentparams = "";
    /**
     * A Boolean rather than a boolean, so null can mean "not set," which is distinct from true or
     * false.
     */
    public Boolean opaque = null;
}
