package com.bley.javax.swing;

import java.awt.Point;

/**
 * Component geometry helpers.
 */
public class Component_HC {

	/**
	 * The top-left point at which a child of the given size stands centred in the parent.
	 */
	public static Point getRelativeCenterPoint(int parentWidth, int parentHeight, int childWidth, int childHeight) {
		return new Point((parentWidth - childWidth) / 2, (parentHeight - childHeight) / 2);
	}
}
