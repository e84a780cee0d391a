/*
 * Holds five colours for the on, off and focus states, each read from the UI defaults when the box
 * is built and changeable through its getter and setter pair; the setters only store the value and
 * do not repaint.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * A check box with the colours of UMJToggleButton, read from the checkbox.* UI keys.
 */
public class UMJCheckBox extends JCheckBox {

	/**
	 * Read once per instance at construction; a key missing from the UI defaults leaves the field
	 * null.
	 */
	protected Color toggleButtonBGC_on = UIManager.getColor("checkbox.bgc.on");
	protected Color toggleButtonFGC_on = UIManager.getColor("checkbox.fgc.on");
	protected Color toggleButtonFGC = UIManager.getColor("checkbox.fgc");
	protected Color toggleButtonBGC = UIManager.getColor("checkbox.bgc");
	protected Color toggleButtonFGC_focus = UIManager.getColor("checkbox.fgc.focus");

	/**
	 * Like JCheckBox's own no-argument constructor, this gives the box no text or icon.
	 */
	public UMJCheckBox() {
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
}
