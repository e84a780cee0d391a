/*
 * Swing button delegate that draws a fixed 16x16 button showing one arrow icon, pointing down when
 * descending and up otherwise. On rollover it fills a rounded rectangle in the arrow colour,
 * blended with the given alpha, and recolours the arrow to the background colour so it contrasts
 * with the fill. The icon is created once and recoloured on every paint.
 */
package com.solvato.gui.ui;

import com.solvato.widgets.ui.ArrowIcon;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class ArrowButtonUI extends BasicButtonUI {

	/**
	 * One shared instance, recoloured on each paint, so whoever calls getIcon sees the colour from
	 * the last paint.
	 */
	private ArrowIcon               icon;
	private boolean                 descending;

	private Dimension               arrowSize;
	private Color              		arrowColor;
	private Color              		bgColor;
	
	/**
	 * Built once from the constructor's alpha using SRC_OVER; an alpha of 1f gives an opaque fill.
	 */
	private AlphaComposite ac = null;

	public ArrowButtonUI(final boolean descending, final Dimension arrowSize,
			Color arrowColor, Color bgColor, float alpha) {
		this.descending = descending;
		this.arrowSize = arrowSize;
		this.arrowColor = arrowColor;
		this.bgColor = bgColor;
		// ArrowIcon direction: 2 points down, 0 points up
		this.icon = new ArrowIcon((descending) ? ArrowIcon.DIRECTION_SOUTH
				: ArrowIcon.DIRECTION_NORTH, arrowSize, arrowColor);
		
		ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	}

	public ArrowIcon getIcon() {
		return icon;
	}

	@Override
	public void installUI(final JComponent jComponent) {
		super.installUI(jComponent);
		// Non-opaque, so the parent shows around the rounded corners and behind the button when
		// there is no rollover.
		jComponent.setOpaque(false);
	}

	@Override
	public Dimension getMinimumSize(final JComponent jComponent) {
		// Fixed regardless of content; preferred and maximum sizes delegate here.
		return new Dimension(16, 16);
	}

	@Override
	public Dimension getPreferredSize(final JComponent jComponent) {
		return getMinimumSize(jComponent);
	}

	@Override
	public Dimension getMaximumSize(final JComponent jComponent) {
		return getMinimumSize(jComponent);
	}

	@Override
	public void paint(final Graphics graphics, final JComponent jComponent) {
		final JButton button = (JButton) jComponent;
		final Graphics2D g = (Graphics2D) graphics;

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The rollover fill uses this fixed size, not the real bounds: a 16x15 rectangle with 6px
		// corner arcs.
		Dimension buttonSize = getMinimumSize(jComponent);

		if (button.getModel().isRollover()) {
			g.setColor(arrowColor);
			// The composite stays set on g, so the icon painted below is blended with the same
			// alpha.
			g.setComposite(ac);
			g.fillRoundRect(0, 0, buttonSize.width, buttonSize.height - 1, 6, 6);
			icon.setArrowColor(bgColor);
		}else{
			icon.setArrowColor(arrowColor);
		}

		// Ensure the arrow is centered
		final int x = button.getWidth() / 2 - icon.getIconWidth() / 2;
		final int y = button.getHeight() / 2 - icon.getIconHeight() / 2;
		icon.paintIcon(jComponent, g, x, y);

	}

	@Override
	protected void paintIcon(final Graphics graphics, final JComponent c,
			final Rectangle iconRect) {
		// Draws the shared arrow at the computed rectangle in place of the button's own icon.
		icon.paintIcon(c, graphics, iconRect.x, iconRect.y);
	}

}
