/*
 * Holds six image path strings: the left, center and right pieces of a button, for both the
 * non-pressed and the pressed state.
 */
package com.solvato.ui;

public class UMButtonStretchableUIPaths {

	public String buttonNonPressedLeftPath;	
	public String buttonNonPressedCenterPath;
	public String buttonNonPressedRightPath;
	
	public String buttonPressedLeftPath;
	public String buttonPressedCenterPath;
	public String buttonPressedRightPath;
	
}
