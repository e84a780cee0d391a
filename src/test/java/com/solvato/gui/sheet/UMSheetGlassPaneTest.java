/*
 * Drives a sheet through UMSheetGlassPane in a real frame, with the glass pane wrapping the sheet
 * and sitting on the popup layer. openSheet slides the sheet until its bottom edge meets the root
 * pane's bottom, centered horizontally. closeSheet moves it back below the window. Listener events
 * arrive after the calls return, so the test waits for each event count before checking positions.
 */
package com.solvato.gui.sheet;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMSheetGlassPaneTest {

	@Test
	public void sheetSlidesUpToWindowBottomAndDownAgainTellingListeners() throws Exception {
		// Listeners add to this list on the event thread while the test thread reads it, hence a
		// copy-on-write list.
		List<String> events = new CopyOnWriteArrayList<>();
		UMSheet_AC sheet = new UMSheet_AC() {};
		JFrame f = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				sheet.setSize(300, 200);
				sheet.addSheetListener(new UMSheetListener() {
					public void sheetOpened() { events.add("opened"); }
					public void sheetClosed() { events.add("closed"); }
				});
				f.setSize(600, 500);
				UMSheetGlassPane gp = new UMSheetGlassPane(f.getRootPane(), sheet);
				f.getLayeredPane().add(gp, JLayeredPane.POPUP_LAYER);
				f.setVisible(true);
			});
			// The glass pane built inside the lambda is local to it, so it is fetched back as the
			// sheet's grandparent.
			UMSheetGlassPane gp = (UMSheetGlassPane) sheet.getParent().getParent();
			assertFalse(gp.isVisible());

			SwingUtilities.invokeAndWait(sheet::openSheet);
			waitFor(events, 1);
			assertEquals("opened", events.get(0));
			JRootPane rp = f.getRootPane();
			assertTrue(gp.isVisible());
			// Both points are converted into root-pane coordinates: the sheet's bottom-left corner
			// gives its bottom edge, its top-middle point its horizontal center.
			int sheetBottom = SwingUtilities.convertPoint(sheet, 0, sheet.getHeight(), rp).y;
			int sheetCenter = SwingUtilities.convertPoint(sheet, sheet.getWidth() / 2, 0, rp).x;
			assertEquals(rp.getHeight(), sheetBottom);
			assertEquals(rp.getWidth() / 2, sheetCenter);

			SwingUtilities.invokeAndWait(sheet::closeSheet);
			waitFor(events, 2);
			assertEquals("closed", events.get(1));
			assertFalse(gp.isVisible());
			// A top edge at or below the root pane's height means the whole sheet has left the
			// visible area.
			assertTrue(SwingUtilities.convertPoint(sheet, 0, 0, rp).y >= rp.getHeight());
		} finally {
			f.dispose();
		}
	}

	/**
	 * Polls up to 100 times at 50 ms; the final assertion prints the list as its message, so a
	 * wrong count shows which events did arrive.
	 */
	private static void waitFor(List<String> events, int n) throws InterruptedException {
		for (int i = 0; i < 100 && events.size() < n; i++) Thread.sleep(50);
		assertEquals(events.toString(), n, events.size());
	}
}
