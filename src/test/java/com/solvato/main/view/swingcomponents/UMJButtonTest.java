/*
 * Exercises the button classes on the event thread: repeated firing while a multi-fire button is
 * held, a simulated press and release, colours read from UIManager at construction, selection
 * without item events, and a skinned close button's size. The multi-fire test sleeps on the test
 * thread between event-thread runs so that repeats can fire in between.
 */
package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvato.gui.components.UMCloseButton;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

public class UMJButtonTest {

	@Test
	public void multiFireRepeatsWhileHeld() throws Exception {
		UMJButton button = new UMJButton("Next");
		// The listener fills this on the event thread, and it is read here only after
		// invokeAndWait returns, which orders those writes before the reads.
		List<String> commands = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			button.setEnableMultiFire(true);
			button.addActionListener(e -> commands.add(e.getActionCommand()));
			button.doClick(true);
		});
		Thread.sleep(900); // 500 ms until the first repeat, then one every 120 ms
		SwingUtilities.invokeAndWait(() -> button.doClick(false));
		int held = commands.size();
		// Going by the timing noted above, 900 ms leave room for repeats at 500, 620, 740 and 860
		// ms; asking for only two leaves slack for a busy machine.
		assertTrue("repeats while held: " + held, held >= 2);
		assertEquals(UMJButton.ACTION_COMMAND_MULTIFIRE_LEFT_BUTTON, commands.get(0));
		// Once the button is released, no further commands may arrive in the next 300 ms.
		Thread.sleep(300);
		assertEquals(held, commands.size());
	}

	/** A simulated press presses the model as a left press does; the simulated release fires the action and toggles. */
	@Test
	public void simulatedPressAndRelease() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJToggleButton toggle = new UMJToggleButton("t");
			UMJButton button = new UMJButton("b");
			int[] actions = { 0 };
			toggle.addActionListener(e -> actions[0]++);
			button.addActionListener(e -> actions[0]++);
			toggle.setSize(40, 20);
			button.setSize(40, 20);
			toggle.simulateButtonDown();
			button.simulateButtonDown();
			assertTrue(toggle.getModel().isPressed() && button.getModel().isPressed());
			toggle.simulateButtonUp();
			button.simulateButtonUp();
			assertEquals(2, actions[0]);
			assertTrue(toggle.isSelected());
		});
	}

	/** Toggle button and check box start with the checkbox.* colours; a silent selection tells no item listener; a skinned close button takes its icon's size. */
	@Test
	public void coloursSilentSelectionAndSkin() throws Exception {
		// These are set before the components are built, since the test expects the components to
		// take these colours when they are created. The finally block removes them so that later
		// tests see the defaults.
		UIManager.put("checkbox.bgc.on", Color.RED);
		UIManager.put("checkbox.fgc.focus", Color.BLUE);
		try {
			SwingUtilities.invokeAndWait(() -> {
				UMJCheckBox check = new UMJCheckBox();
				UMJToggleButton toggle = new UMJToggleButton("t");
				assertEquals(Color.RED, check.getToggleButtonBGC_on());
				assertEquals(Color.BLUE, check.getToggleButtonFGC_focus());
				assertEquals(Color.RED, toggle.getToggleButtonBGC_on());

				int[] events = { 0 };
				toggle.addItemListener(e -> events[0]++);
				toggle.setSelected(true, true);
				assertTrue(toggle.isSelected());
				assertEquals(0, events[0]);
				// toggle returns the new state, here false, and unlike the silent setSelected it
				// tells the item listener once.
				assertFalse(toggle.toggle());
				assertEquals(1, events[0]);

				UMJButton close = new UMCloseButton();
				assertEquals(new Dimension(16, 16), close.getPreferredSize());
				assertFalse(close.isContentAreaFilled());
			});
		} finally {
			UIManager.put("checkbox.bgc.on", null);
			UIManager.put("checkbox.fgc.focus", null);
		}
	}
}
