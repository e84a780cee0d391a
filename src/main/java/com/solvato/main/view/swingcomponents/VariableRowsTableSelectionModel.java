package com.solvato.main.view.swingcomponents;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Row selection model of the main table, which holds the variable (scrolling) rows. The main and
 * the fixed rows table share one selection: selecting rows here clears the selection of the fixed
 * table.
 */
public class VariableRowsTableSelectionModel extends DefaultListSelectionModel {

	private final JTable fixed;

	public VariableRowsTableSelectionModel(JTable main, JTable fixed) {
		this.fixed = fixed;
	}

	@Override public void setSelectionInterval(int index0, int index1) {
		super.setSelectionInterval(index0, index1);
		clearFixedSelection();
	}

	@Override public void addSelectionInterval(int index0, int index1) {
		super.addSelectionInterval(index0, index1);
		clearFixedSelection();
	}

	private void clearFixedSelection() {
		ListSelectionModel other = fixed.getSelectionModel();
		if (!isSelectionEmpty() && other != this && !other.isSelectionEmpty()) {
			other.clearSelection();
		}
	}
}
