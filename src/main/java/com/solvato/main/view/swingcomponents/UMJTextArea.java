/*
 * Wraps JTextArea so that every constructor attaches a TextComponentUndoManager and the default
 * copy and paste popup menu. Undo and redo are forwarded to that manager, and painting can switch
 * on shared rendering hints.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * Text area with undo / redo support and a default copy and paste popup menu.
 */
public class UMJTextArea extends JTextArea implements UMJTextComponent_IF {

    private TextComponentUndoManager undoManager;

    public UMJTextArea() {
        super();
        initUMJTextArea();
    }

    /**
     * Every constructor calls this right after its super call, so each form of the area gets the
     * undo manager and popup menu.
     */
    private void initUMJTextArea() {
        undoManager = new TextComponentUndoManager(this);
        HC_Swing.createDefaultCopyAndPastePopupMenu(this);
    }

    public UMJTextArea(Document doc) {
        super(doc);
        initUMJTextArea();
    }

    public UMJTextArea(String text) {
        super(text);
        initUMJTextArea();
    }

    public UMJTextArea(int rows, int columns) {
        super(rows, columns);
        initUMJTextArea();
    }

    public UMJTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        initUMJTextArea();
    }

    public UMJTextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);
        initUMJTextArea();
    }

    /**
     * Undo, redo and their actions all come from the single undoManager created in
     * initUMJTextArea. undo and redo run its actions, so the menu items' states follow.
     */
    @Override
    public void undo() {
        undoManager.getUndoAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "undo"));
    }

    @Override
    public void redo() {
        undoManager.getRedoAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "redo"));
    }

    @Override
    public TextComponentUndoManager.UndoAction getUndoAction() {
        return undoManager.getUndoAction();
    }

    @Override
    public TextComponentUndoManager.RedoAction getRedoAction() {
        return undoManager.getRedoAction();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        if (UIManager.getBoolean("um.antialiased")) {
            g2d.addRenderingHints(UMUIManager_AC.renderingHints);
        }
        super.paintComponent(g2d);
    }

}
