package com.bley.java.awt;

import java.awt.Color;

/**
 * Colour helpers.
 */
public class HC_AWT {

	/**
	 * The colour with each RGB part multiplied by factor (0 gives black, 1 the same colour); the
	 * alpha stays. Never null: a null colour counts as black.
	 */
	public static Color darker(Color color, double factor) {
		if (color == null) {
			return Color.BLACK;
		}
		double f = Math.max(0, Math.min(1, factor));
		return new Color((int) (color.getRed() * f), (int) (color.getGreen() * f), (int) (color.getBlue() * f), color.getAlpha());
	}
}
