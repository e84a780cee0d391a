/*
 * Tests undo, redo and clipboard commands of UMJTextArea on the event thread, both through
 * UMJTextFieldTest.menu with HC_Swing command names and through direct calls.
 */
package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvato.gui.fx.HC_Swing;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMJTextAreaTest {

	@Test
	public void undoRedoAndCopyAndPasteMenu() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJTextArea area = new UMJTextArea(3, 20);
			area.replaceSelection("one");
			area.replaceSelection(" two");
			// Each replaceSelection is its own undo step, so one undo removes only " two".
			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_UNDO);
			assertEquals("one", area.getText());
			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_REDO);
			assertEquals("one two", area.getText());

			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_SELECT_ALL);
			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_CUT);
			assertEquals("", area.getText());
			// The cut left "one two" on the clipboard, and inserting twice at the caret writes it
			// two times.
			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_INSERT);
			UMJTextFieldTest.menu(area, HC_Swing.ACTION_CMD_INSERT);
			assertEquals("one twoone two", area.getText());
		});
	}

	/** undo and redo called by a program keep the menu's undo and redo items up to date. */
	@Test
	public void programUndoUpdatesMenuActions() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMJTextArea area = new UMJTextArea();
			area.replaceSelection("x");
			area.undo();
			assertEquals("", area.getText());
			assertTrue(((Action) area.getRedoAction()).isEnabled());
			area.redo();
			assertEquals("x", area.getText());
			assertTrue(((Action) area.getUndoAction()).isEnabled());
			area.redo(); // nothing to redo: no exception
		});
	}
}
