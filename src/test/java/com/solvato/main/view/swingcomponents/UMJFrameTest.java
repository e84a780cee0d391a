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
		SwingUtilities.invokeAndWait(() -> {
			UMJFrame frame = new UMJFrame("Frame");
			try {
				assertNotNull(frame.getIconImage());
				JPanel content = new JPanel();
				content.setPreferredSize(new Dimension(300, 200));
				frame.add(content);
				frame.packAndCenterFrame();
				Rectangle screen = frame.getGraphicsConfiguration().getBounds();
				Rectangle b = frame.getBounds();
				assertEquals(screen.getCenterX(), b.getCenterX(), 1);
				assertEquals(screen.getCenterY(), b.getCenterY(), 1);

				frame.setSize(500, 50);
				frame.packHeight();
				assertEquals(500, frame.getWidth());
				assertEquals(b.height, frame.getHeight());
			} finally {
				frame.dispose();
			}
		});
	}
}
