/*
 * Extends the SwingX JXTable with sorting through a TableSortController, JIDE live search, and
 * optional pattern filtering or highlighting of rows. It also paints striped rows behind a
 * transparent table, guards row selection during drags, and can keep a number of fixed rows in the
 * scroll pane's column header. The table stays non-opaque, and StripedViewport swaps itself in as
 * the viewport to paint stripes and vertical grid lines beneath it, with StripedTableHighlighter
 * making unselected labels transparent. Search modes need setTableSearchEnabled(true) first, since
 * that call creates the filter, highlighter and predicate that the search methods use. Sort state
 * is copied into table header client properties on each sort change.
 */
package com.solvato.main.view.swingcomponents;

import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.TableSearchable;
import com.solvato.ui.HC_UMUI;
import com.solvato.ui.HC_UMUI2;
import com.solvato.util.HC_OS;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTableHeader;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.TextPainter;
import org.jdesktop.swingx.sort.TableSortController;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Every constructor ends in initUMJTable, and the two TableModel constructors also pass through
 * the overridden setModel during the super call. The fixedRows field is only read later, in
 * configureEnclosingScrollPane, once the table sits in a scroll pane.
 */
public class UMJTable extends JXTable {

	/**
	 * A 4-pixel left and right inset that StripedTableHighlighter wraps around each label
	 * renderer.
	 */
	public static final Border marginBorder = BorderFactory.createEmptyBorder(0, 4, 0, 4);

	/**
	 * These are the values accepted by setSearchColumns. SEARCH_SPECIFIC_COLUMNS only takes effect
	 * when a column list is also passed.
	 */
	public static final int SEARCH_ALL_COLUMNS = 0;

	public static final int SEARCH_ONLY_VISIBLE_COLUMNS = 1;

	public static final int SEARCH_SPECIFIC_COLUMNS = 2;

	public static final CellRendererPane CELL_RENDER_PANE = new CellRendererPane();

	/**
	 * Colors for the 1-pixel bottom line of selected cells drawn by fixMacOsCellRendererBorder,
	 * chosen by whether the table has focus.
	 */
	private static final Color MAC_FOCUSED_SELECTED_CELL_HORIZONTAL_LINE_COLOR = new Color(0x7DAAEA);

	private static final Color MAC_UNFOCUSED_SELECTED_CELL_HORIZONTAL_LINE_COLOR = new Color(0xe0e0e0);

	private static final Color MAC_UNFOCUSED_SELECTED_CELL_BACKGROUND_COLOR = new Color(0xc0c0c0);

	/**
	 * Colors for the right-hand cell line drawn by fixMacOsCellRendererBorder, chosen by the four
	 * combinations of focus and selection.
	 */
	private static final Color MAC_FOCUSED_UNSELECTED_VERTICAL_LINE_COLOR = new Color(0xd9d9d9);

	private static final Color MAC_FOCUSED_SELECTED_VERTICAL_LINE_COLOR = new Color(0x346DBE);

	private static final Color MAC_UNFOCUSED_UNSELECTED_VERTICAL_LINE_COLOR = new Color(0xd9d9d9);

	private static final Color MAC_UNFOCUSED_SELECTED_VERTICAL_LINE_COLOR = new Color(0xACACAC);

	/**
	 * highlightTable compiles this string as its pattern whenever the search text is empty.
	 */
	private static final String nullPattern = "e39cdk3i30dfdfv";

	/**
	 * These static defaults are shared by every instance and read by setDarkMode(false), so a
	 * change here affects tables styled after it.
	 */
	public static Color tableBackgroundColor2 = new Color(0xF4F7FB);

	public static Color tableBackgroundColor1 = Color.white;

	public static Color tableGridColor = Color.red;

	/**
	 * Static, so it affects every instance. The selectRow methods call requestFocus(true) only
	 * while it is true.
	 */
	public static boolean requestFocusWhenSelectingRow = true;

	private static TextPainter dndTextPainter;

	static {
		dndTextPainter = new TextPainter();
		dndTextPainter.setFillPaint(Color.red);
		dndTextPainter.setHorizontalAlignment(AbstractLayoutPainter.HorizontalAlignment.CENTER);
	}

	protected boolean isLoading = false;

	/**
	 * Replaced by a new TableSearchable on each makeSearchable call.
	 */
	protected TableSearchable mySearchable;

	protected boolean useLiveSearch = true;

	protected String liveSearchSearchLabel = null;

	/**
	 * Read by StripedViewport to decide whether to paint stripes, and by StripedTableHighlighter
	 * to make unselected labels transparent.
	 */
	private boolean useStrippedBackground = false;

	/**
	 * Created lazily in configureEnclosingScrollPane, and only when fixedRows is above zero.
	 */
	private FixedRowsTable fixedTable;

	/**
	 * Holds renderers registered before fixedTable exists. They are copied onto fixedTable when it
	 * is created.
	 */
	private HashMap<Class, TableCellRenderer> fixedTableCellRenderer = new HashMap<Class, TableCellRenderer>(1);

	/**
	 * The second stripe color, used for even row indices by StripedViewport.getRowColor.
	 * setBackground, setBackground2 and setDarkMode overwrite it.
	 */
	private Color background2 = UIManager.getColor("Table.alternateBackground.2");

	private MultiColumnPatternFilter patternFilter;

	private ColorHighlighter patternHighlighter;

	private MultiColumnPatternPredicate highlightPredicate;

	private Color highlightForeground = Color.red;

	private Logger logger = java.util.logging.Logger.getLogger(getClass().getName());

	/**
	 * paintComponent draws the red drop line only for values above zero, so row 0 and negative
	 * values show no line.
	 */
	private int dndRow;

	/**
	 * Any value above zero turns on the fixed rows table and header.
	 */
	private int fixedRows = 0; // default

	private boolean darkMode = false;

	/**
	 * Set on mouse press and cleared on release, and also on exit except on macOS. While it is
	 * set, changeSelection only accepts the row under this point.
	 */
	private Point dndStartPoint = null;

	/**
	 * Stored even while table search is off, but setSearchType only applies it when table search
	 * is enabled.
	 */
	private SearchType searchType = SearchType.SEARCH_TYPE_FILTER;

	private boolean tableSearchEnabled;

	/**
	 * Set only inside the searchable's keyTypedOrPressed, and read by isCellEditable.
	 */
	private boolean blockCellEditing = false;

	/**
	 * Holds the sorter that createTableRowSorter installed. setTableSortComparator and
	 * getTableRowSorter read it.
	 */
	private DefaultRowSorter tableRowSorter;

	public UMJTable() {
		initUMJTable();
	}

	/**
	 * fixedRows is assigned before initUMJTable, but nothing uses it until the table is added to a
	 * JScrollPane.
	 */
	public UMJTable(int fixedRows) {
		this.fixedRows = fixedRows;
		initUMJTable();
	}

	public UMJTable(TableModel tableModel) {
		super(tableModel);
		initUMJTable();
	}

