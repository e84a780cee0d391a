/*
 * Tests UMJTable2 on the shared model in a shown frame. Its highlight and filter match the start
 * of a cell's text. Row navigation follows the sorted view and reports model rows.
 */
package com.solvato.main.view.swingcomponents;

import static com.solvato.main.view.swingcomponents.TablesTestSupport.edt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.model;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SortOrder;

import org.junit.Test;

public class UMJTable2Test {

	private static boolean isRed(UMJTable2 t, int row) {
		return Color.red.equals(t.prepareRenderer(t.getCellRenderer(row, 0), row, 0).getForeground());
	}

	/** Prefix highlight and filter in the chosen columns, row navigation on a sorted table. */
	@Test public void highlightsAndFiltersByPrefixAndNavigatesRows() throws Exception {
		UMJTable2 t = new UMJTable2(model());
		JFrame f = show(t, 400, 400);
		try {
			edt(() -> {
				t.useSearchHighlighter(true);
				assertFalse("nothing marked before a search", isRed(t, 1));
				t.highlightTable("bo");
				assertTrue(isRed(t, 1) && isRed(t, 5) && isRed(t, 9));
				assertFalse(isRed(t, 0));
				t.highlightTable("er");
				assertFalse("a prefix, not a part", isRed(t, 0));
				t.highlightTable("bo(");
				assertFalse("search text is plain text, not a regex", isRed(t, 1));

				t.setSearchColumns(UMJTable2.SEARCH_SPECIFIC_COLUMNS, 0);
				t.filterTable("b");
				// Only Bert Cole matches, not Anna Berg, because the text is matched against the
				// start of the cell and not against the start of each word.
				assertEquals(1, t.getRowCount());
				assertEquals("Bert Cole", t.getValueAt(0, 0));
				t.setSearchColumns(UMJTable2.SEARCH_ALL_COLUMNS);
				assertEquals("Berlin and Bonn rows", 6, t.getRowCount());
				t.filterTable("");
				assertEquals(12, t.getRowCount());

				t.setSortOrder(0, SortOrder.DESCENDING);
				t.selectFirstRow();
				// Sorted by name descending, view row 0 is Lena Moor and view row 1 is Karl Lenz,
				// model row 10.
				assertEquals("Lena Moor is model row 11", 11, t.getSelectedRowModel());
				t.selectNextRow();
				assertEquals(10, t.getSelectedRowModel());
				t.selectPreviousRow();
				t.selectPreviousRow();
				// Two steps back from view row 1 pass view row 0 and wrap to view row 11, which
				// holds Anna Berg, model row 0.
				assertEquals("wraps to the last row", 11, t.getSelectedRow());
				assertEquals(0, t.getSelectedRowModel());
			});
		}
		finally {
			f.dispose();
		}
	}
}
