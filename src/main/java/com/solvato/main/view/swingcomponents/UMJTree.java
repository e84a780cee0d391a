/*
 * Extends JTree with alternating row stripes painted behind the tree, keyboard shortcuts that
 * expand or collapse every node, and mouse handling for presses that miss every node. The two
 * stripe colors live in a RendererEditorWrapper. That wrapper is created lazily by several methods
 * and is also what the renderer and editor getters return. Background changes and look-and-feel
 * updates refresh the stripe colors, and font changes recompute the row height.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.ui.HC_UMUI2;
import com.solvato.util.HC_OS;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class UMJTree extends JTree {
	private Color[] rowColors = new Color[2];
	private RendererEditorWrapper wrapper = null;

	private Color background2;

	private Color selectionForeground;

	public Color getSelectionForeground() {
		return selectionForeground;
	}

	public void setSelectionForeground(Color selectionForeground) {
		this.selectionForeground = selectionForeground;
	}

	{
		// Runs before the constructor body and takes the value from the look and feel.
		selectionForeground = UIManager.getColor("Tree.selectionForeground");
	}

	public UMJTree() {
		refreshColors();
		// On macOS the shortcuts are Command with '-' or '+' in keyPressed; elsewhere they are
		// Control in keyTyped.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(final KeyEvent keyEvent) {
				if (HC_OS.isMacOSX()){
					if(((keyEvent.getKeyChar()=='-') && keyEvent.isMetaDown())) collapseAll();
					if (((keyEvent.getKeyChar()=='+') && keyEvent.isMetaDown())) expandAll();
				}
			} public void keyTyped(final KeyEvent keyEvent) {
				if (!HC_OS.isMacOSX()){
					if(((keyEvent.getKeyChar()=='-') && keyEvent.isControlDown())) collapseAll();
					if (((keyEvent.getKeyChar()=='+') && keyEvent.isControlDown())) expandAll();
				}
			}
		}); if(wrapper==null)wrapper=new RendererEditorWrapper();
		addPropertyChangeListener("font",new PropertyChangeListener() {
			public void propertyChange( final PropertyChangeEvent evt ){ refreshFont(); }
		}); addMouseListener(new MouseAdapter() {
			// Only presses that miss every node are handled here: a press in the blank area right
			// of a label selects that row.
			public void mousePressed(MouseEvent e) {
				TreePath tp=getPathForLocation(e.getX(),e.getY());
				if(tp==null) {
					tp=getClosestPathForLocation(e.getX(),e.getY());
					if(tp!=null) setSelectionPath(tp);
				}
			}
			// A double-click off any node toggles the nearest row; double-clicks on a node are not
			// handled here.
			public void mouseClicked(MouseEvent e) {
				TreePath tp = getPathForLocation(e.getX(), e.getY());
				if(tp==null) {
					tp=getClosestPathForLocation(e.getX(),e.getY());
					if(tp!=null && e.getClickCount()>1) toggleExpandState(tp);
				}
			}
		});
	}

	public void toggleExpandState(TreePath tp) { setExpandedState(tp, !isExpanded(tp)); }

	/**
	 * Returns null when y lies below the closest row's bounds, such as a click under the last row.
	 */
	private TreePath getMouseClickedClosestPathForLocation(int x, int y) {
		TreePath path = getClosestPathForLocation(x, y); if(path==null) return null;
		Rectangle pathBounds = getPathBounds(path); if(y>pathBounds.y+pathBounds.height) return null;
		return path;
	}

	/**
	 * The 1.3 estimate is overwritten: the row height is the sample string's height plus 6, so 15
	 * gives 21. The dispose is guarded because getGraphics returns null while the tree is not
	 * displayable.
	 */
	private void refreshFont() {
		FontMetrics metrics = getFontMetrics(getFont());
		int rowHeight = (int)(metrics.getHeight() * 1.3);
		Graphics g = getGraphics();
		rowHeight = (int)getFontMetrics(getFont()).getStringBounds("TEST", g).getHeight() + 6;
		if (g != null) g.dispose();
		setRowHeight( rowHeight );
	}

	private void refreshColors() {
		if (wrapper == null) wrapper = new RendererEditorWrapper();
		wrapper.setRowColors(0, getBackground());
		wrapper.setRowColors(1, getBackground2());
	}

	public void collapseAll() { expandAll(false); }

	public void expandAll(boolean expand) {
		TreeNode root = (TreeNode)getModel().getRoot();
		expandAll(new TreePath(root), expand);
	}

	public void expandAll() { expandAll(true); }

	public Color getBackground2() { return background2; }

	public void setBackground2(Color background2) { this.background2 = background2; }

	public boolean isDrawStripes() { if (wrapper == null) wrapper = new RendererEditorWrapper();
	return wrapper.isDrawStripes();
	}

	public void setDrawStripes(boolean drawStripes) { if (wrapper == null) wrapper = new RendererEditorWrapper();
	wrapper.setDrawStripes(drawStripes);
	}

	/**
	 * Children are visited first, so every descendant is expanded or collapsed before the given
	 * path.
	 */
	private void expandAll(TreePath parent, boolean  expand) {
		TreeNode node = (TreeNode)parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(path, expand);
			}
		} if ( expand ) expandPath(parent); else collapsePath(parent);
	}

	/**
	 * Returns null when there is no editor. Otherwise the editor goes into the same wrapper that
	 * getCellRenderer returns.
	 */
	public TreeCellEditor getCellEditor_() { TreeCellEditor ed = super.getCellEditor();
	if ( ed == null ) return null; else { if(wrapper==null) wrapper=new RendererEditorWrapper(); wrapper.ed=ed; }
	return wrapper;
	}

	public TreeCellRenderer getCellRenderer() {
		TreeCellRenderer ren = super.getCellRenderer();
		if ( ren == null ) return null;
		else 				 { if(wrapper==null) wrapper=new RendererEditorWrapper(); wrapper.ren = ren; }
		return wrapper;
	}

	// paints alternating row stripes and the selection bar, then the tree on top
	public void paintComponent(Graphics g ) {
		// Stripes are painted only on an opaque tree with striping on; any other mix falls back to
		// plain tree painting.
		if ( !wrapper.isDrawStripes() || !isOpaque() ){ super.paintComponent( g ); return; }
		Insets insets = getInsets();
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		int y = insets.top;
		int nRows = 0, startRow = 0, rowHeight = getRowHeight();
		// With a fixed height, h=110 and rowHeight=20 give 5 stripes plus a 10-pixel remainder in
		// color 5&1=1.
		if ( rowHeight > 0 ) nRows = h/rowHeight;
		else {
			int nItems = getRowCount();
			// With variable heights, each row is striped at its own height. The filler rows reuse
			// the last row's height, or 17 when the tree has no rows.
			rowHeight = 17;
			for ( int i = 0; i < nItems; i++ ) {
				rowHeight = getRowBounds( i ).height;
				g.setColor( wrapper.getRowColors()[ i & 1 ] );
				g.fillRect( x ,y ,w ,rowHeight);
				y += rowHeight;
			} nRows = nItems + (insets.top + h - y)/rowHeight; startRow = nItems; }
		for ( int i = startRow; i < nRows; i++ ) {
			g.setColor( wrapper.getRowColors()[ i & 1 ] );
			g.fillRect( x, y, w, rowHeight );
			y += rowHeight;
		}
		int remainder = insets.top + h - y;
		if ( remainder > 0 ) {
			g.setColor( wrapper.getRowColors()[ nRows & 1 ] );
			g.fillRect( x, y, w, remainder );
		}
		// Only the first selected row gets a bar, and it spans the full width from x=0, ignoring
		// insets.
		int[] rows = getSelectionRows();
		if (rows != null && rows.length > 0 ) {
			Rectangle bounds = getRowBounds(rows[0]);
			g.setColor(UIManager.getColor("Tree.selectionBackground" ) );
			g.fillRect( 0, bounds.y, getWidth(), bounds.height);
		}
		// With opacity off, the base painting doesn't fill the background over the stripes.
		setOpaque( false );
		super.paintComponent( g );
		setOpaque( true );
	}

	/**
	 * Each background change derives the second stripe color and keeps it in background2, so
	 * refreshColors reuses it.
	 */
	public void setBackground( Color bg ) { super.setBackground(bg);
		if ( wrapper != null ) {
			if ( wrapper.getRowColors() == null ) wrapper.setRowColors( new Color[ 2 ]);
			wrapper.setRowColors( 0, bg );
			wrapper.setRowColors( 1, HC_UMUI2.getStripColor(bg,bg) );
		} background2 = HC_UMUI2.getStripColor(bg,bg);
	}

	/**
	 * Copies the stripe colors again after the look and feel reinstalls.
	 */
	public void updateUI() {
		super.updateUI();
		refreshColors();
	}
}