	public UMJTable(TableModel dm, int fixedRows) {
		super(dm);
		this.fixedRows = fixedRows;
		initUMJTable();
	}

	/**
	 * Each new model gets a fresh sorter built for that model. This also happens when
	 * FixedRowsTable puts the variable-rows model into this table.
	 */
	@Override public void setModel(TableModel dataModel) {
		super.setModel(dataModel);
		createTableRowSorter();
	}

	/**
	 * Runs after field initializers, so useLiveSearch is still true here and every new table gets
	 * a searchable.
	 */
	private void initUMJTable() {
		// The overridden setSortable creates and installs a TableSortController for the current
		// model.
		setSortable(true);

		if (getModel() != null) {
		}
		 setColumnControlVisible(true);

		if (useLiveSearch) {
			makeSearchable();
		}

		setOpaque(false); // dadurch sind die alternativen Streifen durchscheinend

		setGridColor(tableGridColor);

		setIntercellSpacing(new Dimension(0, 0));

		setShowGrid(false, true);
		setRolloverEnabled(false);

		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Light mode sets background, second stripe color, foreground, grid and selection colors
		// from the static defaults.
		setDarkMode(false);

		// Must run after the UI has installed its mouse listeners, because it removes those
		// listeners and adds them back behind the drag listener.
		useOptimizedDnd();

		// Recomputes the row height on every font change so rows fit the new font.
		addPropertyChangeListener("font", new PropertyChangeListener() {

			@Override public void propertyChange(final PropertyChangeEvent evt) {
				FontMetrics metrics = getFontMetrics(getFont());
				int rowHeight = (int) (metrics.getHeight() * 1.3);

				Graphics g = getGraphics();
				// Only this value is used: the height of "TEST" in the new font plus 6 pixels. For
				// example, a 15-pixel bound gives rows 21 pixels high.
				rowHeight = (int) getFontMetrics(getFont()).getStringBounds("TEST", g).getHeight() + 6;
				if (g != null) {
					g.dispose();
				}
				// getGraphics returns null while the table is not displayable, so dispose is only
				// called on a real Graphics.
				setRowHeight(rowHeight);
			}
		});

	}

	/**
	 * colModelIndex is checked against the visible column count, not the model column count. With
	 * 5 visible columns, index 5 or higher throws.
	 */
	public void setTableSortComparator(int colModelIndex, Comparator comp) throws Exception {
		if (tableRowSorter != null) {

			// A sorter must exist, which means the table must be sortable. Otherwise this throws.
			if (colModelIndex >= getColumnCount()) {
				throw new Exception("column not found");
			}
			tableRowSorter.setComparator(colModelIndex, comp);

		}
		else {
			throw new Exception("no TableRowSorter available");
		}
	}

	/**
	 * The listener reads only the first sort key, the primary one, and copies its column and order
	 * into the header client properties.
	 */
	private void createTableRowSorter() {

		if (isSortable()) {
			// SwingX's own sort calls (setSortOrder, toggleSortOrder) need a SortController.
			tableRowSorter = new TableSortController(getModel());
			setRowSorter(tableRowSorter);

			tableRowSorter.addRowSorterListener(new RowSorterListener() {

				@Override public void sorterChanged(RowSorterEvent e) {

					if (e.getSource().getSortKeys() != null && e.getSource().getSortKeys().size() > 0) {
						RowSorter.SortKey sortKey = (RowSorter.SortKey) e.getSource().getSortKeys().get(0);

						TableColumnExt col = getColumnExtFromModelIndex(sortKey.getColumn());
						// getColumnExtFromModelIndex returns null when no column, hidden or
						// visible, has this model index (it was removed); it is treated as unsortable.
						if (col != null && col.isSortable()) {
							// The model index of the sort key is converted to a view index before
							// it is stored in the header. This call runs on every OS, while the
							// reset in the else branch runs only on macOS.
							refreshSortIconForMac(convertColumnIndexToView(sortKey.getColumn()), sortKey.getSortOrder());
						}
						else {
							if (HC_OS.isMacOSX()) {
								_resetRowSorterVisualisationOnMac();
							}
						}
					}
				}
			});
		}
		else {

			resetRowSorter();
		}
	}

	/**
	 * Unlike createTableRowSorter, this uses a plain TableRowSorter and refreshes the header
	 * properties without checking whether the column is sortable.
	 */
	private void createTableRowSorter_() {
		if (isSortable()) {
			tableRowSorter = new TableRowSorter(getModel());
			setRowSorter(tableRowSorter);

			tableRowSorter.addRowSorterListener(new RowSorterListener() {

				@Override public void sorterChanged(RowSorterEvent e) {
					if (e.getSource().getSortKeys() != null && e.getSource().getSortKeys().size() > 0) {

						RowSorter.SortKey sortKey = (RowSorter.SortKey) e.getSource().getSortKeys().get(0);
						refreshSortIconForMac(convertColumnIndexToView(sortKey.getColumn()), sortKey.getSortOrder());
					}

				}
			});
		}
		else {

			resetRowSorter();
		}
	}

	@Override public void setSortable(boolean sortable) {
		// The super call comes first so that isSortable() inside createTableRowSorter already
		// returns the new value.
		super.setSortable(sortable);
		if (sortable) {
			createTableRowSorter();
		}
		else {
			resetRowSorter();
		}
	}
	

	/**
	 * Detaches the sorter from the table and clears the sort direction in the header. The
	 * tableRowSorter field keeps its last value.
	 */
	private void resetRowSorter() {

		setRowSorter(null);
		_resetRowSorterVisualisationOnMac();
	}

	/**
	 * The header is cast to JXTableHeader, so this expects the header that JXTable installs. An
	 * empty sortDirection string removes the sort state from the header properties.
	 */
	private void _resetRowSorterVisualisationOnMac() {
		JXTableHeader header = (JXTableHeader) getTableHeader();
		if (header != null) {
			header.putClientProperty("JTableHeader.sortDirection", "");
		}
	}

	public DefaultRowSorter getTableRowSorter() {
		return tableRowSorter;
	}

