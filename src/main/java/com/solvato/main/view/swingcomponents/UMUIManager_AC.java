package com.solvato.main.view.swingcomponents;

import java.awt.RenderingHints;

/**
 * The base of the UI manager: holds the rendering hints that the painting code of the
 * components adds to its graphics.
 */
public abstract class UMUIManager_AC {

	/**
	 * Starts with an empty map (null argument), and callers add to this shared public object.
	 */
	public static RenderingHints renderingHints = new RenderingHints(null);

	protected UMUIManager_AC() {
	}
}
