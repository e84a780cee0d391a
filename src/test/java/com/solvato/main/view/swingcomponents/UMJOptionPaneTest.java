/*
 * Tests the option-pane helpers by answering their modal dialogs from a Swing timer. answer arms
 * the timer before the show call, which returns only once the dialog is closed. The timer finds
 * the showing dialog, checks its icon and clicks a button found by its look-and-feel text. The
 * test then asserts the value that the show call returned or handed to its task.
 */
package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solvato.util.UMRunnable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Test;

public class UMJOptionPaneTest {

	/** Waits for the next showing dialog, checks it shows the 32 by 32 app icon, then lets answer close it. */
	static void answer(Consumer<JDialog> answer) {
		// Fires every 100 ms on the event thread and keeps firing until a dialog is showing.
		// Stopping it first keeps it from answering the same dialog twice.
		Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					timer.stop();
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					try {
						assertNotNull(pane.getIcon());
						assertEquals(32, pane.getIcon().getIconWidth());
					} catch (AssertionError fail) {
						w.dispose(); // unblocks the caller, whose result then shows the failure
						throw fail;
					}
					answer.accept((JDialog) w);
					return;
				}
			}
		});
		timer.start();
	}

	/**
	 * Depth-first search for a button whose text equals the given text; it returns null when no
	 * button matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Returns the first JTextField met in a depth-first walk, or null.
	 */
	static JTextField textField(Container c) {
		for (Component k : c.getComponents()) {
			JTextField t = k instanceof JTextField ? (JTextField) k : k instanceof Container ? textField((Container) k) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Runs first in this class: the frameless helper shows its dialog before any frame exists. */
	@Test(timeout = 20000)
	public void messageAndConfirmReturnTheChoice() throws Exception {
		// The button texts come from UIManager, so the lookup matches whatever labels the look and
		// feel shows.
		answer(d -> button(d, UIManager.getString("OptionPane.yesButtonText")).doClick());
		assertEquals(JOptionPane.YES_OPTION, UMJOptionPane.showConfirmDialog("Delete?", "Confirm", JOptionPane.YES_NO_OPTION));

		answer(d -> button(d, UIManager.getString("OptionPane.okButtonText")).doClick());
		assertEquals(JOptionPane.OK_OPTION, UMJOptionPane.showMessageDialog(null, "Saved"));

		answer(d -> button(d, UIManager.getString("OptionPane.noButtonText")).doClick());
		assertEquals(JOptionPane.NO_OPTION, UMJOptionPane.showConfirmDialog(null, "Delete?", "Confirm", JOptionPane.YES_NO_OPTION));

		// Closing the dialog without pressing a button gives CLOSED_OPTION.
		answer(JDialog::dispose);
		assertEquals(JOptionPane.CLOSED_OPTION, UMJOptionPane.showConfirmDialog(null, "Delete?", "Confirm", JOptionPane.YES_NO_OPTION));
	}

	/** The typed value reaches the task, and with no icon given the dialog shows the app icon. */
	@Test(timeout = 20000)
	public void inputDialogHandsValueToTask() throws Exception {
		Object[] got = { "unset" };
		UMRunnable task = new UMRunnable() {
			@Override
			public void run() {
				got[0] = getUserObject();
			}
		};
		answer(d -> {
			textField(d).setText("Bob");
			button(d, UIManager.getString("OptionPane.okButtonText")).doClick();
		});
		UMJOptionPane.showInputDialog(task, null, "Name?", "Input", JOptionPane.QUESTION_MESSAGE, null, null, "");
		assertEquals("Bob", got[0]);

		answer(d -> button(d, UIManager.getString("OptionPane.cancelButtonText")).doClick());
		UMJOptionPane.showInputDialog(task, null, "Name?", "Input", JOptionPane.QUESTION_MESSAGE, null, null, "");
		// got held Bob before this call, so null here shows that the task ran again on cancel and
		// received null.
		assertEquals(null, got[0]);
	}
}
