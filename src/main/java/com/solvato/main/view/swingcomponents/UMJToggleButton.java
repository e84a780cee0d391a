/*
 * Extends JToggleButton with per-instance colors read from UIManager keys, optional antialiasing
 * hints while painting, and an icon-only skinned mode. The skinnedButton flag set by
 * setIsSkinnedButton is what lets setOpaque accept false under the Windows Classic look. Other
 * helpers change selection without notifying item listeners, or feed synthetic mouse presses
 * through normal event processing.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class UMJToggleButton extends JToggleButton {

	/**
	 * These colors are read once, when each instance is created, so later UIManager changes don't
	 * reach an existing button, and a missing key leaves the field null.
	 */
	protected Color toggleButtonBGC_on = UIManager.getColor("checkbox.bgc.on");
	protected Color toggleButtonFGC_on = UIManager.getColor("checkbox.fgc.on");
	protected Color toggleButtonFGC = UIManager.getColor("checkbox.fgc");
	protected Color toggleButtonBGC = UIManager.getColor("checkbox.bgc");
	protected Color toggleButtonFGC_focus = UIManager.getColor("checkbox.fgc.focus");

	protected String componentparams;

	public UMJToggleButton() {
	}

	public UMJToggleButton(Action a) {
		super(a);
	}

	public UMJToggleButton(String text) {
		super(text);
	}

	public UMJToggleButton(Icon icon) {
		super(icon);
	}

	public UMJToggleButton(String text, Icon icon) {
		super(text, icon);
	}

	public UMJToggleButton(String text, boolean selected) {
		super(text, selected);
	}

	public UMJToggleButton(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public UMJToggleButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	public String getComponentparams() {
		return componentparams;
	}

	public void setComponentparams(String componentparams) {
		this.componentparams = componentparams;
	}

	public Color getToggleButtonBGC() {
		return toggleButtonBGC;
	}

	public void setToggleButtonBGC(Color toggleButtonBGC) {
		this.toggleButtonBGC = toggleButtonBGC;
	}

	public Color getToggleButtonBGC_on() {
		return toggleButtonBGC_on;
	}

	public void setToggleButtonBGC_on(Color toggleButtonBGC_on) {
		this.toggleButtonBGC_on = toggleButtonBGC_on;
	}

	public Color getToggleButtonFGC() {
		return toggleButtonFGC;
	}

	public void setToggleButtonFGC(Color toggleButtonFGC) {
		this.toggleButtonFGC = toggleButtonFGC;
	}

	public Color getToggleButtonFGC_focus() {
		return toggleButtonFGC_focus;
	}

	public void setToggleButtonFGC_focus(Color toggleButtonFGC_focus) {
		this.toggleButtonFGC_focus = toggleButtonFGC_focus;
	}

	public Color getToggleButtonFGC_on() {
		return toggleButtonFGC_on;
	}

	public void setToggleButtonFGC_on(Color toggleButtonFGC_on) {
		this.toggleButtonFGC_on = toggleButtonFGC_on;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The flag is read on every paint, so switching it takes effect on the next repaint.
		if (UIManager.getBoolean("um.antialiased")) {
			g2d.addRenderingHints(UMUIManager_AC.renderingHints);
		}
		super.paintComponent(g2d);
	}

	/**
	 * Gives subclasses the plain JToggleButton painting, without the hints that paintComponent
	 * adds.
	 */
	protected void paintComponentOriginal(Graphics2D g2d) {
		super.paintComponent(g2d);
	}

	private boolean skinnedButton = false;

	/**
	 * The flag is set even when there is no icon yet. With an icon, every size bound becomes the
	 * icon's size (a 24x16 icon gives 24x16), and fill, border and margin are removed so only the
	 * icon shows.
	 */
	public void setIsSkinnedButton() {
		skinnedButton = true;
		Icon icon = getIcon();
		if (icon == null)
			return;
		setContentAreaFilled(false);
		setBorderPainted(false);
		Dimension d = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		setSize(d);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * With onlyInGUI, the listeners captured beforehand are detached around the change and
	 * re-added afterwards, so they get no ItemEvent, while change listeners are still notified.
	 */
	public void setSelected(boolean newValue, boolean onlyInGUI) {
		ItemListener[] listeners = getItemListeners();
		if (onlyInGUI)
			for (ItemListener itemListener : listeners) {
				removeItemListener(itemListener);
			}
		setSelected(newValue);
		if (onlyInGUI)
			for (ItemListener itemListener : listeners) {
				addItemListener(itemListener);
			}
	}

	/**
	 * Returns the state read after the flip.
	 */
	public boolean toggle() {
		setSelected(!isSelected());
		return isSelected();
	}

	@Override
	public void setOpaque(boolean isOpaque) {
		// unskinned buttons stay opaque under the Windows Classic look and feel
		if (!isOpaque && HC_Swing.isWindowsClassicLookAndFeel() && HC_Swing.isWindowsLookAndFeel(this)
				&& !skinnedButton)
			isOpaque = true;
		super.setOpaque(isOpaque);
	}

	public void simulateButtonDown() {
		// Sends a left-button press at (1,1) through the normal mouse processing, so registered
		// mouse listeners react as to a real press; follow it with simulateButtonUp to complete a
		// click.
		processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	public void simulateButtonUp() {
		processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1,
				false, MouseEvent.BUTTON1));
	}
}
