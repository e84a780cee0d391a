/*
 * Tests UMJTable in a shown frame on the shared model. It covers live search by typed keys and F3,
 * the word-start filter and highlight in chosen columns, and sorting by comparator and by header
 * clicks. It also covers striped and dark backgrounds read back as pixels, fixed rows kept in the
 * column header, and removal of rows by view index. The helpers send synthetic key and mouse
 * events to the components, and the live-search selection is polled with waitFor rather than read
 * at once.
 */
package com.solvato.main.view.swingcomponents;

import static com.solvato.main.view.swingcomponents.TablesTestSupport.edt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.model;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.rgbAt;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.show;
import static com.solvato.main.view.swingcomponents.TablesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class UMJTableTest {

	private static void key(JTable t, int id, int code, char c) {
		t.dispatchEvent(new KeyEvent(t, id, System.currentTimeMillis(), 0, code, c));
	}

	/**
	 * Sends press, release and click at 5 pixels inside the header cell, the full sequence of a
	 * real click.
	 */
	private static void clickHeader(JTableHeader h, int viewColumn) {
		Rectangle r = h.getHeaderRect(viewColumn);
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
			h.dispatchEvent(new MouseEvent(h, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		}
	}

	private static boolean isRed(JTable t, int row) {
		return Color.red.equals(t.prepareRenderer(t.getCellRenderer(row, 0), row, 0).getForeground());
	}

	/** Colour of the empty right part of a Name cell, as the scroll pane paints it. */
	private static int cellColor(UMJTable t, int row) {
		JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, t);
		Rectangle r = t.getCellRect(0, 0, true);
		r.y = row * r.height; // also below the last row
		r = SwingUtilities.convertRectangle(t, r, sp);
		// Samples 6 pixels in from the cell's right edge, where the short names leave the cell
		// empty, so the background shows rather than text.
		return rgbAt(sp, r.x + r.width - 6, r.y + r.height / 2);
	}

	/** Live search by typing, F3 for the next match; filter and highlight search. */
	@Test public void liveSearchFindsRowsAndFilterAndHighlightSearchInChosenColumns() throws Exception {
		UMJTable t = new UMJTable(model());
		JFrame f = show(t, 400, 400);
		try {
			edt(() -> {
				t.requestFocusInWindow();
				// After B and o, the first row with a word starting Bo is row 1, Bert Cole in
				// Bonn.
				key(t, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'B');
				key(t, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'o');
			});
			// The test polls for up to about two seconds instead of reading the selection at once.
			waitFor(() -> t.getSelectedRow() == 1);
			edt(() -> assertEquals("first Bonn", 1, t.getSelectedRow()));
			edt(() -> key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED));
			waitFor(() -> t.getSelectedRow() == 5);
			edt(() -> {
				assertEquals("F3 finds the next Bonn", 5, t.getSelectedRow());
				t.clearSelection();

				t.setTableSearchEnabled(true);
				t.setSearchType(SearchType.SEARCH_TYPE_FILTER);
				t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 1);
				t.filterTable("bo");
				assertEquals(3, t.getRowCount());
				assertEquals("Bert Cole", t.getValueAt(0, 0));
				t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 0);
				assertEquals("no name starts a word with bo", 0, t.getRowCount());
				t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 1);
				t.filterTable("b*n(");
				assertEquals("search text is plain text, not a regex", 0, t.getRowCount());
				t.filterTable("b*n");
				// b*n matches Berlin and Bonn, three rows each, so the star stands for any run of
				// letters while the parenthesis above is taken literally.
				assertEquals("the star stays a wildcard", 6, t.getRowCount());

				t.setSearchType(SearchType.SEARCH_TYPE_HIGHLIGHTER);
				assertEquals(12, t.getRowCount());
				assertTrue("nothing marked before a search", !isRed(t, 1));
				t.setSearchColumns(UMJTable.SEARCH_SPECIFIC_COLUMNS, 1);
				t.highlightTable("bo");
				assertTrue(isRed(t, 1) && isRed(t, 5) && isRed(t, 9));
				assertTrue(!isRed(t, 0) && !isRed(t, 2));
			});
		}
		finally {
			f.dispose();
		}
	}

	/** Sorting by call (with the comparator) and by header click, stripes, dark mode, row navigation. */
	@Test public void sortsPaintsStripesAndDarkModeAndNavigatesRows() throws Exception {
		UMJTable t = new UMJTable(model());
		t.setUseStrippedBackground(true);
		JFrame f = show(t, 400, 400);
		try {
			edt(() -> {
				// The comparator reverses age order, so ascending puts the oldest age first, 48
				// from row 4; toggling then puts the youngest first, 20.
				t.setTableSortComparator(2, Comparator.reverseOrder());
				t.setSortOrder(2, SortOrder.ASCENDING);
				assertEquals("comparator reverses the ages", 48, t.getValueAt(0, 2));
				assertEquals(2, t.getSortedColumn().getModelIndex());
				t.toggleSortOrder(2);
				assertEquals(20, t.getValueAt(0, 2));

				clickHeader(t.getTableHeader(), 0);
				assertEquals("Anna Berg", t.getValueAt(0, 0));
				clickHeader(t.getTableHeader(), 0);
				assertEquals("Lena Moor", t.getValueAt(0, 0));

				assertTrue(t.getParent().getClass().getName().endsWith("StripedViewport"));
				// Row 0 is plain white and odd row 1 takes the stripe colour.
				assertEquals(0xFFFFFF, cellColor(t, 0));
				assertEquals(0xF4F7FB, cellColor(t, 1));
				assertEquals(0xF4F7FB, cellColor(t, 13)); // stripes go on below the rows
				t.setDarkMode(true);
				assertEquals(0x2C2C2C, cellColor(t, 0));
				assertEquals(0x2E2E2E, cellColor(t, 1));

				t.selectLastRow();
				t.selectNextRow();
				assertEquals("wraps to the first row", 0, t.getSelectedRow());
				// With false the step back stops at row 0, while the plain call below wraps to row
				// 11.
				t.selectPreviousRow(false);
				assertEquals(0, t.getSelectedRow());
				t.selectPreviousRow();
				assertEquals(11, t.getSelectedRow());
				assertEquals("sorted by name descending: Anna Berg", 0, t.getSelectedRowModel());
			});
		}
		finally {
			f.dispose();
		}
	}

	/** Two fixed rows under the header, the rest scrolls, one selection across both. */
	@Test public void fixedRowsStayUnderTheHeaderWithOneSelection() throws Exception {
		// The 2 puts the first two model rows, Anna Berg and Bert Cole, in a separate table under
		// the header, leaving 10 rows in the scrolling table.
		UMJTable t = new UMJTable(model(), 2);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		t.setFixedRowsCellRenderer(Object.class, renderer);
		JFrame f = show(t, 400, 160);
		try {
			edt(() -> {
				JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, t);
				Container header = (Container) sp.getColumnHeader().getView();
				assertSame(t.getTableHeader(), header.getComponent(0));
				JTable fixed = (JTable) header.getComponent(1);
				assertEquals(2, fixed.getRowCount());
				assertEquals("Bert Cole", fixed.getValueAt(1, 0));
				assertSame(renderer, fixed.getDefaultRenderer(Object.class));
				assertEquals(10, t.getRowCount());
				assertEquals("Carl Dunn", t.getValueAt(0, 0));

				// Scrolling to the end moves the viewport, but the fixed table keeps its screen
				// position because it sits in the column header.
				Point before = fixed.getLocationOnScreen();
				sp.getVerticalScrollBar().setValue(sp.getVerticalScrollBar().getMaximum());
				sp.validate();
				assertNotEquals(0, sp.getViewport().getViewPosition().y);
				assertEquals(before, fixed.getLocationOnScreen());

				t.selectRow(3);
				fixed.changeSelection(1, 0, false, false);
				// Selecting a fixed row cleared the scrolling table's selection, and selecting in
				// the scrolling table clears the fixed one in turn.
				assertEquals(0, t.getSelectedRowCount());
				assertEquals(1, fixed.getSelectedRow());
				t.selectRow(0);
				assertEquals(0, fixed.getSelectedRowCount());
				assertEquals(0, t.getSelectedRow());

				clickHeader(t.getTableHeader(), 0);
				clickHeader(t.getTableHeader(), 0);
				assertEquals("header sorts the scrolling rows", "Lena Moor", t.getValueAt(0, 0));
				// The fixed rows keep model order, because sorting applies only to the scrolling
				// table.
				assertEquals("Anna Berg", fixed.getValueAt(0, 0));

				t.setFont(t.getFont().deriveFont(30f));
				assertTrue("row height follows the font", t.getRowHeight() > 30);
			});
		}
		finally {
			f.dispose();
		}
	}

	/** Row removal takes view rows to model rows, and removing the selected last row reselects the new last one. */
	@Test public void removesSortedAndLastRows() throws Exception {
		UMJTable t = new UMJTable(model());
		JFrame f = show(t, 400, 400);
		try {
			edt(() -> {
				t.setSortOrder(0, SortOrder.DESCENDING);
				// Under descending names, view row 0 is Lena Moor, model row 11. Removing it
				// leaves model row 0 in place, which shows that removeRow maps the view index to
				// its model row.
				t.selectRow(0);
				t.removeRow(0);
				assertEquals(11, t.getModel().getRowCount());
				assertEquals("Karl Lenz", t.getValueAt(0, 0));
				assertEquals("Anna Berg", t.getModel().getValueAt(0, 0));

				// The last view row is Anna Berg, model row 0. After it is removed, the selection
				// moves to the new last view row, 9.
				t.selectLastRow();
				t.removeSelectedRows();
				assertEquals(10, t.getRowCount());
				assertEquals("Bert Cole", t.getModel().getValueAt(0, 0));
				assertEquals(9, t.getSelectedRow());

				// View rows 1 and 2 are Jan Kohl and Ida Jung, so after they are removed Karl Lenz
				// and Hans Iver come first.
				t.getSelectionModel().setSelectionInterval(1, 2);
				t.removeSelectedRows();
				assertEquals("Karl Lenz", t.getValueAt(0, 0));
				assertEquals("Hans Iver", t.getValueAt(1, 0));
				assertEquals(8, t.getModel().getRowCount());

				t.clearSelection();
				// removeRow drops Karl Lenz; with nothing selected, the following
				// removeSelectedRows removes nothing, which leaves 7 rows.
				t.removeRow(0);
				t.removeSelectedRows();
				assertEquals("no selection: one row gone", 7, t.getModel().getRowCount());
			});
		}
		finally {
			f.dispose();
		}
	}
}
