package com.solvato.main.view.swingcomponents;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog with an OK and a cancel path that each dialog fills in. Not modal.
 */
public abstract class UMJDialog extends JDialog {

	public UMJDialog(Frame owner) {
		super(owner);
	}

	public UMJDialog(Window owner) {
		super(owner);
	}

	public abstract void ok();

	public abstract void cancel();
}
