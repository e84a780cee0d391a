/*
 * Static Swing helpers for label localization, look-and-feel checks, reflective window opacity,
 * table row images for dragging, listener ordering, font resizing, word wrapping and screen
 * choice. The label map is filled once when the class loads and is read by
 * createDefaultCopyAndPastePopupMenu, whose items dispatch through one shared listener by action
 * command. The other methods share no state and may be called in any order.
 */
package com.solvato.gui.fx;

import com.solvato.main.view.swingcomponents.UMJTable;
import com.solvato.main.view.swingcomponents.UMJTextComponent_IF;
import com.solvato.ui.HC_UMUI;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public class HC_Swing {

	public static final String ACTION_CMD_REDO = "redo";
	public static final String ACTION_CMD_UNDO = "undo";
	public static final String ACTION_CMD_COPY = "copy";
	public static final String ACTION_CMD_CUT = "cut";
	public static final String ACTION_CMD_INSERT = "insert";
	public static final String ACTION_CMD_DELETE = "delete";
	public static final String ACTION_CMD_SELECT_ALL = "select_all";

	/**
	 * Holds German labels when the default locale's language is German at class load, English
	 * otherwise; a later locale change does not refill it.
	 */
	public static HashMap<String, String> i18nLabels = new HashMap<String, String>();
	static {
		if (Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
			i18nLabels.put(ACTION_CMD_UNDO, "Rückgängig");
			i18nLabels.put(ACTION_CMD_REDO, "Wiederholen");
			i18nLabels.put(ACTION_CMD_COPY, "Kopieren");
			i18nLabels.put(ACTION_CMD_CUT, "Ausschneiden");
			i18nLabels.put(ACTION_CMD_INSERT, "Einfügen");
			i18nLabels.put(ACTION_CMD_DELETE, "Löschen");
			i18nLabels.put(ACTION_CMD_SELECT_ALL, "Alles markieren");
		} else {
			i18nLabels.put(ACTION_CMD_UNDO, "Undo");
			i18nLabels.put(ACTION_CMD_REDO, "Redo");
			i18nLabels.put(ACTION_CMD_COPY, "Copy");
			i18nLabels.put(ACTION_CMD_CUT, "Cut");
			i18nLabels.put(ACTION_CMD_INSERT, "Insert");
			i18nLabels.put(ACTION_CMD_DELETE, "Delete");
			i18nLabels.put(ACTION_CMD_SELECT_ALL, "Select All");
		}
	}

	private static Logger logger = Logger.getLogger(HC_Swing.class.getName());

	/**
	 * Sun implementation of windows "classic"-look (in "controlpanel-themes").
	 * Not the manifest from xp!
	 * 
	 * @return true, if this is a windows-look and the windows-system is using a
	 *         classic look, false otherwise (f.e. windows-xp solo dark or
	 *         golden)
	 */
	public static boolean isWindowsClassicLookAndFeel() {
		boolean isClassic = false;
		UIManager.getLookAndFeel();

		//check for look and feel
		String systemLnFClassName = UIManager.getSystemLookAndFeelClassName();
		// Tests the platform's system look and feel, not the one currently installed; on
		// non-Windows systems the result stays false.
		if (systemLnFClassName.endsWith("WindowsLookAndFeel")) {

			if (System.getProperty("swing.noxp") != null) {
				isClassic = true;
			} else {
				Toolkit tk = Toolkit.getDefaultToolkit();
				// Any value other than Boolean.TRUE, including a missing property, counts as
				// classic.
				boolean xpStyleOn = Boolean.TRUE.equals(tk.getDesktopProperty("win.xpstyle.themeActive"));
				if (!xpStyleOn) {
					isClassic = true;
				} else {
					isClassic = false;
				}
			}
		}

		return isClassic;
	}

	/**
	 * Calls com.sun.awt.AWTUtilities via reflection; does nothing if it is not available.
	 */
	public static void setWindowOpaque(Window window, boolean opaque) {
		try {
			// Loaded by name, so this class needs no compile-time link to AWTUtilities; every
			// caught failure leaves the window unchanged.
			Class awt = Class.forName("com.sun.awt.AWTUtilities");
			Method method = awt.getMethod("setWindowOpaque", Window.class, boolean.class);
			// Reflection ignores the first argument because the method is static.
			method.invoke(awt, window, opaque);
		} catch (ClassNotFoundException e) {
			// NoOp
		} catch (NoSuchMethodException e) {
			// NoOp
		} catch (IllegalAccessException e) {
			// NoOp
		} catch (InvocationTargetException e) {
			// NoOp
		}

	}

	/**
	 * Calls com.sun.awt.AWTUtilities via reflection; does nothing if it is not available.
	 */
	public static void setWindowOpacity(Window window, float alpha) {
		try {
			Class awt = Class.forName("com.sun.awt.AWTUtilities");
			Method method = awt.getMethod("setWindowOpacity", Window.class, float.class);
			method.invoke(awt, window, alpha);
		} catch (ClassNotFoundException e) {
			// NoOp
		} catch (NoSuchMethodException e) {
			// NoOp
		} catch (IllegalAccessException e) {
			// NoOp
		} catch (InvocationTargetException e) {
			// NoOp
		}

	}

	public static BufferedImage getScreenshotForRow(UMJTable table, int[] rows) {
		return getScreenshotForRow(table, rows, 1f);
	}

	/**
	 * Paints the whole table once into an offscreen image, then stacks the slices of the requested
	 * rows, in the order given, into an image as wide as the table and as tall as their summed
	 * heights. For rows {2, 5} with heights 16 and 20 the result is 36 high, with row 2 at y 0 and
	 * row 5 at y 16; the rows need not be adjacent.
	 */
	public static BufferedImage getScreenshotForRow(UMJTable table, int[] rows, float alpha) {

		Rectangle rect = new Rectangle(0, 0, 0, 0);
		for (int row : rows) {
			Rectangle rect1 = table.getCellRect(row, 0, true);
			rect.height = rect.height + rect1.height;
		}
		rect.width = table.getWidth();

		BufferedImage selectedTableImg = HC_UMUI.createCompatibleImage(table, rect.width, rect.height, Transparency.TRANSLUCENT);
		Graphics2D selectedTableG2D = selectedTableImg.createGraphics();

		BufferedImage wholeTableImg = HC_UMUI.createCompatibleImage(table, table.getWidth(), table.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D wholeTableImgG2D = wholeTableImg.createGraphics();

		int[] srows = table.getSelectedRows();
		// The selection is cleared before painting, so the captured rows show no selection
		// highlight; afterwards it is re-added row by row.
		table.clearSelection();

		table.setIgnoreRepaint(true);

		table.paintAll(wholeTableImgG2D);
		table.setIgnoreRepaint(false);

		for (int r : srows) {
			table.addRowSelectionInterval(r, r);
		}

		wholeTableImgG2D.dispose();

		// Every slice drawn after this is scaled by alpha, so 0.5 halves its opacity.
		selectedTableG2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

		int currentY = 0;
		for (int row : rows) {
			Rectangle rect1 = table.getCellRect(row, 0, true);
			// getCellRect for column 0 covers only the first column; widening it makes each slice
			// span all columns.
			rect1.width = table.getWidth();

			BufferedImage buff = wholeTableImg.getSubimage(rect1.x, rect1.y, rect1.width, rect1.height);

			selectedTableG2D.drawImage(buff, 0, currentY, null);
			currentY = currentY + rect1.height;
		}

		selectedTableG2D.dispose();

		return selectedTableImg;

	}

	/**
	 * Takes a screenshot of the currently selected cells; rows and alpha are
	 * not used.
	 */
	public static BufferedImage getScreenshotForRow_(JTable table, int[] rows, float alpha) {

		table.getSelectedColumn();
		int y1 = -1;

		Area clip = new Area();

		// Rows are scanned top to bottom, so y1 becomes the top of the topmost selected cell,
		// which is also the clip's top edge.
		for (int rrow = 0; rrow < table.getRowCount(); rrow++)
			for (int col = 0; col < table.getColumnCount(); col++)
				if (table.isCellSelected(rrow, col)) {
					Area a = new Area(table.getCellRect(rrow, col, true));
					if (y1 == -1)
						y1 = (int) a.getBounds().getY();
					clip.add(a);
				}
		BufferedImage img = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = (Graphics2D) img.getGraphics();
		// The clip limits painting to the selected cells; everything outside them stays
		// transparent in the ARGB image.
		g2d.setClip(clip);
		try {
			// The finally block turns double buffering back on even if paint throws.
			table.setDoubleBuffered(false);
			table.paint(g2d);
		} finally {
			table.setDoubleBuffered(true);
		}

		// Crops to the bounding box of the selected cells: cells spanning x 50 to 150 and y 32 to
		// 64 give a 100 by 32 image.
		img = img.getSubimage((int) clip.getBounds().getX(), y1, (int) clip.getBounds().getWidth(), (int) clip.getBounds().getHeight());
		return img;
	}

	/**
	 * Reorders registration so that ml is added before every listener already present; the old
	 * listeners keep their relative order.
	 */
	public static void addMouseListenerAtFirst(Component component, MouseListener ml) {
		MouseListener[] mls = component.getMouseListeners();

		//remove all listeners
		for (MouseListener _ml : mls) {
			component.removeMouseListener(_ml);
		}

		//add the new listener first
		component.addMouseListener(ml);

		//add all other listeners
		for (MouseListener _ml : mls) {
			component.addMouseListener(_ml);
		}
	}

	public static void setFontSize(Component component, float size) {
		if (component == null)
			return;

		if (component.getFont() != null) {
			// deriveFont(float) keeps the family and style; a null component or font leaves
			// everything unchanged.
			component.setFont(component.getFont().deriveFont(size));
		}
	}

	public static void setFontSizeAndStyle(Component component, float size, int style) {
		if (component == null)
			return;

		if (component.getFont() != null) {
			component.setFont(component.getFont().deriveFont(style, size));
		}
	}

	/**
	 * Wraps greedily at spaces. Each space stays at the end of the word before it and counts
	 * toward the line length, and a word longer than noOfChars gets its own line unbroken. Null
	 * gives an empty array; a limit of 0 or less, or text no longer than the limit, gives the text
	 * as one line. For "aaa bbb ccc" with limit 5 the result is "aaa ", "bbb ", "ccc".
	 */
	public static String[] wrapText(String text, int noOfChars) {
		if (text == null)
			return new String[] {};
		if (noOfChars <= 0)
			return new String[] { text };

		if (text.length() <= noOfChars) {
			return new String[] { text };
		}
		char[] chars = text.toCharArray();
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();

		for (int i = 0; i < chars.length; i++) {
			word.append(chars[i]);

			if (chars[i] == ' ') {
				// A line is flushed only when it already holds something, so a long first word is
				// never preceded by an empty line.
				if (line.length() > 0 && (line.length() + word.length()) > noOfChars) {
					v.add(line.toString());
					line.delete(0, line.length());
				}

				line.append(word);
				word.delete(0, word.length());
			}

		}

		// handle any extra chars in current word
		if (word.length() > 0) {
			// The text's last word has no trailing space, so it is placed here under the same
			// rule.
			if (line.length() > 0 && (line.length() + word.length()) > noOfChars) {
				v.add(line.toString());
				line.delete(0, line.length());
			}
			line.append(word);
		}

		// handle extra line
		if (line.length() > 0) {
			v.add(line.toString());
		}

		String[] ret = new String[v.size()];
		int c = 0;
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			ret[c] = (String) e.nextElement();
			c++;
		}

		return ret;
	}

	/**
	 * Returns the default configuration of the first screen device whose bounds
	 * contain the container's center (or do not contain it, if
	 * preferOtherDevice is set), or null if none matches.
	 */
	public static GraphicsConfiguration getBestGraphicsConfiguration(boolean preferOtherDevice, Container container) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		GraphicsConfiguration gc = null;

		if (gs != null && gs.length > 0) {

			Rectangle guiBounds = container.getBounds();

			for (GraphicsDevice device : gs) {

				gc = device.getDefaultConfiguration();

				// With preferOtherDevice false, the first screen containing the container's center
				// wins. With true, the first screen not containing it wins, so a single screen
				// that holds the window gives null.
				if (preferOtherDevice != gc.getBounds().contains(guiBounds.getCenterX(), guiBounds.getCenterY())) {

					return gc;
				}
			}
		}
		return null;
	}

	public static boolean isWindowsLookAndFeel(AbstractButton button) {
		// A null button counts as Windows look; a button without a UI does not.
		if (button == null)
			return true;

		ButtonUI bUI = button.getUI();
		if (bUI == null)
			return false;

		return bUI.getClass().getPackage().getName().equals("com.sun.java.swing.plaf.windows");

	}

	public static void createDefaultCopyAndPastePopupMenu(final UMJTextComponent_IF component) {
		JMenuItem mi_undo = null;
		JMenuItem mi_cut = null;
		JMenuItem mi_copy = null;
		JMenuItem mi_insert = null;
		JMenuItem mi_delete = null;
		JMenuItem mi_selectAll = null;

		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();

				// Undo and redo match no branch here; those items act through the actions set on
				// them.
				if (cmd.equals(ACTION_CMD_UNDO)) {
					// handled by the component's undo action
				} else if (cmd.equals(ACTION_CMD_COPY)) {
					component.copy();
				} else if (cmd.equals(ACTION_CMD_CUT)) {
					component.cut();
				} else if (cmd.equals(ACTION_CMD_DELETE)) {
					// Delete replaces the selection with an empty string, so nothing goes to the
					// clipboard.
					component.replaceSelection("");
				} else if (cmd.equals(ACTION_CMD_INSERT)) {
					component.paste();
				} else if (cmd.equals(ACTION_CMD_SELECT_ALL)) {
					component.selectAll();
				}
			}
		};

		JPopupMenu pm = new JPopupMenu();

		mi_undo = new JMenuItem(i18nLabels.get(ACTION_CMD_UNDO));
		mi_undo.setActionCommand(ACTION_CMD_UNDO);
		// setAction also copies the action's name and command onto the item, replacing the label
		// and command set just above.
		mi_undo.setAction(component.getUndoAction());
		mi_undo.addActionListener(al);

		JMenuItem mi_redo = new JMenuItem(i18nLabels.get(ACTION_CMD_REDO));
		mi_redo.setActionCommand(ACTION_CMD_REDO);
		mi_redo.setAction(component.getRedoAction());
		mi_redo.addActionListener(al);

		mi_cut = new JMenuItem(i18nLabels.get(ACTION_CMD_CUT));
		mi_cut.setActionCommand(ACTION_CMD_CUT);
		mi_cut.addActionListener(al);

		mi_copy = new JMenuItem(i18nLabels.get(ACTION_CMD_COPY));
		mi_copy.setActionCommand(ACTION_CMD_COPY);
		mi_copy.addActionListener(al);

		mi_insert = new JMenuItem(i18nLabels.get(ACTION_CMD_INSERT));
		mi_insert.setActionCommand(ACTION_CMD_INSERT);
		mi_insert.addActionListener(al);

		mi_delete = new JMenuItem(i18nLabels.get(ACTION_CMD_DELETE));
		mi_delete.setActionCommand(ACTION_CMD_DELETE);
		mi_delete.addActionListener(al);

		mi_selectAll = new JMenuItem(i18nLabels.get(ACTION_CMD_SELECT_ALL));
		mi_selectAll.setActionCommand(ACTION_CMD_SELECT_ALL);
		mi_selectAll.addActionListener(al);

		pm.add(mi_undo);
		pm.add(mi_redo);
		pm.addSeparator();
		pm.add(mi_cut);
		pm.add(mi_copy);
		pm.add(mi_insert);
		pm.add(mi_delete);
		pm.addSeparator();
		pm.add(mi_selectAll);
		pm.setInheritsPopupMenu(true);

		component.setComponentPopupMenu(pm);
	}

}