	protected void makeSearchable() {
		// The column model listener is only added on the first call. Later calls replace the
		// searchable but keep this single listener, which updates the current mySearchable when
		// columns are added or removed.
		if (mySearchable == null) {
			getColumnModel().addColumnModelListener(new TableColumnModelListener() {

				@Override public void columnAdded(TableColumnModelEvent e) {
					setSearchColumnIndices();
				}

				@Override public void columnRemoved(TableColumnModelEvent e) {
					setSearchColumnIndices();
				}

				@Override public void columnMoved(TableColumnModelEvent e) {
				}

				@Override public void columnMarginChanged(ChangeEvent e) {
				}

				@Override public void columnSelectionChanged(ListSelectionEvent e) {
				}

			});
		}

		mySearchable = new TableSearchable(this) {

			/**
			 * Gets the element at the end of search.
			 * 
			 * @param index
			 *            the index of the element in the list.
			 * @return the element at the given index. If null is returned than the element at the index will be skipped. In other words, you can allow some part
			 *         of the list to be non-searchable.
			 */
			@Override protected Object getElementAt(int index) {
				// Maps the searchable's flat index to a cell. In cell mode, index = row ×
				// columnCount + column, so with 4 columns index 9 is row 2, column 1.
				JTable table = (JTable) _component;

				if (isColumnSelectionAllowed(table)) {
					return getValueAt(table, getMainIndex(), index);
				}
				else if (isRowSelectionAllowed(table)) {
					return getValueAt(table, index, getMainIndex());
				}
				else {
					// When the search is limited to selected rows, cells in columns outside
					// getSearchColumnIndices() are skipped by returning null.
					if (isSearchSelectedRows()) {
						int columnIndex = index % table.getColumnCount();

						boolean doNotSearch = true;
						for (int i : getSearchColumnIndices()) {
							if (i == columnIndex) {
								doNotSearch = false;
							}
						}
						if (doNotSearch) {
							return null; // this will skip the element and continue the search
						}
						int rowIndex = index / table.getColumnCount();
						return getValueAt(table, rowIndex, columnIndex);
					}
					else {
						int columnIndex = index % table.getColumnCount();
						int rowIndex = index / table.getColumnCount();
						return getValueAt(table, rowIndex, columnIndex);
					}

				}
			}

			@Override protected void keyTypedOrPressed(KeyEvent keyEvent) {
				// Cell editing is blocked for every key except F2 while the searchable
				// handles the event; the flag is cleared again after the super call, so it only
				// covers the time inside this method.
				blockCellEditing = keyEvent.getKeyCode() != KeyEvent.VK_F2;
				// F3 jumps to the next match of the current search text before the
				// normal key handling runs.
				if (keyEvent.getKeyCode() == KeyEvent.VK_F3) {
					// F3
					String s = mySearchable.getSearchingText();
					// findNext looks for the next match of the current search text, and
					// setSelectedIndex with false selects it in place of the current selection.
					int nextPos = findNext(s);
					setSelectedIndex(nextPos, false);
				}
				
				super.keyTypedOrPressed(keyEvent);
				blockCellEditing = false;
				
			}

		};

		// Search ignores case, accepts wildcards, and runs 5 ms after the last keystroke.
		mySearchable.setCaseSensitive(false);
		mySearchable.setWildcardEnabled(true);
		if (liveSearchSearchLabel != null) {
			mySearchable.setSearchLabel(liveSearchSearchLabel);
		}
		mySearchable.setRepeats(true);
		mySearchable.setSearchingDelay(5);
		setSearchColumnIndices();
	}

	/**
	 * Returns false for every cell while the searchable handles a key other than F2, so a typed
	 * key does not start an editor.
	 */
	@Override public boolean isCellEditable(int row, int column) {

		return blockCellEditing ? false : super.isCellEditable(row, column);
	}

	/**
	 * Builds one entry per visible column. getColumns() lists the visible columns in view order,
	 * so the array holds the view indices 0 to n-1, for example {0, 1, 2} for three visible
	 * columns.
	 */
	protected void setSearchColumnIndices() {
		List<TableColumn> cols = getColumns();
		int[] colIndex = new int[cols.size()];

		int i = 0;
		for (TableColumn col : cols) {
			TableColumnExt colExt = (TableColumnExt) col;
			colIndex[i] = convertColumnIndexToView(colExt.getModelIndex());
			i++;
		}
		mySearchable.setSearchColumnIndices(colIndex);
	}

	/**
	 * Each new background also resets the second stripe color to a value that
	 * HC_UMUI2.getStripColor derives from it. A caller who wants its own stripe color must call
	 * setBackground2 afterwards, as setDarkMode does.
	 */
	@Override public void setBackground(Color bg) {
		super.setBackground(bg);
		background2 = HC_UMUI2.getStripColor(getBackground(), getBackground());
	}

	/**
	 * Removing and re-adding the existing listeners puts the drag listener ahead of them in the
	 * listener list.
	 */
	private void useOptimizedDnd() {
		MouseListener[] mls = this.getMouseListeners();
		for (MouseListener ml : mls) {
			removeMouseListener(ml);
		}

		MouseInputAdapter dndML = new MouseInputAdapter() {
			@Override public void mousePressed(final MouseEvent e) {
				setDndStartPoint(e.getPoint());
			}

			@Override public void mouseReleased(final MouseEvent e) {
				setDndStartPoint(null);
			}

			@Override public void mouseDragged(final MouseEvent e) {
				// A drag is only exported as a MOVE when drag is enabled and the selection mode
				// allows multiple intervals.
				if (getDragEnabled() && (getSelectionModel().getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)) {
					getTransferHandler().exportAsDrag(UMJTable.this, e, TransferHandler.MOVE);
				}
			}

			@Override public void mouseMoved(MouseEvent e) {
			}

			// On macOS, leaving the table keeps the drag start point, so the selection lock in
			// changeSelection stays in place until the mouse is released.
			@Override public void mouseExited(MouseEvent e) {

				if (!HC_OS.isMacOSX()) {
					setDndStartPoint(null);
					super.mouseExited(e);
				}
			}
		};
		addMouseMotionListener(dndML);
		addMouseListener(dndML);

		// previously installed listeners are re-added after the drag listener
		for (MouseListener m : mls) {
			addMouseListener(m);
		}
	}

	public void setDndStartPoint(Point point) {
		dndStartPoint = point;
	}

	public Color getBackground2() {
		return background2;
	}

	public void setBackground2(Color color) {
		background2 = color;
	}

	public int getDndRow() {
		return dndRow;
	}

	public void setDndRow(int row) {
		// Repaints so that paintComponent redraws the drop line at the new row.
		dndRow = row;
		repaint();
	}

	public Color getHighlightForeground() {
		return highlightForeground;
	}

	/**
	 * Before setTableSearchEnabled has created the highlighter, the color is only stored here.
	 * createSearchTypes then applies it to the new highlighter.
	 */
	public void setHighlightForeground(Color highlightForeground) {
		this.highlightForeground = highlightForeground;
		if (patternHighlighter != null) {
			patternHighlighter.setForeground(highlightForeground);
		}
	}

	public MultiColumnPatternPredicate getHighlightPredicate() {
		return highlightPredicate;
	}

