/*
 * Drives the search text field with synthetic mouse presses and focus changes. A press near the
 * left edge reports the search icon through a property change. The chosen radio item of the search
 * popup becomes the grey hint. A press near the right edge clears the typed text, and the chosen
 * hint survives it.
 */
package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SearchTextFieldBaseTest {

	@Test
	public void hintFromPopupAndReset() throws Exception {
		SearchTextFieldBase field = new SearchTextFieldBase();
		// A one-slot array lets the listener lambda count the presses.
		int[] iconPresses = { 0 };
		field.addPropertyChangeListener(SearchTextFieldBase.PROPERTY_SEARCH_ICON_PRESSED, e -> iconPresses[0]++);
		SwingUtilities.invokeAndWait(() -> {
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			assertEquals(1, iconPresses[0]);

			// an empty, unfocused field shows the grey default hint
			assertTrue(field.isShowSearchHint());
			assertEquals(SearchTextFieldBase.getSEARCH_HINT(), field.searchContextStr);

			JPopupMenu menu = new JPopupMenu();
			ButtonGroup group = new ButtonGroup();
			JRadioButtonMenuItem artists = new JRadioButtonMenuItem("Artists");
			JRadioButtonMenuItem titles = new JRadioButtonMenuItem("Titles");
			group.add(artists);
			group.add(titles);
			menu.add(artists);
			menu.add(titles);
			field.setSearchPopup(menu);
			titles.doClick(0);
			assertTrue(field.isShowSearchHint());
			assertEquals("Titles", field.searchContextStr);

			UMJTextFieldTest.focus(field, true);
			assertFalse(field.isShowSearchHint());
			field.replaceSelection("abba");
			field.setSize(200, 25);
		});
		// A second event-thread run, so anything the first run queued has been handled before the
		// clearing press.
		SwingUtilities.invokeAndWait(() -> {
			// At x 188 in a field 200 pixels wide, the press lands in the right-hand area that
			// clears the text.
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 188, 12, 1, false, MouseEvent.BUTTON1));
			assertEquals("", field.getText());
			UMJTextFieldTest.focus(field, false);
			assertTrue(field.isShowSearchHint());
			assertEquals("Titles", field.searchContextStr);
		});
	}
}
