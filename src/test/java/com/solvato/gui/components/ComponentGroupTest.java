/*
 * Lays out a ComponentGroup holding two buttons and a caption on the event thread, then checks the
 * result only through the bounds of its children.
 */
package com.solvato.gui.components;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ComponentGroupTest {

	/** Two buttons side by side, the caption centred 5 px under them. */
	@Test
	public void laysOutButtonsInARowWithCaptionBelow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JButton prev = new JButton("<<"), next = new JButton(">>");
			ComponentGroup group = new ComponentGroup("Skip", prev, next);
			// The group is never shown, so it is sized to its preferred size and laid out
			// directly.
			group.setSize(group.getPreferredSize());
			group.doLayout();

			// The caption label is expected as the third child, after the two buttons.
			Component caption = group.getComponent(2);
			assertEquals("Skip", ((JLabel) caption).getText());
			Rectangle p = prev.getBounds(), n = next.getBounds(), c = caption.getBounds();
			assertEquals(p.x + p.width, n.x);
			assertEquals(p.y, n.y);
			assertEquals(p.y + p.height + 5, c.y);
			// The 1 px tolerance allows for integer rounding when the caption is centred.
			assertEquals((p.x + n.x + n.width) / 2.0, c.x + c.width / 2.0, 1.0);
			assertEquals(group.getHeight(), c.y + c.height);
		});
	}
}
