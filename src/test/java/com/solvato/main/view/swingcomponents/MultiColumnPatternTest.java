/*
 * Checks which columns a table search reads, as chosen through setSearchColumns, for both the row
 * filter and the red row highlight. It runs on the twelve-row model, whose Bonn rows are 1, 5 and
 * 9. Each test first hides City, so the all-columns rule and the visible-only rule give different
 * answers for the same search text.
 */
package com.solvato.main.view.swingcomponents;

import static com.solvato.main.view.swingcomponents.TablesTestSupport.edt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

/** The column rules of MultiColumnPatternFilter and MultiColumnPatternPredicate, set through UMJTable.setSearchColumns. */
public class MultiColumnPatternTest {

	/**
	 * Reads the foreground of column 0, so a match found in City only counts if it also colours
	 * the Name cell of that row.
	 */
	private static boolean isRed(UMJTable t, int row) {
		return Color.red.equals(t.prepareRenderer(t.getCellRenderer(row, 0), row, 0).getForeground());
	}

	@Test public void filterTestsAllVisibleOrListedColumnsAndMatchesWordStarts() throws Exception {
		edt(() -> {
			UMJTable t = new UMJTable(model());
			t.setTableSearchEnabled(true);
			t.getColumnExt("City").setVisible(false);

			t.setSearchColumns(UMJTable.SEARCH_ALL_COLUMNS);
			t.filterTable("bonn");
			assertEquals("hidden columns count", 3, t.getRowCount());
			t.setSearchColumns(UMJTable.SEARCH_ONLY_VISIBLE_COLUMNS);
			assertEquals(0, t.getRowCount());
			t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 1, 7);
			assertEquals("listed, hidden or not; 7 is no column", 3, t.getRowCount());
			t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 0);
			assertEquals(0, t.getRowCount());

			// Anna Berg passes because Berg starts a word after the space; erg lies inside a word
			// and so matches no row.
			t.filterTable("berg");
			assertEquals("a word after a space", 1, t.getRowCount());
			t.filterTable("erg");
			assertEquals(0, t.getRowCount());
			t.useSearchFilter(false);
			assertEquals("empty pattern lets all rows through", 12, t.getRowCount());
		});
	}

	@Test public void predicateTestsAllVisibleOrListedColumns() throws Exception {
		edt(() -> {
			UMJTable t = new UMJTable(model());
			t.setTableSearchEnabled(true);
			t.setSearchType(SearchType.SEARCH_TYPE_HIGHLIGHTER);
			t.getColumnExt("City").setVisible(false);
			t.highlightTable("bonn");

			assertFalse("visible columns by default", isRed(t, 1));
			t.setSearchColumns(UMJTable.SEARCH_ALL_COLUMNS);
			assertTrue(isRed(t, 1));
			assertFalse(isRed(t, 0));
			t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 0, 2);
			assertFalse(isRed(t, 1));
			// The negative index -4 is passed over like the too-large 7 above, which leaves City
			// as the one searched column.
			t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 1, -4);
			assertTrue(isRed(t, 1));
			t.highlightTable("");
			assertFalse("an empty search marks nothing", isRed(t, 1));
		});
	}
}
