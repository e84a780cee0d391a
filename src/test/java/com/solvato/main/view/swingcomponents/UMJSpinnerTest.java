package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFormattedTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMJSpinnerTest {

	/** Tells the key listeners of the text field that a key was released. */
	static void release(JFormattedTextField tf, int keyCode, char c) {
		for (KeyListener l : tf.getKeyListeners()) {
			l.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, keyCode, c));
		}
	}

	/** Types the keys at the caret, each followed by its key release, as the keyboard does. */
	static void type(JFormattedTextField tf, String keys) {
		for (char c : keys.toCharArray()) {
			tf.replaceSelection(String.valueOf(c));
			release(tf, KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	@Test
	public void takesTypedNumberOnDefaultModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJSpinner spinner = new UMJSpinner();
			JFormattedTextField tf = spinner.getTextField();
			tf.setCaretPosition(tf.getText().length()); // after the "0"
			type(tf, "42");
			assertEquals(Integer.valueOf(42), spinner.getValue());
			assertEquals(Integer.valueOf(43), spinner.getNextValue());
		});
	}

	/** On a bounded Integer model the arrows still work after typing; a key release that changes nothing keeps the selection; typing past the bounds keeps the last value within them. */
	@Test
	public void boundedModelAndSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJSpinner spinner = new UMJSpinner(new SpinnerNumberModel(5, 0, 100, 1));
			JFormattedTextField tf = spinner.getTextField();
			tf.selectAll();
			type(tf, "7");
			assertEquals(Integer.valueOf(8), spinner.getNextValue());

			tf.selectAll();
			release(tf, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
			assertEquals("7", tf.getSelectedText());

			// a number past the maximum is not taken
			tf.selectAll();
			type(tf, "150");
			assertEquals(Integer.valueOf(15), spinner.getValue());
		});
	}
}
