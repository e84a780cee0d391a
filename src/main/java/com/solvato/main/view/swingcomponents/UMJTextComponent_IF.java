package com.solvato.main.view.swingcomponents;

import javax.swing.JPopupMenu;

/**
 * A text component with undo and redo, as the copy-and-paste popup menu of HC_Swing drives it.
 */
public interface UMJTextComponent_IF {

	void undo();

	void redo();

	TextComponentUndoManager.UndoAction getUndoAction();

	TextComponentUndoManager.RedoAction getRedoAction();

	void copy();

	void cut();

	void paste();

	void selectAll();

	void replaceSelection(String content);

	void setComponentPopupMenu(JPopupMenu popup);
}
