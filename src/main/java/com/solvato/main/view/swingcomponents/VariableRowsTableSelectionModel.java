package com.solvato.main.view.swingcomponents;

import javax.swing.JTable;

/**
 * Row selection model of the main table, which holds the variable (scrolling) rows. The main and
 * the fixed rows table share one selection: selecting rows here clears the selection of the fixed
 * table.
 */
public class VariableRowsTableSelectionModel extends FixedRowsTableSelectionModel2 {

	public VariableRowsTableSelectionModel(JTable main, JTable fixed) {
		super(fixed);
	}
}
