/*
 * Keeps an undo history for one text component by listening to its document. Undo and redo are
 * exposed as Swing actions whose enabled state follows canUndo and canRedo. Each new document edit
 * is stored and both actions are refreshed. Running either action also refreshes the other,
 * because undoing creates something to redo and redoing creates something to undo.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.gui.fx.HC_Swing;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Undo manager for a text component which provides undo and redo actions.
 */
public class TextComponentUndoManager extends UndoManager
{

    private UndoAction undoAction;

    private RedoAction redoAction;

    private JTextComponent textComponent;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    public TextComponentUndoManager(JTextComponent textComponent)
    {
        this.textComponent = textComponent;
        // Registered before the actions exist. The listener reaches them only when an edit happens
        // after construction has finished.
        this.textComponent.getDocument().addUndoableEditListener(new UndoableEditListener()
        {
            @Override
            public void undoableEditHappened(UndoableEditEvent e)
            {
                // addEdit drops any edits that could still be redone, so typing after an undo
                // disables redo.
                addEdit(e.getEdit());
                undoAction.updateUndoState();
                redoAction.updateRedoState();
            }
        });

        /**
         * Both actions in the constructor
         */
        this.undoAction = new UndoAction();
        this.redoAction = new RedoAction();
    }

    public UndoAction getUndoAction()
    {
        return undoAction;
    }

    public RedoAction getRedoAction()
    {
        return redoAction;
    }

    class UndoAction extends AbstractAction
    {
        public UndoAction()
        {
            // The label comes from HC_Swing.i18nLabels. The action starts disabled because nothing
            // can be undone yet.
            super(HC_Swing.i18nLabels.get("undo"));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // A failed undo is logged at WARNING, and both states are refreshed anyway.
                undo();
            }
            catch (CannotUndoException ex)
            {
                logger.log(Level.WARNING, "", ex);
            }
            updateUndoState();
            redoAction.updateRedoState();
        }

        protected void updateUndoState()
        {
            // The name is set to the same localized label in both branches, so only the enabled
            // flag changes.
            if (canUndo())
            {
                setEnabled(true);
                putValue(AbstractAction.NAME, HC_Swing.i18nLabels.get("undo"));
            }
            else
            {
                setEnabled(false);
                putValue(AbstractAction.NAME, HC_Swing.i18nLabels.get("undo"));
            }
        }

    }

    class RedoAction extends AbstractAction
    {
        public RedoAction()
        {
            super(HC_Swing.i18nLabels.get("redo"));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                redo();
            }
            catch (CannotRedoException ex)
            {
                logger.log(Level.WARNING, "", ex);
            }
            updateRedoState();
            undoAction.updateUndoState();
        }

        protected void updateRedoState()
        {
            // Mirrors updateUndoState, using canRedo.
            if (canRedo())
            {
                setEnabled(true);
                putValue(RedoAction.NAME, HC_Swing.i18nLabels.get("redo"));
            }
            else
            {
                setEnabled(false);
                putValue(RedoAction.NAME, HC_Swing.i18nLabels.get("redo"));
            }
        }
    }

}
