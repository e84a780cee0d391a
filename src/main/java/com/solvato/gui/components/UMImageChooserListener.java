/*
 * Called by UMImageChooser after each pick, with the resulting choice.
 */
package com.solvato.gui.components;

public interface UMImageChooserListener {
	public void imageChoosen(UMImageChooserChoice imageChoice) ;
}
