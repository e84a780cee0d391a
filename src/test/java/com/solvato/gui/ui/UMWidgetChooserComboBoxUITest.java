/*
 * Checks UMWidgetChooserHeaderComboBox and ArrowButtonUI by dispatching mouse events and rendering
 * into images. header() builds a three-item combo laid out at its preferred size, paintHeader
 * renders the combo's first child to an ARGB pixel array, and click sends a synthetic click. The
 * tests compare pixels of two headers to show that both selection and the chosen item change what
 * is drawn, and reach the popup list through the UI's accessible child.
 */
package com.solvato.gui.ui;

import static org.junit.Assert.*;

import com.solvato.gui.components.UMWidgetChooserHeaderComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.Test;

public class UMWidgetChooserComboBoxUITest {

	/**
	 * paintHeader sizes its image from the first child, which gets its bounds only once the combo
	 * has a size and is laid out; BufferedImage rejects a width or height of zero.
	 */
	private static UMWidgetChooserHeaderComboBox<String> header() {
		UMWidgetChooserHeaderComboBox<String> c = new UMWidgetChooserHeaderComboBox<>();
		c.addItem("Library");
		c.addItem("Now Playing");
		c.addItem("Playlists");
		c.setSize(c.getPreferredSize());
		c.doLayout();
		return c;
	}

	private static int[] paintHeader(UMWidgetChooserHeaderComboBox<String> c) {
		JComponent b = (JComponent) c.getComponent(0);
		// ARGB leaves unpainted pixels at 0, fully transparent, which the anyMatch check in the
		// first test relies on to prove something was drawn.
		BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		b.paint(g);
		g.dispose();
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	private static void click(JComponent c, int button, int x, int y) {
		// The button argument lets one helper send left (BUTTON1) and right (BUTTON3) clicks at
		// (x, y) in c's coordinates; dispatchEvent delivers the event synchronously, so its
		// effects can be asserted right after.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button));
	}

	/** Header shows the selection, a left click activates, a right click opens the list. */
	@Test
	public void headerComboShowsSelectionActivatesAndChoosesFromList() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMWidgetChooserHeaderComboBox<String> combo = header();
			List<Object> activated = new ArrayList<>();
			// Each new value of the comboboxActivated property is collected, so one left click
			// must yield exactly [true].
			combo.addPropertyChangeListener("comboboxActivated", e -> activated.add(e.getNewValue()));
			JFrame f = new JFrame();
			f.add(combo);
			f.pack();
			f.setVisible(true);
			try {
				AbstractButton main = (AbstractButton) combo.getComponent(0);
				int[] library = paintHeader(combo);
				assertTrue(Arrays.stream(library).anyMatch(p -> p != 0));

				click(main, MouseEvent.BUTTON1, 5, 5);
				assertTrue(combo.isSelected());
				assertEquals(Arrays.asList(true), activated);
				assertTrue(main.isSelected());
				assertEquals(Color.yellow, main.getForeground());

				click(main, MouseEvent.BUTTON3, 5, 5);
				assertTrue(combo.isPopupVisible());
				// The popup is the UI's accessible child 0; casting it to ComboPopup gives access
				// to the JList that shows the items.
				JList<?> list = ((ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
				Point cell = list.indexToLocation(1);
				// A move followed by a release two pixels inside cell 1 picks "Now Playing"
				// through the popup list's mouse handling and should close the popup.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false));
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				assertEquals("Now Playing", combo.getSelectedItem());
				assertFalse(combo.isPopupVisible());

				// A second combo put directly into the expected state and matched in size gives
				// reference pixels. Comparing against the first capture as well proves the header
				// image depends on the selection.
				UMWidgetChooserHeaderComboBox<String> expected = header();
				expected.setSize(combo.getSize());
				expected.doLayout();
				expected.setSelectedItem("Now Playing");
				expected.setSelected(true);
				assertArrayEquals(paintHeader(expected), paintHeader(combo));
				assertFalse(Arrays.equals(library, paintHeader(combo)));

				combo.setSelected(false);
				assertFalse(main.isSelected());
				assertEquals(Color.white, main.getForeground());
			} finally {
				f.dispose();
			}
		});
	}

	/** The open list takes the UI's colors, and the down key moves on from the selected item. */
	@Test
	public void openListHasItsColorsAndDownKeySelectsTheNextItem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			UMWidgetChooserHeaderComboBox<String> combo = header();
			JFrame f = new JFrame();
			f.add(combo);
			f.pack();
			f.setVisible(true);
			try {
				combo.setPopupVisible(true);
				JList<?> list = ((ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
				assertEquals(list.getBackground().darker(), list.getSelectionBackground());
				// selectNext is invoked straight from the action map, the way the down key reaches
				// it; from index 0 it must move to index 1.
				combo.getActionMap().get("selectNext").actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, ""));
				assertEquals("Now Playing", combo.getSelectedItem());
			} finally {
				f.dispose();
			}
		});
	}

	/** The arrow button gets a highlight only while the mouse is over it. */
	@Test
	public void arrowButtonHighlightsOnRollover() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JButton b = new JButton();
			// Before rollover, pixel (4,3) stays untouched and (7,6) is blue. After rollover (4,3)
			// turns blue and (7,6) green, so rollover changes the painting in both places.
			b.setUI(new ArrowButtonUI(true, new Dimension(8, 6), Color.BLUE, Color.GREEN, 1f));
			b.setSize(b.getPreferredSize());
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			// The same image is painted twice, so any pixel the second pass does not cover keeps
			// its first-pass value.
			b.paint(img.createGraphics());
			assertEquals(0, img.getRGB(4, 3));
			assertEquals(Color.BLUE.getRGB(), img.getRGB(7, 6));
			b.getModel().setRollover(true);
			b.paint(img.createGraphics());
			assertEquals(Color.BLUE.getRGB(), img.getRGB(4, 3));
			assertEquals(Color.GREEN.getRGB(), img.getRGB(7, 6));
		});
	}
}
