/*
 * Label styled as a section heading: each constructor delegates to the matching UMJLabel
 * constructor and then calls init.
 */
package com.solvato.main.controls;

import com.solvato.main.view.swingcomponents.UMJLabel;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class Headline extends UMJLabel {
	
	
	public Headline() {
		super();
		init();
	}

	public Headline(Icon image) {
		super(image);
		init();
	}

	public Headline(String text) {
		super(text);
		init();
	}


	

	public Headline(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
		init();
	}

	public Headline(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
		init();
	}


	public Headline(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		init();
	}


	/**
	 * Runs last in every constructor, so any alignment passed in is replaced by LEFT; opaque lets
	 * the background colour paint behind a 10-pixel left indent.
	 */
	protected void init() {
		setHorizontalAlignment(SwingConstants.LEFT);
		setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		setOpaque(true);
	}
	

}
