package com.bley.javax.swing;

/**
 * A slider over a range of doubles, kept in its int model at hundredths.
 */
public class JSliderXDouble extends JSliderX {

	private static final double FACTOR = 100d;

	public JSliderXDouble(int orientation, double min, double max, double value) {
		super(orientation, (int) Math.round(min * FACTOR), (int) Math.round(max * FACTOR), (int) Math.round(value * FACTOR));
	}

	public double getValueDouble() {
		return getValue() / FACTOR;
	}

	public double getMinimumDouble() {
		return getMinimum() / FACTOR;
	}

	public double getMaximumDouble() {
		return getMaximum() / FACTOR;
	}
}
