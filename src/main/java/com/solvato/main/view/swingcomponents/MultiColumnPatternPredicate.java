package com.solvato.main.view.swingcomponents;

import java.awt.Component;
import java.util.regex.Pattern;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlights a whole row when the pattern is found in one of its tested columns. The search
 * columns type picks the columns: -1 all model columns, -2 the visible ones, -3 the model columns
 * given by setTestColumns. Without a pattern nothing is highlighted.
 */
public class MultiColumnPatternPredicate implements HighlightPredicate {

	private static final int ALL_COLUMNS = -1;

	private static final int VISIBLE_COLUMNS = -2;

	private static final int TEST_COLUMNS = -3;

	private final JXTable table;

	private int searchColumnsType;

	private Pattern pattern = null;

	private Integer[] testColumns = null;

	public MultiColumnPatternPredicate(int type, JXTable table) {
		this.searchColumnsType = type;
		this.table = table;
	}

	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
		table.repaint();
	}

	public void setSearchColumnsType(int searchColumnsType) {
		this.searchColumnsType = searchColumnsType;
		table.repaint();
	}

	public void setTestColumns(Integer[] testColumns) {
		this.testColumns = testColumns;
		table.repaint();
	}

	@Override public boolean isHighlighted(Component renderer, ComponentAdapter adapter) {
		if (pattern == null) {
			return false;
		}
		int count = adapter.getColumnCount();
		if (searchColumnsType == TEST_COLUMNS) {
			if (testColumns != null) {
				for (Integer col : testColumns) {
					if (col != null && col >= 0 && col < count && matches(adapter, col)) {
						return true;
					}
				}
			}
			return false;
		}
		for (int col = 0; col < count; col++) {
			if (searchColumnsType == VISIBLE_COLUMNS && adapter.convertColumnIndexToView(col) < 0) {
				continue;
			}
			if (matches(adapter, col)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(ComponentAdapter adapter, int modelColumn) {
		String value = adapter.getString(modelColumn);
		return value != null && pattern.matcher(value).find();
	}
}
