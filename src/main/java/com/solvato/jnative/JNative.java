package com.solvato.jnative;

import java.awt.GraphicsEnvironment;

/**
 * Display facts that the image loaders need.
 */
public class JNative {

	/**
	 * The default screen's scale, from its default configuration's transform; 1 without a screen.
	 */
	public static float getDisplayScaleFactor() {
		if (GraphicsEnvironment.isHeadless()) {
			return 1f;
		}
		return (float) GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration().getDefaultTransform().getScaleX();
	}

	/**
	 * The path of the image's variant for the default screen: on a scaled screen the
	 * high-resolution one, with "@2x" before the extension (icon@2x.png for icon.png), else the
	 * path itself.
	 */
	public static String getImagePathForHiDPI(String imagePath) {
		if (getDisplayScaleFactor() <= 1f) {
			return imagePath;
		}
		int dot = imagePath.lastIndexOf('.');
		if (dot <= imagePath.lastIndexOf('/')) {
			return imagePath + "@2x";
		}
		return imagePath.substring(0, dot) + "@2x" + imagePath.substring(dot);
	}
}
