package com.solvato.main.view.swingcomponents;

/**
 * A toggle button of a sub-navigation, known by its id.
 */
public class SubnaviButton extends UMJToggleButton {

	private final String id;

	public SubnaviButton(String id, String text) {
		super(text);
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
