package com.solvato.main.view.swingcomponents;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Row selection model of the fixed rows table. The fixed and the main (variable rows) table
 * share one selection: selecting rows here clears the selection of the main table.
 */
public class FixedRowsTableSelectionModel2 extends DefaultListSelectionModel {

	private final JTable main;

	public FixedRowsTableSelectionModel2(JTable main, JTable fixed) {
		this.main = main;
	}

	@Override public void setSelectionInterval(int index0, int index1) {
		super.setSelectionInterval(index0, index1);
		clearMainSelection();
	}

	@Override public void addSelectionInterval(int index0, int index1) {
		super.addSelectionInterval(index0, index1);
		clearMainSelection();
	}

	private void clearMainSelection() {
		ListSelectionModel other = main.getSelectionModel();
		if (!isSelectionEmpty() && other != this && !other.isSelectionEmpty()) {
			other.clearSelection();
		}
	}
}
