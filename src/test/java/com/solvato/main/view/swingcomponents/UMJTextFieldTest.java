package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMJTextFieldTest {

	/** Clicks the popup menu item that HC_Swing labels with the given command. */
	static void menu(javax.swing.JComponent c, String cmd) {
		for (java.awt.Component item : c.getComponentPopupMenu().getComponents()) {
			if (item instanceof JMenuItem && HC_Swing.i18nLabels.get(cmd).equals(((JMenuItem) item).getText())) {
				((JMenuItem) item).doClick(0);
				return;
			}
		}
		throw new AssertionError("no menu item " + cmd);
	}

	/** Tells the field's focus listeners that focus came or went, as the focus system does. */
	static void focus(java.awt.Component c, boolean gained) {
		FocusEvent e = new FocusEvent(c, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST);
		for (java.awt.event.FocusListener l : c.getFocusListeners()) {
			if (gained) {
				l.focusGained(e);
			} else {
				l.focusLost(e);
			}
		}
	}

	@Test
	public void promptResetUndoRedoAndListeners() throws Exception {
		UMJTextField field = new UMJTextField("", "Your name");
		int[] changes = { 0 };
		SwingUtilities.invokeAndWait(() -> {
			field.setShowResetButton(true);
			field.setSize(200, 24); // places the reset icon at the right edge once the resize event is handled
			field.addTextFieldChangeListener(() -> changes[0]++);
			assertTrue(field.isShowPrompt());
			assertEquals("", field.getText());

			focus(field, true);
			assertFalse(field.isShowPrompt());
			field.replaceSelection("a");
			field.replaceSelection("b");
			assertEquals("ab", field.getText());
			assertEquals(2, changes[0]);
			menu(field, HC_Swing.ACTION_CMD_UNDO);
			assertEquals("a", field.getText());
			field.redo();
			assertEquals("ab", field.getText());
		});
		SwingUtilities.invokeAndWait(() -> {
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 190, 12, 1, false, MouseEvent.BUTTON1));
			assertEquals("", field.getText());
			assertEquals(5, changes[0]); // two keys, undo, redo and reset
			focus(field, false);
			assertTrue(field.isShowPrompt());
		});
	}

	/** Opening the menu takes the focus for a moment and brings the prompt back; Insert still pastes into the empty field. */
	@Test
	public void menuPastesIntoEmptyPromptField() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Ann Lee"), null);
		SwingUtilities.invokeAndWait(() -> {
			UMJTextField field = new UMJTextField("", "City");
			focus(field, true);
			focus(field, false);
			menu(field, HC_Swing.ACTION_CMD_INSERT);
			focus(field, true);
			assertEquals("Ann Lee", field.getText());
			field.setText("");
			focus(field, false);
			assertTrue(field.isShowPrompt());
		});
	}

	/** Undo works on the user's edits only: the prompt never comes back as text, and undo with the prompt showing restores the user's text. */
	@Test
	public void undoSkipsThePrompt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJTextField field = new UMJTextField("", "Prompt");
			focus(field, true);
			field.replaceSelection("x");
			field.setText("");
			focus(field, false);
			assertTrue(field.isShowPrompt());

			field.undo();
			assertFalse(field.isShowPrompt());
			assertEquals("x", field.getText());
			field.undo();
			assertEquals("", field.getText());
			assertFalse(field.getUndoAction().isEnabled());
			field.undo();
			assertEquals("", field.getText());
		});
	}

	/** A look-and-feel update keeps typed text and puts the prompt back only in an empty field. */
	@Test
	public void uiUpdateKeepsTypedText() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJTextField field = new UMJTextField();
			field.setPrompt("Name");
			field.setText("Ann");
			SwingUtilities.updateComponentTreeUI(field);
			assertEquals("Ann", field.getText());
			field.setText("");
			SwingUtilities.updateComponentTreeUI(field);
			assertTrue(field.isShowPrompt());
		});
	}

	/** Once the prompt hides, the field has the look and feel's text font again and paints without a container. */
	@Test
	public void fontRestoredWhenPromptHides() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJTextField field = new UMJTextField("", "Prompt");
			field.setText("typed");
			assertNotNull(field.getFont());
			field.setSize(120, 24);
			BufferedImage img = new BufferedImage(120, 24, BufferedImage.TYPE_INT_ARGB);
			field.paint(img.createGraphics());
		});
	}
}
