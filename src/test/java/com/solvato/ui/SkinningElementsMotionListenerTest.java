/*
 * Checks HC_UMUI.makeMovable on a label in a null-layout panel by dispatching mouse events
 * straight to the label: a plain drag leaves it in place, and a drag with control, alt and button
 * one held moves it by the drag's offset. The release opens a modal message, which a Swing timer
 * closes so the test can go on.
 */
package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.Test;

public class SkinningElementsMotionListenerTest {

	/**
	 * Each event has click count 1 and button one; only the modifiers differ.
	 */
	private static void send(JLabel c, int id, int x, int y, int modifiers) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** With control and alt held the label follows the mouse; without them it stays. */
	@Test
	public void moveWithChordAndMouse() {
		JPanel parent = new JPanel(null);
		JLabel label = new JLabel("move me");
		label.setBounds(10, 10, 60, 20);
		parent.add(label);
		HC_UMUI.makeMovable(label);

		send(label, MouseEvent.MOUSE_PRESSED, 5, 5, 0);
		send(label, MouseEvent.MOUSE_DRAGGED, 25, 15, 0);
		assertEquals(new Point(10, 10), label.getLocation());

		int chord = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;
		send(label, MouseEvent.MOUSE_PRESSED, 5, 5, chord);
		send(label, MouseEvent.MOUSE_DRAGGED, 25, 15, chord);
		// Dragging from (5,5) to (25,15) moves the label by (20,10), from (10,10) to (30,20).
		assertEquals(new Point(30, 20), label.getLocation());

		// the release shows the position in a modal message, closed here by a timer
		Timer closer = new Timer(200, e -> {
			// Runs every 200 ms until stopped, disposing any showing dialog so the modal release
			// call can return.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					w.dispose();
		});
		closer.start();
		send(label, MouseEvent.MOUSE_RELEASED, 25, 15, chord);
		// Stopped once the release call has returned.
		closer.stop();
		assertTrue(label.isEnabled());
	}
}
