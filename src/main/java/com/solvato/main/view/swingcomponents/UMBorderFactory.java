package com.solvato.main.view.swingcomponents;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Builds the borders of the application's components.
 */
public class UMBorderFactory {

	/**
	 * A titled border in the look and feel's style, with the component's font.
	 */
	public static Border createTitledBorder(String title, JComponent c) {
		return new TitledBorder(UIManager.getBorder("TitledBorder.border"), title, TitledBorder.LEADING,
				TitledBorder.DEFAULT_POSITION, c.getFont());
	}

	public static Border createBoxBorder(JComponent c) {
		return createBoxBorder(c, new Insets(0, 0, 0, 0), new Insets(2, 2, 2, 2));
	}

	/**
	 * A box line around the component, with empty space outside and inside it.
	 */
	public static Border createBoxBorder(JComponent c, Insets outer, Insets inner) {
		return BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(outer.top, outer.left, outer.bottom, outer.right), new UMBoxBorderColored(c)),
				BorderFactory.createEmptyBorder(inner.top, inner.left, inner.bottom, inner.right));
	}
}
