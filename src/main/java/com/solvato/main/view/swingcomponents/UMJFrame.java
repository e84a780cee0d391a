package com.solvato.main.view.swingcomponents;

import java.awt.HeadlessException;

/**
 * The application frame, built on UMJFrame_Java15.
 */
public class UMJFrame extends UMJFrame_Java15 {

	public UMJFrame() throws HeadlessException {
		super();
	}

	public UMJFrame(String title) throws HeadlessException {
		super(title);
	}
}
