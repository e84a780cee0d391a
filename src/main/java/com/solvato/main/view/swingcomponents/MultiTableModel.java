package com.solvato.main.view.swingcomponents;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * One part of the model of a table with fixed rows: the fixed part shows the first fixedRows rows
 * of the source table's model, the variable part the rows after them. The source model is taken
 * when this model is built, so the source table may get this model afterwards. Changes of the
 * source model are passed on.
 */
public class MultiTableModel extends AbstractTableModel implements TableModelListener {

	private final TableModel source;

	private final boolean fixedPart;

	private final int fixedRows;

	public MultiTableModel(JTable source, boolean fixedPart, int fixedRows) {
		this.source = source.getModel();
		this.fixedPart = fixedPart;
		this.fixedRows = fixedRows;
		this.source.addTableModelListener(this);
	}

	private int toSourceRow(int row) {
		return fixedPart ? row : row + fixedRows;
	}

	@Override public int getRowCount() {
		int rows = source.getRowCount();
		return fixedPart ? Math.min(rows, fixedRows) : Math.max(0, rows - fixedRows);
	}

	@Override public int getColumnCount() {
		return source.getColumnCount();
	}

	@Override public String getColumnName(int column) {
		return source.getColumnName(column);
	}

	@Override public Class<?> getColumnClass(int column) {
		return source.getColumnClass(column);
	}

	@Override public boolean isCellEditable(int row, int column) {
		return source.isCellEditable(toSourceRow(row), column);
	}

	@Override public Object getValueAt(int row, int column) {
		return source.getValueAt(toSourceRow(row), column);
	}

	@Override public void setValueAt(Object value, int row, int column) {
		source.setValueAt(value, toSourceRow(row), column);
	}

	/**
	 * Updates of source rows are passed on for the rows of this part; any other change can move
	 * rows between the parts and is passed on as a change of all data.
	 */
	@Override public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		}
		else if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE) {
			int offset = fixedPart ? 0 : fixedRows;
			int first = Math.max(e.getFirstRow() - offset, 0);
			int last = Math.min(e.getLastRow() - offset, getRowCount() - 1);
			if (first <= last) {
				fireTableChanged(new TableModelEvent(this, first, last, e.getColumn()));
			}
		}
		else {
			fireTableDataChanged();
		}
	}
}
