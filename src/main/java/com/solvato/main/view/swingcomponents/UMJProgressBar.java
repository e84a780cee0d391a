package com.solvato.main.view.swingcomponents;

import javax.swing.JProgressBar;

/**
 * A progress bar that can fill from the right: setLeftToRight fires "left_to_right", which
 * UMProgressBarUI follows.
 */
public class UMJProgressBar extends JProgressBar {

	private boolean leftToRight = true;

	public UMJProgressBar(int min, int max) {
		super(min, max);
	}

	public boolean isLeftToRight() {
		return leftToRight;
	}

	public void setLeftToRight(boolean leftToRight) {
		boolean old = this.leftToRight;
		this.leftToRight = leftToRight;
		firePropertyChange("left_to_right", old, leftToRight);
	}
}
