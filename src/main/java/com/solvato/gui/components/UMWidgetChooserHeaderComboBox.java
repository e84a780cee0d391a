package com.solvato.gui.components;

import com.solvato.gui.ui.UMWidgetChooserComboBoxUI;

import java.awt.Color;

import javax.swing.JComboBox;

/**
 * Combo box shown as a widget header: its UI paints the selected item on a header button, and the
 * box can be activated, which it reports as the Boolean "comboboxActivated" property.
 */
public class UMWidgetChooserHeaderComboBox<E> extends JComboBox<E> {

	// No initializers: the UI sets the colour while JComboBox's constructor runs.
	private Color selectedBackground;
	private boolean selected;

	@Override
	public void updateUI() {
		setUI(new UMWidgetChooserComboBoxUI());
	}

	public Color getSelectedBackground() {
		return selectedBackground;
	}

	public void setSelectedBackground(Color selectedBackground) {
		this.selectedBackground = selectedBackground;
		repaint();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		boolean old = this.selected;
		this.selected = selected;
		firePropertyChange("comboboxActivated", old, selected);
	}
}
