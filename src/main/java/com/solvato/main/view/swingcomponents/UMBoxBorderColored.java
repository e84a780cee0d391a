/*
 * Keeps the component it was built for, so setBorderColor can repaint it; the one-pixel insets
 * reserve room for the line drawn in paintBorder.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A one-pixel rounded box line around a component, in the look and feel's shadow colour until
 * setBorderColor sets another.
 */
public class UMBoxBorderColored extends AbstractBorder {

	private final JComponent component;
	private Color borderColor = UIManager.getColor("controlShadow");

	public UMBoxBorderColored(JComponent component) {
		this.component = component;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
		component.repaint();
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// A copy, so the antialiasing hint and colour do not stay on the caller's graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(borderColor);
		// Minus one keeps the line inside: for a width of 10 the right edge falls on x + 9.
		g2d.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
		g2d.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(1, 1, 1, 1);
		return insets;
	}
}