	/**
	 * The predicate is only stored here. highlightTable sets the pattern on it and hands it to the
	 * highlighter.
	 */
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
		patternFilter.setEnabled(true);
	}

	public ColorHighlighter getPatternHighlighter() {
		return patternHighlighter;
	}

	/**
	 * This overload stores and enables the filter exactly as setPatternFilter does, and leaves
	 * patternHighlighter unchanged.
	 */
	public void setPatternHighlighter(MultiColumnPatternFilter patternFilter) {
		this.patternFilter = patternFilter;
		patternFilter.setEnabled(true);

	}

	public void setPatternHighlighter(ColorHighlighter patternHighlighter) {
		this.patternHighlighter = patternHighlighter;
	}

	public boolean isDarkMode() {
		return darkMode;
	}

	/**
	 * In both branches setBackground comes before setBackground2, because setBackground recomputes
	 * background2 and would otherwise replace the color set here.
	 */
	public void setDarkMode(boolean darkMode) {
		this.darkMode = darkMode;
		if (darkMode) { // darkmode

			setBackground(new Color(0x2C2C2C));
			setBackground2(new Color(0x2E2E2E));
			setForeground(new Color(230, 230, 230));
			setGridColor(new Color(77, 77, 77));
			setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
			setSelectionForeground(UIManager.getColor("Table.selectionForeground"));
		}
		else { // normalmode
			setBackground(tableBackgroundColor1);
			setBackground2(tableBackgroundColor2);
			setForeground(Color.black);
			setGridColor(new Color(0xd9d9d9));
			setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
			setSelectionForeground(UIManager.getColor("Table.selectionForeground"));

		}
	}

	public boolean isUseLiveSearch() {
		return useLiveSearch;
	}

	/**
	 * Each time live search is switched on, a new searchable is built. Switching it off uninstalls
	 * the current one and lets keystrokes start cell editing again.
	 */
	public void setUseLiveSearch(boolean useLiveSearch) {
		this.useLiveSearch = useLiveSearch;
		if (this.useLiveSearch) {
			makeSearchable();
			setAutoStartEditOnKeyStroke(false);
		}
		else {
			if (mySearchable != null) {
				SearchableUtils.uninstallSearchable(mySearchable);
			}
			setAutoStartEditOnKeyStroke(true);
		}
	}

	public boolean isUseStrippedBackground() {
		return useStrippedBackground;
	}

	/**
	 * Repaints so the viewport redraws stripes and the highlighter sets label opacity again.
	 */
	public void setUseStrippedBackground(boolean useStrippedBackground) {
		this.useStrippedBackground = useStrippedBackground;
		repaint();
	}

	/**
	 * Puts the table into a StripedViewport of the scroll pane that holds it and, with fixed rows,
	 * puts the header with the fixed rows table into the scroll pane's column header.
	 */
	@Override protected void configureEnclosingScrollPane() {
		// Works only when this table is the view of an enclosing JScrollPane's viewport. In every
		// other case it returns after the super call.
		super.configureEnclosingScrollPane();
		final JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (sp == null || sp.getViewport().getView() != this) {
			return;
		}
		// The fixed rows table is built once, and any renderers registered earlier are applied to
		// it. A new header panel holding the table header and the fixed table then becomes the
		// column header.
		if (containsFixedRows()) {
			if (fixedTable == null) {
				fixedTable = new FixedRowsTable(this, fixedRows);
				fixedTableCellRenderer.forEach(fixedTable::setDefaultRenderer);
			}
			sp.setColumnHeaderView(new FixedRowsTableHeader(this, fixedTable));
		}
		// the viewport is swapped later, as the scroll pane may still be adding its children now
		SwingUtilities.invokeLater(() -> {
			// Replacing the viewport adds the table again, which runs this method once more. The
			// instanceof check stops that second run from swapping the viewport again.
			if (sp.getViewport().getView() == this && !(sp.getViewport() instanceof StripedViewport)) {
				sp.setViewport(new StripedViewport(this));
				sp.setViewportView(this);
			}
		});
	}

	public boolean isTableSearchEnabled() {
		return tableSearchEnabled;
	}

	/**
	 * Every call builds a new filter, highlighter and predicate, whatever the value of enable.
	 * Call setSearchType after this, because this method does not apply the search type.
	 */
	public void setTableSearchEnabled(boolean enable) {
		tableSearchEnabled = enable;
		createSearchTypes();
		createHighlightPredicate();
	}

	/**
	 * Does nothing until a filter exists and table search is enabled. The filter matches the
	 * wildcard pattern without regard to case.
	 */
	public void filterTable(String search) {
		if (patternFilter != null && isTableSearchEnabled()) {
			patternFilter.setPattern(getPattern(search), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}

	}

	private String getPattern(String keyword) {
		// Asterisks become ".*" wildcards; the rest of the keyword is quoted, so it is matched as
		// plain text. For example "rock*" becomes "(^|(\s+))\Qrock\E.*\Q\E.*", which matches at
		// the start of the text or after whitespace.
		keyword = Pattern.quote(keyword).replace("*", "\\E.*\\Q"); // wegen wildcard
		return "(^|(\\s+))" + keyword + ".*";
	}

	/**
	 * Expects the model to be an AbstractTableModel, because getTableModel casts to it.
	 */
	public void fireTableDataChanged() {
		getTableModel().fireTableDataChanged();
	}

	/**
	 * wenn selected & focusable, müssen horizontale linien unter der zeile gezeichnet werden
	 * 
	 * @param renderer
	 * @param selected
	 * @param focused
	 */
	private void fixMacOsCellRendererBorder(JComponent renderer, boolean selected, boolean focused) {

		// Selected cells get a 1-pixel bottom line. Unselected cells get a 1-pixel empty bottom
		// inset, so cell content has the same height either way.
		Border border;
		if (selected) {
			border = BorderFactory.createMatteBorder(0, 0, 1, 0, focused ? MAC_FOCUSED_SELECTED_CELL_HORIZONTAL_LINE_COLOR
					: MAC_UNFOCUSED_SELECTED_CELL_HORIZONTAL_LINE_COLOR);
		}
		else {
			border = BorderFactory.createEmptyBorder(0, 0, 1, 0);
		}
		/** vertical lines */
		if (getShowVerticalLines()) {

			Color verticalLineColor;
			if (focused) {
				verticalLineColor = selected ? MAC_FOCUSED_SELECTED_VERTICAL_LINE_COLOR : MAC_FOCUSED_UNSELECTED_VERTICAL_LINE_COLOR;
			}
			else {
				verticalLineColor = selected ? MAC_UNFOCUSED_SELECTED_VERTICAL_LINE_COLOR : MAC_UNFOCUSED_UNSELECTED_VERTICAL_LINE_COLOR;
			}
			// With vertical lines shown, a 1-pixel right line is nested inside the bottom border,
			// colored by focus and selection.
			Border verticalBorder = BorderFactory.createMatteBorder(0, 0, 0, 1, verticalLineColor);
			border = BorderFactory.createCompoundBorder(border, verticalBorder);
		}

		renderer.setBorder(border);
	}

	/**
	 * Looks the column up by the given identifier through JXTable.getColumnExt(Object), not by a
	 * model index.
	 */
	public TableColumnExt getColumnExtFromModelIndex(String headerValue) {
		return getColumnExt(headerValue);
	}

	/**
	 * Sucht die Spalte (auch ausgeblendete) anhand ihres Model-Index.
	 * 
	 * @param modelIndex
	 * @return jxtable-columnextended or null
	 */
	public TableColumnExt getColumnExtFromModelIndex(final int modelIndex) {
		// getColumns(true) includes hidden columns, so hidden ones are found as well. It returns
		// null only when no column has this model index.
		for (TableColumn col : getColumns(true)) {
			if (col.getModelIndex() == modelIndex) {
				return (TableColumnExt) col;
			}
		}
		return null;
	}

	/**
	 * Returns only visible columns. A hidden column converts to view index -1 and yields null, as
	 * does any model index at or above the total column count. Both indices are printed to
	 * standard output.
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

	public int getNextRow(int row, boolean wrap, boolean stopOnEnd) {
		// Examples with 5 rows: row 4 gives 0 with wrap, 4 with stopOnEnd, and -1 with neither
		// flag. Row -1 with both flags false gives -1, and row -1 with either flag gives 0.
		if (stopOnEnd || row != -1 || wrap) {
			int rowTo = row + 1;
			int rowCount = getRowCount();
			if (rowTo > rowCount - 1) {
				if (wrap) {
					rowTo = 0;
				}
				else if (stopOnEnd) {
					rowTo = rowCount - 1;
				}
				else {
					rowTo = -1;
				}
			}
			return rowTo;
		}

		return -1;
	}

	public int getPreviousRow(int row, boolean wrap) {
		int rowTo = row - 1;
		// Row 0 gives the last row with wrap and stays at 0 without it. An empty table with wrap
		// gives -1.
		if (rowTo < 0) {
			if (wrap) {
				rowTo = getRowCount() - 1;
			}
			else {
				rowTo = 0;
			}
		}
		return rowTo;
	}

	/**
	 * With no selection, getSelectedColumn returns -1, and the conversion passes -1 through.
	 */
	public int getSelectedColumnModel() {
		int col = getSelectedColumn();
		return convertColumnIndexToModel(col);
	}

	/**
	 * With no selection, the overridden convertRowIndexToModel also returns -1, even while a
	 * sorter is installed.
	 */
	public int getSelectedRowModel() {
		int row = getSelectedRow();
		return convertRowIndexToModel(row);
	}

	@Override public int getSelectedRow() {
		if (!containsFixedRows()) {
			return super.getSelectedRow();
		}
		return super.getSelectedRow();
	}

	public boolean containsFixedRows() {
		return fixedRows > 0;
	}

	/**
	 * Any exception from the sorter's conversion, for example an index out of range, gives -1
	 * instead of reaching the caller.
	 */
	@Override public int convertRowIndexToModel(int i) {
		try {
			return super.convertRowIndexToModel(i);
		}
		catch (Exception e) {
		}
		return -1;

	}

	protected AbstractTableModel getTableModel() {
		return (AbstractTableModel) getModel();
	}

	/**
	 * Returns null for every mouse event, so no cell or renderer tooltips are shown.
	 */
	@Override public String getToolTipText(MouseEvent event) {
		return null;
	}

	@Override public Object getValueAt(int row, int column) {
		return super.getValueAt(row, column);
	}

	/**
	 * Needs setTableSearchEnabled to have run, because it uses highlightPredicate and
	 * patternHighlighter. text must not be null.
	 */
	public void highlightTable(String text) {
		Pattern p = null;
		if (!text.equals("")) {
			p = Pattern.compile(getPattern(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
		else {
			p = Pattern.compile(nullPattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}

		// The predicate goes onto the highlighter on every call, which replaces the NEVER
		// predicate it was created with, and the repaint then applies it.
		highlightPredicate.setPattern(p);
		patternHighlighter.setHighlightPredicate(highlightPredicate);
		repaint();
	}

	/**
	 * Draw line on drag and drop.
	 * 
	 * @param g
	 */
	@Override protected void paintComponent(final Graphics g) {

		// Cells are painted first so the drop line lies on top of them.
		super.paintComponent(g);

		final Graphics2D g2d = (Graphics2D)g;

		if (dndRow > 0) {
			g2d.setColor(Color.red);
			// The line sits at the top edge of dndRow. The translation is undone afterwards so the
			// rest of the painting uses unshifted coordinates.
			Rectangle rect = getCellRect(dndRow, 0, true);
			g2d.translate(0, rect.y);
			g2d.drawLine(0, 0, getWidth(), 0);
			g2d.translate(0, -rect.y);
		}

	}

	/**
	 * Ruft {@link #refreshSortIconForMac(int, SortOrder)} mit aktueller {@link #getSortedColumn()} auf.
	 */
	protected void refreshSortIconForMac() {
		// Uses the model index of the sorted column, converted to its view position. Nothing
		// happens when no column is sorted.
		TableColumn tc = getSortedColumn();
		if (tc != null) {
			refreshSortIconForMac(convertColumnIndexToView(tc.getModelIndex()), getSortOrder(tc.getModelIndex()));
		}
	}

	/**
	 * Löscht einzeiligen Table-Eintrag nach ViewIndex.
	 * 
	 * @param viewIndex
	 */
	public void removeRow(int viewIndex) {
		// Only a DefaultTableModel supports row removal. Any other model prints a message and
		// nothing is removed.
		if (!(getModel() instanceof DefaultTableModel)) {

			System.out.println("method only works for DefaultTableModel");
			return;
		}
		// This uses the selection from before the removal; without one nothing is reselected.
		int[] selectedRows = getSelectedRows();
		((DefaultTableModel) getModel()).removeRow(convertRowIndexToModel(viewIndex));
		if (selectedRows.length > 0) {
			selectRow(selectedRows[0]);
		}
	}

	/**
	 * Selects an index of the table
	 * 
	 * @param rowViewIndex
	 *            the row to select
	 */
	public void selectRow(int rowViewIndex) {
		// Indices outside the table are clamped, for example -3 becomes 0 and 12 in a 10-row table
		// becomes 9.
		if (rowViewIndex < 0) {
			rowViewIndex = 0;
		}
		else if (rowViewIndex >= getRowCount()) {
			rowViewIndex = getRowCount() - 1;
		}
		// With toggle and extend both false, the row replaces the current selection, and the
		// current selected column is kept.
		this.changeSelection(rowViewIndex, getSelectedColumn(), false, false);
		if (requestFocusWhenSelectingRow) {
			requestFocus(true);
		}
	}

	/**
	 * wenn eine zeile gezogen wird (dndStartPoint gesetzt) dann muss diese methode verhindern das eine andere zeile selektiert wird.
	 */
	@Override public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Example: with a drag started on row 3, a request to select row 5 is ignored and only row
		// 3 can be selected. Rows at or beyond the row count are always ignored.
		int row = -1;

		if (dndStartPoint != null) {
			row = rowAtPoint(dndStartPoint);
		}

		if ((dndStartPoint == null) || (rowIndex == row)) {
			if (rowIndex < getRowCount()) {
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
			}
		}
	}

	/**
	 * Löscht alle selektierten Table-Einträge.
	 */
	public void removeSelectedRows() {
		// getSelectedRows is read before any removal, because each removal changes the selection.
		if (!(getModel() instanceof DefaultTableModel)) {
			System.out.println("UMJTable: method only works for DefaultTableModel");
			return;
		}
		int[] rows = getSelectedRows();
		int i = 0;
		// Every earlier removal shifts later view rows up by one, so i is subtracted before the
		// view index is converted; e.g. selected view rows 2,5 remove view rows 2 and then 4.
		for (int row : rows) {
			// get index of row
			((DefaultTableModel) getModel()).removeRow(convertRowIndexToModel(row - i));
			i++;
		}
		// With a selection, this reselects at the old first index (or the new last row).
		if (rows.length > 0) {
			selectRow(rows[0]);
		}
	}

	@Override public int[] getSelectedRows() {
		return super.getSelectedRows();
	}

	public void selectFirstRow() {
		selectRow(0);
	}

	public void selectLastRow() {
		selectRow(getRowCount() - 1);
	}

	/**
	 * Selects the next row in the table
	 */
	public void selectNextRow() {
		selectNextRow(true);
	}

	public void selectNextRow(boolean wrapAutomatically) {
		// With no selection, -1 + 1 gives row 0. From the last row, wrap goes to 0, and without
		// wrap it stays on the last row.
		int next_row_index = getSelectedRow() + 1;

		if (next_row_index >= getRowCount()) {
			if (wrapAutomatically) {
				next_row_index = 0;
			}
			else {
				next_row_index = getRowCount() - 1;
			}
		}
		else if (next_row_index < 0) {

			if (wrapAutomatically) {
				next_row_index = getRowCount() - 1;
			}
			else {
				next_row_index = 0;
			}
		}

		// clearSelection also clears the column selection, so selectRow passes column -1 to
		// changeSelection.
		clearSelection();
		selectRow(next_row_index);
	}

	/**
	 * Selects the previous row in the table
	 */
	public void selectPreviousRow() {
		selectPreviousRow(true);
	}

	public void selectPreviousRow(boolean wrapAutomatically) {
		// With no selection, -1 - 1 gives -2, which goes to the last row with wrap or to 0 without
		// it. From row 0, wrap goes to the last row.
		int row_index = getSelectedRow() - 1;

		if (row_index >= getRowCount()) {
			if (wrapAutomatically) {
				row_index = 0;
			}
			else {
				row_index = getRowCount() - 1;
			}
		}
		else if (row_index < 0) {

			if (wrapAutomatically) {
				row_index = getRowCount() - 1;
			}
			else {
				row_index = 0;
			}
		}
		clearSelection();
		selectRow(row_index);
	}

	/**
	 * Selects or deselects an index of the table
	 * 
	 * @param rowViewIndex
	 *            the row to select
	 * @param select
	 *            true to select, false to deselect
	 */
	public void selectRow(int rowViewIndex, boolean select) {
		ListSelectionModel selectionModel = getSelectionModel();

		if (rowViewIndex < getRowCount()) {
			if (select) {
				// toggle=true flips the row's state, so passing a row that is already selected
				// deselects it. Negative indices pass the row count check.
				changeSelection(rowViewIndex, getSelectedColumn(), true, false);
			}
			else {
				selectionModel.removeSelectionInterval(rowViewIndex, rowViewIndex);
			}

			if (requestFocusWhenSelectingRow) {
				requestFocus(true);
			}
		}
	}

	/**
	 * Installs, for columnClass, a renderer that shows the MultiTableModel value two rows further
	 * down, so view row 0 displays model row 2. The model must be a MultiTableModel.
	 */
	public void setDefaultRenderer_(Class<?> columnClass, TableCellRenderer renderer) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer() {
			@Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				value = ((MultiTableModel) getModel()).getValueAt(row + 2, column);
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		};
		super.setDefaultRenderer(columnClass, dtcr);
	}

	/**
	 * Before the fixed table exists, the renderer is stored and applied when
	 * configureEnclosingScrollPane creates the table.
	 */
	public void setFixedRowsCellRenderer(Class<Object> objectClass, DefaultTableCellRenderer cr) {
		if (fixedTable != null) {
			fixedTable.setDefaultRenderer(objectClass, cr);
		}
		else {
			fixedTableCellRenderer.put(objectClass, cr);
		}
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
		repaint();
	}

	/**
	 * The predicate is created when missing, but patternFilter must already exist from
	 * setTableSearchEnabled. SEARCH_SPECIFIC_COLUMNS with a null list changes neither the filter
	 * nor the predicate.
	 */
	public void setSearchColumns(int searchColumnType, Integer... searchColumns) {
		if (highlightPredicate == null) {
			createHighlightPredicate();
		}
		if (searchColumnType == SEARCH_ALL_COLUMNS) {
			patternFilter.setFilterOnlyVisibleColumns(false);
			patternFilter.setFilterCols(null);

			// The predicate types -1, -2 and -3 go with all, visible and specific columns; -2 is
			// also the default that createHighlightPredicate uses.
			highlightPredicate.setSearchColumnsType(-1);
			highlightPredicate.setTestColumns(null);
		}
		else if (searchColumnType == SEARCH_ONLY_VISIBLE_COLUMNS) {
			patternFilter.setFilterOnlyVisibleColumns(true);
			patternFilter.setFilterCols(null);

			highlightPredicate.setSearchColumnsType(-2);
			highlightPredicate.setTestColumns(null);
		}
		else if (searchColumnType == SEARCH_SPECIFIC_COLUMNS && searchColumns != null) {
			patternFilter.setFilterOnlyVisibleColumns(false);
			patternFilter.setFilterCols(searchColumns);

			highlightPredicate.setSearchColumnsType(-3);
			highlightPredicate.setTestColumns(searchColumns);
		}

	}

	private void createHighlightPredicate() {

		// Each call replaces the predicate. The highlighter only receives the new one at the next
		// highlightTable call.
		highlightPredicate = new MultiColumnPatternPredicate(-2, this);
	}

	@Override public void setSortOrder(int columnIndex, SortOrder sortOrder) {
		super.setSortOrder(columnIndex, sortOrder);

		// columnIndex is a view index here, which is what refreshSortIconForMac expects.
		if (isSortable() && HC_OS.isMacOSX()) {
			refreshSortIconForMac(columnIndex, sortOrder);
		}
	}

	/**
	 * Setzt die Sortierungs-Client-Properties am Table-Header (für MacOS).
	 * 
	 * @param colViewIndex
	 *            Spalten-Viewindex der bei der Sortierung genutzt wurde
	 * @param sortOrder
	 *            SortOrder der Sortierung
	 */
	protected void refreshSortIconForMac(int colViewIndex, SortOrder sortOrder) {
		JTableHeader header = getTableHeader();

		if (header != null) {
			header.putClientProperty("JTableHeader.selectedColumn", colViewIndex);
			// Any order other than ASCENDING, including UNSORTED, is stored as the descending
			// value.
			header.putClientProperty("JTableHeader.sortDirection", sortOrder.equals(SortOrder.ASCENDING) ? "ascending" : "decending");
		}
	}

	private void createSearchTypes() {

		patternFilter = new MultiColumnPatternFilter(this);
		// The new filter covers only visible columns until setSearchColumns changes this.
		patternFilter.setFilterOnlyVisibleColumns(true);
		patternFilter.setEnabled(true);

		patternHighlighter = new ColorHighlighter(HighlightPredicate.NEVER); // no row marked before highlightTable

		patternHighlighter.setForeground(highlightForeground);
	}

	public void useSearchHighlighter(boolean use) {
		if (getHighlighters().length == 0) {
		}

		// Needs the highlighter that setTableSearchEnabled created.
		if (use) {
			addHighlighter(patternHighlighter);
		}
		else {
			removeHighlighter(patternHighlighter);
		}
	}

	@Override public void toggleSortOrder(int columnIndex) {
		super.toggleSortOrder(columnIndex);
		if (HC_OS.isMacOSX()) {
			refreshSortIconForMac(columnIndex, getSortOrder(columnIndex));
		}
	}

	/**
	 * Runs again on every look-and-feel change.
	 */
	@Override public void updateUI() {
		super.updateUI();
		refreshColorsFromUI();
	}

	private void refreshColorsFromUI() {
		Color c = UIManager.getColor("Table.alternateBackground.2");

		// background2 is only filled when it is null, so a color set through setBackground,
		// setBackground2 or setDarkMode survives a look-and-feel change.
		if (background2 == null) {
			background2 = c;
		}
	}

	public void useSearchFilter(boolean use) {
		if (use) {
			patternFilter.setEnabled(true);
		}
		else {
			// Switching off sets an empty pattern and leaves the filter enabled.
			patternFilter.setPattern("", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		}
	}

	public SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
		// Each branch turns off the other mechanism before turning on its own. The two search
		// modes turn off both the filter and the highlighter.
		if (isTableSearchEnabled()) {
			switch (searchType) {
				case SEARCH_TYPE_FILTER:
					useSearchHighlighter(false);
					useSearchFilter(true);
				break;
				case SEARCH_TYPE_HIGHLIGHTER:
					useSearchFilter(false);
					useSearchHighlighter(true);
				break;
				case SEARCH_TYPE_SEARCH:
				case SEARCH_TYPE_LIVE_SEARCH:
					useSearchFilter(false);
					useSearchHighlighter(false);
				break;
			}
		}

	}

	/**
	 * Added to the table by each StripedViewport constructor. It changes only JLabel renderers and
	 * returns every other component unchanged.
	 */
	private static class StripedTableHighlighter extends AbstractHighlighter {
		@Override protected Component doHighlight(Component component, ComponentAdapter componentAdapter) {

			if (component instanceof JLabel) {

				JLabel label = (JLabel) component;

				// The border is cleared first, so label.getBorder() below returns null and the
				// compound border holds only the margin.
				label.setBorder(null);
				CompoundBorder cp = new CompoundBorder(marginBorder, label.getBorder());

				label.setBorder(cp);
				// unselected cells let the stripes of the viewport shine through the table
				label.setOpaque(componentAdapter.isSelected() || !((UMJTable) componentAdapter.getComponent()).isUseStrippedBackground());
			}
			return component;
		}
	}

	/*************************************************************
	 * Inner classes
	 */

	/**
	 * Compound viewport that handles drawing of striped background.
	 */
	private static class StripedViewport extends JViewport {
		/**
		 * -1 on every branch, so each vertical line is drawn one pixel left of the column's right
		 * edge. It is static and shared by all viewports.
		 */
		public static int verticalLineOffset = -1;

		static {
			if (HC_OS.isWindows()) {
				verticalLineOffset = -1;
			}
			else if (HC_OS.isMacOSX()) {
				verticalLineOffset = -1;
			}
		}

		/**
		 * The buffers, cached clip bounds, size and flags below serve the _cached paint variants.
		 * repaintVerticalLines is also set by the column width listener and by
		 * paintVerticalGridLines.
		 */
		private final UMJTable fTable;

		private BufferedImage stripedBackgroundBuffer;

		private Rectangle oldClipBounds;

		private BufferedImage verticalLinesBackgroundBuffer;

		private boolean repaintVerticalLines = true;

		private boolean repaintStripedBackground = true;

		private int oldWidth = -1;

		private int oldHeight = -1;

		private int stripedBackgroundBufferYOffset = 0;

		/**
		 * The viewport is non-opaque so stripes painted in paintComponent show through, and the
		 * highlighter lets unselected cells show the stripes as well.
		 */
		public StripedViewport(UMJTable table) {
			fTable = table;
			setOpaque(false);
			initListeners();
			table.addHighlighter(new StripedTableHighlighter());
		}

		private void initListeners() {
			PropertyChangeListener listener = createTableColumnWidthListener();
			// The listener is added only to columns present when the viewport is built, so columns
			// added later do not trigger this repaint.
			for (int i = 0; i < fTable.getColumnModel().getColumnCount(); i++) {
				TableColumn column = fTable.getColumnModel().getColumn(i);
				column.addPropertyChangeListener(listener);
			}
		}

		private PropertyChangeListener createTableColumnWidthListener() {
			return new PropertyChangeListener() {
				@Override public void propertyChange(PropertyChangeEvent evt) {
					// Only width changes mark the vertical lines as dirty, because only widths
					// move the line positions.
					if (evt.getPropertyName().equals("width")) {
						repaintVerticalLines = true;
						repaint();
					}
				}
			};
		}

		@Override protected void paintComponent(Graphics g) {
			// Order matters: stripes first, then grid lines, then super, which paints the
			// transparent table on top of both.
			if (fTable.isUseStrippedBackground()) {
				paintStripedBackground(g);
			}
			paintVerticalGridLines(g);
			super.paintComponent(g);
		}

		private void paintStripedBackground_cached(Graphics g) {
			Rectangle clipBounds = g.getClipBounds();
			int topY = clipBounds.y;
			int rowHeight = fTable.getRowHeight();

			int clipYRelativeToTable = getViewPosition().y + topY;

			int currentRow = clipYRelativeToTable / rowHeight;

			int bottomY = topY + rowHeight;
			stripedBackgroundBufferYOffset = bottomY - (clipYRelativeToTable % (rowHeight * 2));
			bottomY -= clipYRelativeToTable % rowHeight;

			// The buffer and the redraw flag are reset when any part of the clip rectangle differs
			// from the previous paint.
			if ((oldClipBounds == null) || (clipBounds.x != oldClipBounds.x) || (clipBounds.y != oldClipBounds.y)
					|| (clipBounds.width != oldClipBounds.width) || (clipBounds.height != oldClipBounds.height)) {
				stripedBackgroundBuffer = null;
				repaintStripedBackground = true;
			}

			if (stripedBackgroundBuffer == null) {
				stripedBackgroundBuffer = HC_UMUI.createCompatibleImage((int) clipBounds.getWidth(), (int) clipBounds.getHeight(),
						Transparency.TRANSLUCENT);
			}

			if (repaintStripedBackground) {
				/** alt hintergrund löschen */
				Graphics2D g2dB = (Graphics2D) stripedBackgroundBuffer.getGraphics();
				Composite oldcomp = g2dB.getComposite();
				g2dB.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));

				Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, stripedBackgroundBuffer.getWidth(), stripedBackgroundBuffer.getHeight());

				g2dB.fill(rect);
				g2dB.setComposite(oldcomp);

				while (topY < clipBounds.y + clipBounds.height) {
					g2dB.setColor(getRowColor(currentRow++));
					g2dB.fillRect(clipBounds.x, topY, clipBounds.width, bottomY);
					topY = bottomY;
					bottomY += rowHeight;
				}
				g2dB.dispose();

				repaintStripedBackground = false;
			}

			// The buffer is drawn shifted by an offset derived from the scroll position modulo two
			// row heights, which keeps the stripe phase in line with the rows.
			g.drawImage(stripedBackgroundBuffer, 0, stripedBackgroundBufferYOffset, null);
			oldClipBounds = (Rectangle) clipBounds.clone();
		}

		/**
		 * Zeichnet abwechselnde Zeilen-Hintergrundfarben der Tabelle (fTable) von oben nach unten.
		 * 
		 * @param g
		 */
		private void paintStripedBackground(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			Rectangle clipBounds = g.getClipBounds();
			int topY = clipBounds.y;
			int rowHeight = fTable.getRowHeight();
			// Example: row height 20, view y 50, clip y 0 give clipYRelativeToTable 50, currentRow
			// 2, and a first band ending at bottomY 20 - 10 = 10, the rest of row 2.
			int clipYRelativeToTable = getViewPosition().y + topY;
			int currentRow = clipYRelativeToTable / rowHeight;
			int bottomY = topY + rowHeight;
			bottomY -= (clipYRelativeToTable % rowHeight);

			// currentRow is increased before the color is chosen, so the band for row 2 is colored
			// with getRowColor(3), the table background.
			while (topY < (clipBounds.y + clipBounds.height)) {
				currentRow++;
				g2d.setColor(getRowColor(currentRow));
				g2d.fillRect(clipBounds.x, topY, clipBounds.width, bottomY);
				topY = bottomY;
				bottomY += rowHeight;
			}
		}

		/**
		 * Gibt Hintergrundfarbe abhängig von int row zurück. Hintergrundfarbe ist abhängig von einer simplen Modulo-Rech., falls die Zahl gerade bzw. ungerade ist.
		 * 
		 * @param rowIndex
		 */
		private Color getRowColor(int rowIndex) {
			// Even indices use the second stripe color and odd indices use the table background.
			return (rowIndex % 2) == 0 ? fTable.getBackground2() : fTable.getBackground();
		}

		/**
		 * Zeichnet vertikale Linien abhängig von table-column-width.
		 * 
		 * @param g
		 */
		private void paintVerticalGridLines(Graphics g) {
			// x adds up the widths of the visible columns. With widths 100 and 80, lines fall at x
			// 99 and 179, from the clip top down to the viewport height.
			Graphics2D g2d = (Graphics2D) g;
			int x = 0;
			g2d.setColor(fTable.getGridColor());

			// draw vertical grid
			int columnCount = fTable.getColumnCount();
			TableColumnModel model = fTable.getColumnModel();
			for (int i = 0; i < columnCount; i++) {
				TableColumn column = model.getColumn(i);
				x += column.getWidth();
				g2d.drawLine(x + verticalLineOffset, g.getClipBounds().y, x + verticalLineOffset, getHeight());
			}
			repaintVerticalLines = false;
		}

		private void paintVerticalGridLines_cached(Graphics g) {
			// A change in viewport size discards the buffer and forces the lines to be redrawn at
			// the new size.
			if ((getWidth() != oldWidth) || (getHeight() != oldHeight)) {
				verticalLinesBackgroundBuffer = null;
				repaintVerticalLines = true;
				oldWidth = getWidth();
				oldHeight = getHeight();
			}

			if (verticalLinesBackgroundBuffer == null) {
				verticalLinesBackgroundBuffer = HC_UMUI.createCompatibleImage(getWidth(), getHeight(), Transparency.TRANSLUCENT);
			}

			if (repaintVerticalLines) {
				Graphics2D g2dB = (Graphics2D) verticalLinesBackgroundBuffer.getGraphics();
				
				Composite oldcomp = g2dB.getComposite();
				g2dB.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));

				Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, verticalLinesBackgroundBuffer.getWidth(), verticalLinesBackgroundBuffer.getHeight());

				g2dB.fill(rect);
				g2dB.setComposite(oldcomp);

				int x = 0;
				g2dB.setColor(fTable.getGridColor());

				// draw vertical grid
				int columnCount = fTable.getColumnCount();
				TableColumnModel model = fTable.getColumnModel();
				for (int i = 0; i < columnCount; i++) {
					TableColumn column = model.getColumn(i);
					x += column.getWidth();
					g2dB.drawLine(x + verticalLineOffset, g.getClipBounds().y, x + verticalLineOffset, getHeight());
				}
				g2dB.dispose();
				repaintVerticalLines = false;
			}

			g.drawImage(verticalLinesBackgroundBuffer, 0, 0, null);

		}
	}

	/**
	 * Stacks the main table header in row 0 and the fixed rows table in row 1 of a single column
	 * with no insets or gaps. Adding the header here moves it out of its previous parent.
	 */
	class FixedRowsTableHeader extends JPanel {

		private JTable table;

		private JTable fixedTable;

		FixedRowsTableHeader(JTable table, JTable fixedTable) {
			this.table = table;
			this.fixedTable = fixedTable;
			setLayout(new MigLayout("insets 0 0 0 0,gap 0 0 0, fill", "[]", "[][]"));
			JTableHeader th = table.getTableHeader();
			add(th, "cell 0 0, growx");
			add(fixedTable, "cell 0 1, growx");
		}
	}

	class FixedRowsTable extends JXTable {

		private JTable table;

		FixedRowsTable(JTable table, int fixedRows) {
			this.table = table;
			// Both models are built from the main table before its model is replaced. The fixed
			// table then gets the first model, and the main table gets the second through its
			// overridden setModel.
			MultiTableModel ftm = new MultiTableModel(this.table, true, fixedRows);
			MultiTableModel vtm = new MultiTableModel(this.table, false, fixedRows);
			setModel(ftm);
			this.table.setModel(vtm);

			// Sharing the main table's column model keeps column order, width and visibility the
			// same in both tables.
			setColumnModel(this.table.getColumnModel());

			setTableHeader(this.table.getTableHeader());
			this.table.getTableHeader().setTable(this.table); // header clicks sort the main table
			// The two selection models are built with both tables, and they replace the default
			// selection models of the fixed and the main table.
			FixedRowsTableSelectionModel2 fsm = new FixedRowsTableSelectionModel2(this.table, this);
			setSelectionModel(fsm);
			VariableRowsTableSelectionModel vsm = new VariableRowsTableSelectionModel(this.table, this);
			this.table.setSelectionModel(vsm);
		}
	}

}
