package com.solvato.gui.components;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Mutable value object for one image choice; fields are public and the editor changes them in
 * place.
 */
public class UMImageChooserChoice {

	/**
	 * the image which is editted
	 */
	public Image image;
	
	/**
	 * the edited image as ARGB image 
	 */
	public BufferedImage editedImage ;
	
	/**
	 * full path to the file of the editted image
	 */
	public URL originalImagePath ;

	/**
	 * 2d vector x,y points to the center of the edit image
	 */
	public Point2D imageOffset ;
	/**
	 * scale of the image, 1.0 is 100%
	 */

	public Double imageScale = 1d;

	
	public UMImageChooserChoice(Image image, Point2D imageOffset,
			Double imageScale, URL originalImagePath) {
		this.image = image ;
		this.imageOffset= imageOffset; 
		this.imageScale=imageScale;
		this.originalImagePath = originalImagePath;
	}
	
	/**
	 * Shallow copy that leaves out editedImage; offset, image and URL objects are shared.
	 */
	public UMImageChooserChoice clone() {
		return new UMImageChooserChoice(image, imageOffset, imageScale, originalImagePath);
	}

}
