package com.bley.javax.swing;

import javax.swing.JSlider;

/**
 * A slider that can jump to the middle of its range.
 */
public class JSliderX extends JSlider {

	public JSliderX() {
		super();
	}

	public JSliderX(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
	}

	public void setValueCenter() {
		setValue(getMinimum() + (getMaximum() - getMinimum()) / 2);
	}
}
