/*
 * Checks UMUIManager: that getInstance returns one shared object, its icon font, the HTML wrapper
 * it puts around text, switching to the platform look and feel, and dark mode. Dark mode is read
 * from a component's "Aqua.appearance" client property and reported to listeners.
 */
package com.solvato.gui;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

import org.junit.Test;

public class UMUIManagerTest {

	@Test
	public void loadsIconFontFormatsHtmlAndSetsNativeLookAndFeel() throws Exception {
		UMUIManager m = UMUIManager.getInstance();
		assertSame(m, UMUIManager.getInstance());
		// The field with 12plain in its name is expected at 70 points and must be able to draw the
		// given glyph.
		assertEquals("Font Awesome 6 Free Solid", m.awesomeFont_12plain_new.getFamily());
		assertEquals(70f, m.awesomeFont_12plain_new.getSize2D(), 0f);
		assertTrue(m.awesomeFont_12plain_new.canDisplay('\uf015'));

		String html = m.formatHTML("<p>hi</p>");
		assertTrue(html, html.matches("(?s)<html><head><style>.*font-family.*</style></head><body><p>hi</p></body></html>"));

		// The previous look and feel is put back in finally, so later tests keep it even when the
		// assertion fails.
		LookAndFeel old = UIManager.getLookAndFeel();
		try {
			m.useNativeLookAndFeel();
			assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
		} finally {
			UIManager.setLookAndFeel(old);
		}
	}

	/**
	 * A value with an isDark method, the shape UMUIManager.isDark reads from the client property.
	 */
	public static class Appearance {
		private final boolean dark;
		Appearance(boolean dark) { this.dark = dark; }
		public boolean isDark() { return dark; }
	}

	@Test
	public void darkModeFollowsAppearanceProperty() {
		JPanel p = new JPanel();
		AtomicReference<ChangeEvent> seen = new AtomicReference<>();
		UMUIManager.addListener(p, seen::set);
		assertFalse(UMUIManager.isDark(null));
		assertFalse(UMUIManager.isDark(p));

		p.putClientProperty("Aqua.appearance", new Appearance(true));
		// Changing the property sends the listener a ChangeEvent whose source is the panel.
		assertSame(p, seen.get().getSource());
		assertTrue(UMUIManager.isDark(p));

		p.putClientProperty("Aqua.appearance", new Appearance(false));
		assertFalse(UMUIManager.isDark(p));
		// no isDark method
		p.putClientProperty("Aqua.appearance", "dark");
		assertFalse(UMUIManager.isDark(p));
	}
}
