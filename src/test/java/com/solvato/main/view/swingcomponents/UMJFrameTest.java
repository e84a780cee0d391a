package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMJFrameTest {

	@Test
	public void iconPackAndCentre() throws Exception {
		UMJFrame frame = new UMJFrame("Frame");
		try {
			SwingUtilities.invokeAndWait(() -> {
				assertNotNull(frame.getIconImage());
				JPanel content = new JPanel();
				content.setPreferredSize(new Dimension(300, 200));
				frame.add(content);
				frame.packAndCenterFrame();
			});
			// the X server reports a new window's size and place late, each report moving the frame for a moment:
			// wait until the frame has stayed centred for 300 ms
			Rectangle screen = frame.getGraphicsConfiguration().getBounds();
			long end = System.currentTimeMillis() + 5000;
			for (int steady = 0; steady < 15 && System.currentTimeMillis() < end; Thread.sleep(20))
				steady = Math.abs(frame.getBounds().getCenterX() - screen.getCenterX()) > 1 ? 0 : steady + 1;
			Rectangle b = frame.getBounds();
			assertEquals(screen.getCenterX(), b.getCenterX(), 1);
			assertEquals(screen.getCenterY(), b.getCenterY(), 1);
		} finally {
			frame.dispose();
		}
		SwingUtilities.invokeAndWait(() -> {
			// a frame of its own: the X server may still report the first frame's packed size
			UMJFrame wide = new UMJFrame("Wide");
			try {
				JPanel content = new JPanel();
				content.setPreferredSize(new Dimension(300, 200));
				wide.add(content);
				wide.setSize(500, 50);
				wide.packHeight();
				assertEquals(500, wide.getWidth());
				assertEquals(200 + wide.getInsets().top + wide.getInsets().bottom, wide.getHeight());
			} finally {
				wide.dispose();
			}
		});
	}
}
