/*
 * Exercises hint overlays on a HintPanel. Each test builds a frame whose content is the panel's
 * layer, shows a MessageHint or ProgressHint through showHint, and checks that the hint became the
 * layer's glass pane and that the layer UI locked the content. It then dismisses the hint and
 * waits for the unlock. Setup and teardown run on the event thread, and the two static helpers
 * poll a condition and search a component tree.
 */
package com.solvato.gui.hint;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXBusyLabel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HintPanelTest {

	private JFrame frame;
	private HintPanel hp;

	@Before
	public void setUp() throws Exception {
		// Panel and frame are built on the event dispatch thread. The frame holds hp.getLayer(),
		// not hp itself, so the glass pane the hints become belongs to that layer.
		SwingUtilities.invokeAndWait(() -> {
			hp = new HintPanel();
			hp.setLayout(new BorderLayout());
			hp.add(new JButton("content"));
			frame = new JFrame();
			frame.add(hp.getLayer());
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void messageHintLocksContentAndOkUnlocksIt() throws Exception {
		MessageHint mh = new MessageHint(hp);
		SwingUtilities.invokeAndWait(() -> {
			mh.setMessage("Saved.");
			hp.showHint(true, mh);
		});
		assertSame(mh, hp.getLayer().getGlassPane());
		assertTrue(mh.isShowing());
		assertTrue(hp.layerUI.isLocked());
		assertEquals("Saved.", find(mh, JTextComponent.class).getText());

		AbstractButton ok = find(mh, JButton.class);
		assertEquals("OK", ok.getText());
		SwingUtilities.invokeAndWait(ok::doClick);
		// Hiding after the click is not checked at once but polled, so the test also passes when
		// the hint takes time to go away.
		waitFor(() -> !mh.isVisible());
		assertFalse(hp.layerUI.isLocked());
	}

	@Test
	public void progressHintSpinsReplacesEarlierHintAndCancelHidesIt() throws Exception {
		MessageHint mh = new MessageHint(hp);
		ProgressHint ph = new ProgressHint(hp);
		SwingUtilities.invokeAndWait(() -> {
			// mh is shown first so that the later showHint of ph has an earlier hint to replace,
			// which the mh.isVisible check below relies on.
			hp.showHint(true, false, mh);
			ph.setMessage("Loading");
			hp.showHint(true, ph);
		});
		JXBusyLabel loader = find(ph, JXBusyLabel.class);
		assertTrue(loader.isBusy());
		assertEquals("Loading", loader.getText());
		assertFalse(mh.isVisible());
		assertSame(ph, hp.getLayer().getGlassPane());
		assertTrue(hp.layerUI.isLocked());

		SwingUtilities.invokeAndWait(find(ph, JButton.class)::doClick);
		waitFor(() -> !ph.isVisible());
		assertFalse(hp.layerUI.isLocked());

		// non-animated hide of a shown hint unlocks at once
		SwingUtilities.invokeAndWait(() -> {
			hp.showHint(true, false, mh);
			mh.hideHint(false);
		});
		assertFalse(mh.isVisible());
		assertFalse(hp.layerUI.isLocked());
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds in all, then asserts once more so a
	 * timeout fails on the condition's last value; the Callable runs on the calling thread, not
	 * the event thread.
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 100 && !c.call(); i++) Thread.sleep(50);
		assertTrue(c.call());
	}

	/**
	 * Depth-first: a child is checked against k before its own children are searched, so the first
	 * match in that order wins; null when nothing matches.
	 */
	static <T> T find(Container c, Class<T> k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) return k.cast(x);
			if (x instanceof Container) {
				T t = find((Container) x, k);
				if (t != null) return t;
			}
		}
		return null;
	}
}
