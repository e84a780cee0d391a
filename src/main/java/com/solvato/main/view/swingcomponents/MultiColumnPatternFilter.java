package com.solvato.main.view.swingcomponents;

import java.util.regex.Pattern;

import javax.swing.DefaultRowSorter;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Row filter for a JXTable: a row passes when the pattern is found in one of the tested columns.
 * The columns are the listed model columns (setFilterCols), or all columns when none are listed;
 * with setFilterOnlyVisibleColumns(true) hidden columns are skipped. An empty pattern or a
 * disabled filter lets every row through. The filter installs itself as the row filter of the
 * table's current row sorter whenever its pattern or state changes.
 */
public class MultiColumnPatternFilter extends RowFilter<TableModel, Integer> {

	private final JXTable table;

	private Pattern pattern = null;

	private Integer[] filterCols = null;

	private boolean filterOnlyVisibleColumns = false;

	private boolean enabled = false;

	public MultiColumnPatternFilter(JXTable table) {
		this.table = table;
	}

	public void setFilterOnlyVisibleColumns(boolean filterOnlyVisibleColumns) {
		this.filterOnlyVisibleColumns = filterOnlyVisibleColumns;
		refilter();
	}

	public void setFilterCols(Integer[] filterCols) {
		this.filterCols = filterCols;
		refilter();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		refilter();
	}

	public void setPattern(String regex, int flags) {
		pattern = (regex == null || regex.length() == 0) ? null : Pattern.compile(regex, flags);
		refilter();
	}

	@Override public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
		if (!enabled || pattern == null) {
			return true;
		}
		int count = entry.getValueCount();
		if (filterCols == null) {
			for (int col = 0; col < count; col++) {
				if (matches(entry, col)) {
					return true;
				}
			}
		}
		else {
			for (Integer col : filterCols) {
				if (col != null && col >= 0 && col < count && matches(entry, col)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matches(Entry<? extends TableModel, ? extends Integer> entry, int col) {
		if (filterOnlyVisibleColumns && table.convertColumnIndexToView(col) < 0) {
			return false;
		}
		String value = entry.getStringValue(col);
		return value != null && pattern.matcher(value).find();
	}

	/**
	 * Puts this filter on the table's row sorter (or takes it off when disabled), which sorts and
	 * filters the rows anew.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void refilter() {
		RowSorter<?> sorter = table.getRowSorter();
		if (!(sorter instanceof DefaultRowSorter)) {
			return;
		}
		DefaultRowSorter drs = (DefaultRowSorter) sorter;
		if (drs.getRowFilter() == this) {
			if (enabled) {
				drs.sort();
			}
			else {
				drs.setRowFilter(null);
			}
		}
		else if (enabled) {
			drs.setRowFilter(this);
		}
	}
}
