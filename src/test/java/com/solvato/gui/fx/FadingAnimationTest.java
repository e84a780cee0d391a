/*
 * Tests FadingAnimation together with HC_Swing helpers from the same package: fading a JXPanel in
 * and out, the copy, paste and delete entries of UMJTextField's popup menu, word wrapping, and an
 * image of a table's selected cells. Steps that take time are polled from the test thread with
 * waitFor.
 */
package com.solvato.gui.fx;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;
import org.junit.Test;

import com.solvato.main.view.swingcomponents.UMJTextField;

public class FadingAnimationTest {

	@Test
	public void fadesPanelInThenOutAndHidesIt() throws Exception {
		JXPanel p = new JXPanel();
		JFrame f = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				f.add(p);
				f.setSize(200, 100);
				f.setVisible(true);
				// Alpha starts at 0, and the panel is faded in to 0.7 over a duration of 150.
				p.setAlpha(0f);
				FadingAnimation.fadeIn(p, 150, 0.7f);
			});
			// Polls until the alpha is within 1e-4 of the 0.7 target.
			waitFor(() -> Math.abs(p.getAlpha() - 0.7f) < 1e-4);

			AtomicBoolean postTask = new AtomicBoolean();
			// The post task records whether the panel is already hidden when it runs, so a true
			// flag shows the fade-out hid the panel before calling the task.
			SwingUtilities.invokeAndWait(() -> FadingAnimation.fadeOut(p, 150, true, () -> postTask.set(!p.isVisible())));
			waitFor(postTask::get);
			assertEquals(0f, p.getAlpha(), 1e-4f);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void copyAndPasteMenuCopiesBetweenTextFields() throws Exception {
		UMJTextField a = new UMJTextField("alpha"), b = new UMJTextField("");
		SwingUtilities.invokeAndWait(() -> {
			a.selectAll();
			// Menu items are found by their localized labels from HC_Swing.i18nLabels; the text is
			// copied from a and pasted into b.
			item(a, HC_Swing.i18nLabels.get(HC_Swing.ACTION_CMD_COPY)).doClick();
			item(b, HC_Swing.i18nLabels.get(HC_Swing.ACTION_CMD_INSERT)).doClick();
		});
		assertEquals("alpha", b.getText());
		SwingUtilities.invokeAndWait(() -> {
			a.selectAll();
			// Delete on the selected text empties the field.
			item(a, HC_Swing.i18nLabels.get(HC_Swing.ACTION_CMD_DELETE)).doClick();
		});
		assertEquals("", a.getText());
	}

	@Test
	public void wrapTextBreaksOnlyAtSpaces() {
		// At width 5, "ab " ends the first line with its space kept, and "cd ef" fits into 5
		// characters.
		assertArrayEquals(new String[] { "ab ", "cd ef" }, HC_Swing.wrapText("ab cd ef", 5));
		// Text without spaces stays whole even when it is longer than the width; a width of 0
		// gives a single line, and null gives an empty array.
		assertArrayEquals(new String[] { "abcdefgh" }, HC_Swing.wrapText("abcdefgh", 3));
		assertArrayEquals(new String[] { "a b" }, HC_Swing.wrapText("a b", 0));
		assertArrayEquals(new String[0], HC_Swing.wrapText(null, 5));
	}

	/** The shot of selected cells in the first rows of the second column shows those cells. */
	@Test
	public void screenshotOfSelectedCellsShowsThoseCells() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTable t = new JTable(new Object[][] { { "a", "b" }, { "c", "d" }, { "e", "f" } }, new Object[] { "x", "y" });
			t.setSize(200, t.getRowHeight() * 3);
			t.setCellSelectionEnabled(true);
			// The second call extends the selection, so cells (0,1) and (1,1) are selected.
			t.changeSelection(0, 1, false, false);
			t.changeSelection(1, 1, false, true);
			BufferedImage whole = new BufferedImage(t.getWidth(), t.getHeight(), BufferedImage.TYPE_INT_ARGB);
			t.paint(whole.createGraphics());
			Rectangle cells = t.getCellRect(0, 1, true).union(t.getCellRect(1, 1, true));
			// The shot is expected to match the union of the two cell rectangles in size and,
			// pixel for pixel, the full painting of the table.
			BufferedImage shot = HC_Swing.getScreenshotForRow_(t, null, 1f);
			assertEquals(cells.getSize(), new Dimension(shot.getWidth(), shot.getHeight()));
			for (int y = 0; y < cells.height; y++)
				for (int x = 0; x < cells.width; x++)
					assertEquals(x + "," + y, whole.getRGB(cells.x + x, cells.y + y), shot.getRGB(x, y));
		});
	}

	/**
	 * Throws AssertionError naming the label when the popup has no such item.
	 */
	private static JMenuItem item(UMJTextField t, String label) {
		for (MenuElement e : t.getComponentPopupMenu().getSubElements())
			if (label.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
		throw new AssertionError(label);
	}

	private static void waitFor(Callable<Boolean> c) throws Exception {
		// Polls up to 100 times, 50 ms apart; the final assertion makes a timeout fail the test.
		for (int i = 0; i < 100 && !c.call(); i++) Thread.sleep(50);
		assertTrue(c.call());
	}
}
