package com.solvato.main.view.swingcomponents;

/**
 * Told when the user's text in a UMJTextField changes.
 */
public interface TextFieldChangeListener {

	void textChanged();
}
