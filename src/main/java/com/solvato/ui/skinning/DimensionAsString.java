/*
 * A width and height held as strings, both null until assigned.
 */
package com.solvato.ui.skinning;

public class DimensionAsString {
    public DimensionAsString(){
        width = null;
        height = null;
    }
    
    public String width;
    public String height;
}
