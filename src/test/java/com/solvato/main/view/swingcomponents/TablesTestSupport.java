/*
 * Builds the shared twelve-row table model and runs test code on the Swing event thread. edt
 * executes a body there and rethrows its failure in the calling thread. show and waitFor build on
 * edt to display a component and to poll a condition. rgbAt paints a component off screen to read
 * one pixel.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/** A dozen rows, a frame with a scroll pane, and running code on the event thread. */
final class TablesTestSupport {

	interface Body {
		void run() throws Exception;
	}

	static final String[] NAMES = { "Anna Berg", "Bert Cole", "Carl Dunn", "Dora Ernst", "Emil Fox", "Fritz Gram", "Gina Holm", "Hans Iver",
			"Ida Jung", "Jan Kohl", "Karl Lenz", "Lena Moor" };

	/** Name, City (Berlin, Bonn, Celle, Dresden in turn), Age. Bonn is in rows 1, 5 and 9. */
	static DefaultTableModel model() {
		DefaultTableModel m = new DefaultTableModel(new Object[] { "Name", "City", "Age" }, 0) {
			@Override public Class<?> getColumnClass(int c) {
				return c == 2 ? Integer.class : String.class;
			}
		};
		String[] cities = { "Berlin", "Bonn", "Celle", "Dresden" };
		for (int i = 0; i < NAMES.length; i++) {
			// Ages follow 20 + (i*7) % 30, so row 4 gets 20 + 28 = 48, the largest, and row 0 gets
			// 20, the smallest.
			m.addRow(new Object[] { NAMES[i], cities[i % 4], 20 + (i * 7) % 30 });
		}
		return m;
	}

	/**
	 * A failed assertion is an Error and other failures are Exceptions. Both are caught on the
	 * event thread and rethrown here as they are, not wrapped in the InvocationTargetException
	 * that invokeAndWait would give.
	 */
	static void edt(Body body) throws Exception {
		AtomicReference<Exception> failure = new AtomicReference<>();
		AtomicReference<Error> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				body.run();
			}
			catch (Exception e) {
				failure.set(e);
			}
			catch (Error e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		if (failure.get() != null) {
			throw failure.get();
		}
	}

	/** Shows the component in a scroll pane in a frame and lets queued work run. */
	static JFrame show(JComponent c, int width, int height) throws Exception {
		AtomicReference<JFrame> frame = new AtomicReference<>();
		edt(() -> {
			JFrame f = new JFrame("test");
			f.add(new JScrollPane(c));
			f.setSize(width, height);
			f.setVisible(true);
			frame.set(f);
		});
		// An empty run returns only after the events queued by showing the frame have been
		// handled.
		edt(() -> {
		});
		return frame.get();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		AtomicReference<Boolean> ok = new AtomicReference<>(false);
		// At most 100 tries 20 ms apart, about two seconds. If the condition never holds it
		// returns quietly, and the caller's assertion then fails.
		for (int i = 0; i < 100 && !ok.get(); i++) {
			Thread.sleep(20);
			edt(() -> ok.set(condition.call()));
		}
	}

	static int rgbAt(Component c, int x, int y) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		// The mask drops the alpha byte, so results compare with plain 0xRRGGBB values.
		return img.getRGB(x, y) & 0xFFFFFF;
	}
}
