/*
 * Extends a SwingX table with row navigation and selection helpers, column lookup by model index,
 * and a prefix search highlight. highlightTable turns the typed text into a case-insensitive
 * regex, stores it in the shared highlightPredicate and installs that predicate on
 * patternHighlighter. setSearchColumns decides which columns the predicate and patternFilter test,
 * and creates the predicate on first use. The row helpers compute view indices with optional
 * wrap-around and route selection through selectRow, which toggles the row through changeSelection
 * and requests focus.
 */
package com.solvato.main.view.swingcomponents;

import com.jidesoft.swing.TableSearchable;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.table.TableColumnExt;

public class UMJTable2 extends JXTable {

    protected boolean isLoading = false;

    protected TableSearchable mySearchable;

    protected boolean useLiveSearch = true;
    protected String liveSearchSearchLabel = null;

    private MultiColumnPatternFilter patternFilter;
    private ColorHighlighter patternHighlighter;
    private MultiColumnPatternPredicate highlightPredicate;
    /**
     * Copied into patternHighlighter only when that highlighter is created; setHighlightForeground
     * alone does not recolor an existing highlighter.
     */
    private Color highlightForeground = Color.red;

    public static final int SEARCH_ALL_COLUMNS = 0;
    public static final int SEARCH_ONLY_VISIBLE_COLUMNS = 1;
    public static final int SEARCH_SPECIFIC_COLUMNS = 2;

    // pattern used for highlighting when the search text is empty
    private static final String nullPattern = "e39cdk3i30dfdfv";

    public UMJTable2() {
        super();

        setColumnControlVisible(true);
        if (useLiveSearch) {
        }
        createSearchTypes();
    }

    private void createSearchTypes() {

        // ***** Searching/Filtering/Highlighting *****
        patternFilter = new MultiColumnPatternFilter(this);
        patternFilter.setFilterOnlyVisibleColumns(true);

        createHighlightPredicate();
        patternHighlighter = new ColorHighlighter(highlightPredicate);
        patternHighlighter.setForeground(highlightForeground);

        useSearchHighlighter(false);

    }

    /**
     * Adds or removes patternHighlighter. highlightTable only updates its predicate, so matches
     * are drawn only while the highlighter is added here.
     */
    public void useSearchHighlighter(boolean use) {
        if (this.getHighlighters().length == 0) {
        }
        if (use) {
            addHighlighter(patternHighlighter);
        } else {
            removeHighlighter(patternHighlighter);
        }
    }

    public UMJTable2(TableModel tableModel) {
        super(tableModel);
        createSearchTypes();
    }

    public Color getHighlightForeground() {
        return highlightForeground;
    }

    public void setHighlightForeground(Color highlightForeground) {
        this.highlightForeground = highlightForeground;
    }

    public MultiColumnPatternPredicate getHighlightPredicate() {
        return highlightPredicate;
    }

    public void setHighlightPredicate(MultiColumnPatternPredicate highlightPredicate) {
        this.highlightPredicate = highlightPredicate;
    }

    public String getLiveSearchSearchLabel() {
        return liveSearchSearchLabel;
    }

    public void setLiveSearchSearchLabel(String liveSearchSearchLabel) {
        this.liveSearchSearchLabel = liveSearchSearchLabel;
    }

    public TableSearchable getMySearchable() {
        return mySearchable;
    }

    public MultiColumnPatternFilter getPatternFilter() {
        return patternFilter;
    }

    public void setPatternFilter(MultiColumnPatternFilter patternFilter) {
        this.patternFilter = patternFilter;
    }

    public ColorHighlighter getPatternHighlighter() {
        return patternHighlighter;
    }

    public void setPatternHighlighter(ColorHighlighter patternHighlighter) {
        this.patternHighlighter = patternHighlighter;
    }

    public boolean isUseLiveSearch() {
        return useLiveSearch;
    }

