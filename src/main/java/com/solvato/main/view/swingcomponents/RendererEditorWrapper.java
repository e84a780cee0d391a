package com.solvato.main.view.swingcomponents;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

/**
 * Wraps the renderer and editor of a UMJTree. With stripes on, each unselected cell gets the
 * colour of its row stripe (row colour 0 for even, 1 for odd rows), so the cells match the stripes
 * that the tree paints behind them. Everything else is left to the wrapped renderer and editor.
 */
public class RendererEditorWrapper implements TreeCellRenderer, TreeCellEditor {

	TreeCellEditor ed;

	TreeCellRenderer ren;

	private Color[] rowColors = new Color[2];

	private boolean drawStripes = false;

	/** true while the wrapped default renderer carries a stripe colour set here */
	private boolean rendererStriped = false;

	public Color[] getRowColors() {
		return rowColors;
	}

	public void setRowColors(Color[] rowColors) {
		this.rowColors = rowColors;
	}

	public void setRowColors(int index, Color color) {
		rowColors[index] = color;
	}

	public boolean isDrawStripes() {
		return drawStripes;
	}

	public void setDrawStripes(boolean drawStripes) {
		this.drawStripes = drawStripes;
	}

	@Override public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		Component c = ren.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (c instanceof DefaultTreeCellRenderer) {
			DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer) c;
			if (drawStripes) {
				dtcr.setBackgroundNonSelectionColor(rowColors[row & 1]);
				rendererStriped = true;
			}
			else if (rendererStriped) {
				dtcr.setBackgroundNonSelectionColor(tree.getBackground());
				rendererStriped = false;
			}
		}
		else if (drawStripes && !selected && c != null) {
			c.setBackground(rowColors[row & 1]);
		}
		return c;
	}

	@Override public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		return ed.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
	}

	@Override public Object getCellEditorValue() {
		return ed.getCellEditorValue();
	}

	@Override public boolean isCellEditable(EventObject anEvent) {
		return ed.isCellEditable(anEvent);
	}

	@Override public boolean shouldSelectCell(EventObject anEvent) {
		return ed.shouldSelectCell(anEvent);
	}

	@Override public boolean stopCellEditing() {
		return ed.stopCellEditing();
	}

	@Override public void cancelCellEditing() {
		ed.cancelCellEditing();
	}

	@Override public void addCellEditorListener(CellEditorListener l) {
		ed.addCellEditorListener(l);
	}

	@Override public void removeCellEditorListener(CellEditorListener l) {
		ed.removeCellEditorListener(l);
	}
}
