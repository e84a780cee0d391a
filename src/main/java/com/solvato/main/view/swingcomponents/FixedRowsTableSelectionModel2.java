package com.solvato.main.view.swingcomponents;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Row selection model of the fixed rows table. The fixed and the main (variable rows) table
 * share one selection: selecting rows here clears the selection of the main table.
 */
public class FixedRowsTableSelectionModel2 extends DefaultListSelectionModel {

	/** The table whose selection a selection here clears. */
	private final JTable other;

	public FixedRowsTableSelectionModel2(JTable main, JTable fixed) {
		this(main);
	}

	protected FixedRowsTableSelectionModel2(JTable other) {
		this.other = other;
	}

	@Override public void setSelectionInterval(int index0, int index1) {
		super.setSelectionInterval(index0, index1);
		clearOtherSelection();
	}

	@Override public void addSelectionInterval(int index0, int index1) {
		super.addSelectionInterval(index0, index1);
		clearOtherSelection();
	}

	private void clearOtherSelection() {
		ListSelectionModel otherModel = other.getSelectionModel();
		if (!isSelectionEmpty() && otherModel != this && !otherModel.isSelectionEmpty()) {
			otherModel.clearSelection();
		}
	}
}