    public void filterTable(String search) {
        patternFilter.setEnabled(true);
        patternFilter.setPattern(getPattern(search), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public void fireTableDataChanged() {
        getTableModel().fireTableDataChanged();
    }

    public TableColumnExt getColumnExtFromModelIndex(String headerValue) {
        return getColumnExt(headerValue);
    }

    /**
     * Scans all columns, hidden ones included, and returns the first whose model index matches, or
     * null if none does. Every column is cast to TableColumnExt.
     */
    public TableColumnExt getColumnExtFromModelIndex(int modelIndex) {
        for (TableColumn col : getColumns(true)) {
            if (col.getModelIndex() == modelIndex) {
                return (TableColumnExt) col;
            }
        }

        return null;
    }

    /**
     * Only visible columns are returned: a hidden column converts to view index -1 and yields
     * null. Example: with 6 columns and model column 4 hidden, asking for 4 gives null. Both
     * indices are also printed to standard output.
     */
    public TableColumnExt getColumnExtFromModelIndex2(int modelIndex) {

        int allColCount = getColumnCount(true);
        int visibleColCount = getColumnCount(false);

        if (modelIndex < allColCount) {
            int viewIndex = convertColumnIndexToView(modelIndex);

            System.out.println("MODEL-INDEX IST: " + modelIndex + " getColumnCount(SEARCH_ALL): " + allColCount);
            System.out.println("VIEW-INDEX IST: " + viewIndex + " getColumnCount(NUR VISIBLE): " + visibleColCount);

            if (viewIndex >= 0 && viewIndex < visibleColCount) {
                return getColumnExt(viewIndex);
            }
        }
        return null;
    }

    /**
     * Past the last row, wrap gives 0, otherwise stopOnEnd gives the last row, otherwise the
     * result is -1. Example with 5 rows: row 4 gives 0, 4 or -1 in that order, and row 2 always
     * gives 3. On an empty table the result is -1 unless wrap is set, which gives 0.
     */
    public int getNextRow(int row, boolean wrap, boolean stopOnEnd) {

        if (!stopOnEnd && row == -1 && !wrap) {
            return -1;
        }

        int rowTo = row + 1;
        int rowCount = getRowCount();

        if (rowTo > rowCount - 1) {

            if (wrap) {
                rowTo = 0;
            } else if (stopOnEnd) {
                rowTo = rowCount - 1;
            } else {
                rowTo = -1;
            }

        }

        return rowTo;
    }

    /**
     * Before row 0, wrap jumps to the last row, otherwise the result stays at 0. Example with 5
     * rows: row 0 gives 4 with wrap and 0 without.
     */
    public int getPreviousRow(int row, boolean wrap) {

        int rowTo = row - 1;

        if (rowTo < 0) {
            if (wrap) {
                rowTo = getRowCount() - 1;
            } else {
                rowTo = 0;
            }
        }

        return rowTo;
    }

    public int getSelectedColumnModel() {
        int col = getSelectedColumn();
        return convertColumnIndexToModel(col);
    }

    public int getSelectedRowModel() {
        int row = getSelectedRow();
        return convertRowIndexToModel(row);
    }

    /**
     * Any exception from the normal conversion becomes -1, which getSelectedRowModel passes on
     * unchanged.
     */
    @Override
    public int convertRowIndexToModel(int i) {
        try {
            return super.convertRowIndexToModel(i);
        } catch (Exception e) {
            return -1;
        }

    }

    protected AbstractTableModel getTableModel() {
        return (AbstractTableModel) getModel();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        return null;
    }

    /**
     * Builds a prefix regex: each * becomes .*, the result is anchored at the start and may
     * continue after. Example: "ab*c" gives "^\Qab\E.*\Qc\E.*". The rest of the text is quoted,
     * so a dot or a bracket in it matches only itself.
     */
    private String getPattern(String keyword) {
        keyword = Pattern.quote(keyword).replace("*", "\\E.*\\Q");
        return "^" + keyword + ".*";  // ^ ==> Zeilenstart
    }

    /**
     * Requires text to be non-null. Matching ignores case, non-ASCII letters included.
     */
    public void highlightTable(String text) {

        Pattern p = null;
        if (!text.equals("")) {
            p = Pattern.compile(getPattern(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } else {
            p = Pattern.compile(nullPattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }

        highlightPredicate.setPattern(p);

        patternHighlighter.setHighlightPredicate(highlightPredicate);
    }

    /**
     * Sets the columns tested by patternFilter and highlightPredicate alike. searchColumns is read
     * only for SEARCH_SPECIFIC_COLUMNS, and any other type value changes nothing. The predicate is
     * created here on demand in mode -2, the visible-columns code.
     */
    public void setSearchColumns(int searchColumnType, Integer... searchColumns) {

        if (highlightPredicate == null) {
            createHighlightPredicate();
        }

        if (searchColumnType == SEARCH_ALL_COLUMNS) {

            patternFilter.setFilterOnlyVisibleColumns(false);
            patternFilter.setFilterCols(null);
            highlightPredicate.setSearchColumnsType(-1);
            highlightPredicate.setTestColumns(null);

        } else if (searchColumnType == SEARCH_ONLY_VISIBLE_COLUMNS) {
            patternFilter.setFilterOnlyVisibleColumns(true);
            patternFilter.setFilterCols(null); // SEARCH ALL
            highlightPredicate.setSearchColumnsType(-2);
            highlightPredicate.setTestColumns(null);

        } else if (searchColumnType == SEARCH_SPECIFIC_COLUMNS) {
            patternFilter.setFilterOnlyVisibleColumns(false);
            patternFilter.setFilterCols(searchColumns);
            highlightPredicate.setSearchColumnsType(-3);
            highlightPredicate.setTestColumns(searchColumns);
        }
    }

    private void createHighlightPredicate() {
        highlightPredicate = new MultiColumnPatternPredicate(-2, this);
    }

    public void selectFirstRow() {
        selectRow(0);
    }

    /**
     * Only the upper bound is checked. changeSelection runs with toggle true and extend false,
     * which in JTable flips that row's selected state, so calling this on an already selected row
     * deselects it.
     */
    public void selectRow(int rowViewIndex) {
        if (rowViewIndex < getRowCount()) {
            changeSelection(rowViewIndex, getSelectedColumn(), true, false);
            requestFocus(true);
        }
    }

    public void selectLastRow() {
        selectRow(getRowCount() - 1);
    }

    public void selectNextRow() {
        selectNextRow(true);
    }

    /**
     * Starts from getSelectedRow(), which is -1 with no selection, so the first call selects row
     * 0. Example with 3 rows and row 2 selected: wrap gives 0, no wrap stays on 2.
     */
    public void selectNextRow(boolean wrapAutomatically) {

        int next_row_index = getSelectedRow() + 1;

        if (next_row_index >= getRowCount()) {
            if (wrapAutomatically) {
                next_row_index = 0;
            } else {
                next_row_index = getRowCount() - 1;
            }
        } else if (next_row_index < 0) {
            if (wrapAutomatically) {
                next_row_index = getRowCount() - 1;
            } else {
                next_row_index = 0;
            }
        }
        // Clearing first makes the toggle in selectRow always select, even when the target row is
        // already selected, as in a one-row table.
        clearSelection();

        selectRow(next_row_index);
    }

    public void selectPreviousRow() {
        selectPreviousRow(true);
    }

    /**
     * With no selection the index starts at -2. It then goes to the last row with wrap or to row 0
     * without; from row 0 the same rule applies.
     */
    public void selectPreviousRow(boolean wrapAutomatically) {

        int row_index = getSelectedRow() - 1;

        if (row_index >= getRowCount()) {
            if (wrapAutomatically) {
                row_index = 0;
            } else {
                row_index = getRowCount() - 1;
            }
        } else if (row_index < 0) {
            if (wrapAutomatically) {
                row_index = getRowCount() - 1;
            } else {
                row_index = 0;
            }
        }
        clearSelection();

        selectRow(row_index);

    }

    /**
     * Selecting toggles as in selectRow(int). Deselecting removes only this row from the row
     * selection model and leaves other selected rows intact.
     */
    public void selectRow(int rowViewIndex, boolean select) {
        ListSelectionModel rsm = getSelectionModel();
        if (rowViewIndex < getRowCount()) {

            if (select) {
                changeSelection(rowViewIndex, getSelectedColumn(), true, false);
            } else {
                rsm.removeSelectionInterval(rowViewIndex, rowViewIndex);
            }
            requestFocus(true);
        }
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
        repaint();
    }
}
