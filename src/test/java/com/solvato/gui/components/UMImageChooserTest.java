/*
 * Drives UMImageChooser through real windows on the event thread. A click opens a file chooser.
 * When the chooser was given an editor size, a picked file then opens UMImageEditor, and the
 * editor's buttons hand a UMImageChooserChoice both to listeners and to an IMAGE_CHANGED property
 * event. Helpers poll for windows that open later, search component trees and post mouse events.
 * Two further tests paint a chooser into an image and count pixels to check the image's
 * proportions and the hover hint.
 */
package com.solvato.gui.components;

import static org.junit.Assert.*;

import com.solvato.nativefilechooser.JNativeFileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXImageView;
import org.junit.After;
import org.junit.Test;

public class UMImageChooserTest {

	private JFrame frame;
	/**
	 * JUnit makes a new instance for each test method, so both lists start empty in every test.
	 */
	private final List<UMImageChooserChoice> chosen = new ArrayList<>();
	private final List<PropertyChangeEvent> changes = new ArrayList<>();

	/**
	 * Disposes every window, dialogs included, so a window left open by a failed test cannot be
	 * found by findShowing in the next one.
	 */
	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** A 200x100 PNG, red. */
	private static File landscapePng() throws Exception {
		File f = File.createTempFile("landscape", ".png");
		// The temporary PNG is removed when the JVM exits.
		f.deleteOnExit();
		ImageIO.write(redImage(), "png", f);
		return f;
	}

	private static BufferedImage redImage() {
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 200, 100);
		g.dispose();
		return img;
	}

	/**
	 * Runs the probe on the event thread up to 200 times, 50 ms apart (about 10 s in all), and
	 * returns its first non-null result. A timeout throws AssertionError, and an exception from
	 * the probe comes back through invokeAndWait as an InvocationTargetException.
	 */
	static <T> T await(Callable<T> probe) throws Exception {
		// A one-element array carries the result out of the lambda, since a captured local must be
		// effectively final.
		Object[] out = new Object[1];
		for (int i = 0; i < 200; i++) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					out[0] = probe.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			if (out[0] != null) {
				@SuppressWarnings("unchecked")
				T t = (T) out[0];
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		// Depth-first and in child order; only a component that is showing counts, so hidden
		// components of the right type are passed over.
		if (type.isInstance(c) && c.isShowing()) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Searches every window, including dialogs the chooser opens, and returns the first showing
	 * match.
	 */
	static <T extends Component> T findShowing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			T t = find(w, type);
			if (t != null) return t;
		}
		return null;
	}

	private UMImageChooser showChooser(UMImageChooser chooser) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Listeners are attached before the frame becomes visible, so no choice can be missed.
			chooser.addListener(chosen::add);
			chooser.addPropertyChangeListener(UMImageChooser.IMAGE_CHANGED, changes::add);
			frame = new JFrame();
			frame.add(chooser);
			frame.setSize(200, 200);
			frame.setVisible(true);
		});
		return chooser;
	}

	private void click(Component c) {
		// The click is posted with invokeLater so the test thread goes on while the handler sits
		// in the modal file chooser; invokeAndWait would wait until the dialog closed. The event
		// is a single BUTTON1 click at (10,10).
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1)));
	}

	private void chooseInFileChooser(File file) throws Exception {
		// Waits for the file chooser to appear, then picks the file and approves it as the Open
		// button would.
		JFileChooser fc = await(() -> findShowing(JFileChooser.class));
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	/** The editor loads the chosen PNG, zooms and drags it, and OK hands on the crop. */
	@Test
	public void editorCropsChosenImageByZoomAndDrag() throws Exception {
		File png = landscapePng();
		UMImageChooser chooser = showChooser(new UMImageChooser(120, 90));
		click(chooser);
		chooseInFileChooser(png);

		UMImageEditor editor = await(() -> findShowing(UMImageEditor.class));
		SwingUtilities.invokeAndWait(() -> {
			// A slider value of 50 becomes the scale of 0.5 asserted below.
			find(editor, JSlider.class).setValue(50);
			JXImageView view = find(editor, JXImageView.class);
			// A press at (60,45) dragged to (70,50) moves the image by (10,5); the test expects
			// the image offset to end at (70,50).
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 60, 45, 1, false, MouseEvent.BUTTON1));
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 70, 50, 1, false, MouseEvent.BUTTON1));
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 70, 50, 1, false, MouseEvent.BUTTON1));
		});
		SwingUtilities.invokeAndWait(() -> findButton(editor, "Add").doClick());
		// Waits until the Add click has reached the listener.
		await(() -> chosen.isEmpty() ? null : chosen);

		UMImageChooserChoice choice = chosen.get(0);
		assertEquals(png.toURI().toURL(), choice.originalImagePath);
		assertEquals(0.5, choice.imageScale, 1e-9);
		assertEquals(new Point2D.Double(70, 50), choice.imageOffset);
		// 100x50 image centred on (70,50) inside the 120x90 crop
		assertEquals(120, choice.editedImage.getWidth());
		assertEquals(90, choice.editedImage.getHeight());
		// The 100x50 image spans x 20 to 119 and y 25 to 74. So (25,30) is red, (15,30) lies left
		// of it and (25,20) above it, and both of those are fully transparent.
		assertEquals(Color.RED.getRGB(), choice.editedImage.getRGB(25, 30));
		assertEquals(0, choice.editedImage.getRGB(15, 30));
		assertEquals(0, choice.editedImage.getRGB(25, 20));
		// The property event carries the same choice object that the listener received, and
		// getImage returns its edited image.
		assertSame(choice, changes.get(0).getNewValue());
		assertSame(choice.editedImage, chooser.getImage());
	}

	/** A file browsed to in the editor is dropped when the editor is cancelled. */
	@Test
	public void editorCancelKeepsTheChoiceUnchanged() throws Exception {
		UMImageChooser chooser = showChooser(new UMImageChooser(120, 90));
		click(chooser);
		chooseInFileChooser(landscapePng());
		UMImageEditor editor = await(() -> findShowing(UMImageEditor.class));
		// Cancel still delivers a choice to the listener, but one without a file path, and the
		// chooser keeps no image.
		SwingUtilities.invokeAndWait(() -> findButton(editor, "Cancel").doClick());
		await(() -> chosen.isEmpty() ? null : chosen);
		assertNull(chosen.get(0).originalImagePath);
		assertNull(chooser.getImage());
	}

	/** OK in an editor left without an image, the file chooser cancelled, hands on a choice with no image. */
	@Test
	public void editorOkWithoutAnImageGivesNoImage() throws Exception {
		UMImageChooser chooser = showChooser(new UMImageChooser(120, 90));
		click(chooser);
		JFileChooser fc = await(() -> findShowing(JFileChooser.class));
		// Even a cancelled file chooser is expected to lead on to an empty editor.
		SwingUtilities.invokeAndWait(fc::cancelSelection);
		UMImageEditor editor = await(() -> findShowing(UMImageEditor.class));
		SwingUtilities.invokeAndWait(() -> findButton(editor, "Add").doClick());
		await(() -> chosen.isEmpty() ? null : chosen);
		assertNull(chosen.get(0).editedImage);
		assertNull(chooser.getImage());
	}

	/** Without an editor size the generated chooser's file becomes the choice; a cancel changes nothing. */
	@Test
	public void plainChooserTakesTheFileOfTheGeneratedChooser() throws Exception {
		File png = landscapePng();
		UMImageChooser chooser = new UMImageChooser();
		List<JNativeFileChooser> made = new ArrayList<>();
		// The generator is called on each click; made records every chooser it builds, so the
		// second click's chooser is made.get(1).
		chooser.setFileChooserGenerator(() -> {
			JNativeFileChooser fc = new JNativeFileChooser(null, new FileNameExtensionFilter("PNG", "png"), false, false);
			made.add(fc);
			return fc;
		});
		showChooser(chooser);

		click(chooser);
		JFileChooser fc = await(() -> findShowing(JFileChooser.class));
		SwingUtilities.invokeAndWait(fc::cancelSelection);
		// An empty invokeAndWait drains the events queued by the cancel, so the two asserts would
		// see any listener call it caused.
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(chosen.isEmpty());
		assertTrue(changes.isEmpty());

		click(chooser);
		chooseInFileChooser(png);
		await(() -> chosen.isEmpty() ? null : chosen);
		UMImageChooserChoice choice = chosen.get(0);
		assertEquals(png.toURI().toURL(), choice.originalImagePath);
		assertNull(choice.editedImage);
		assertSame(choice, chooser.getImageChoice());
		// With no editor, getImage is the file as loaded, at its full width of 200.
		assertEquals(200, chooser.getImage().getWidth(null));
		assertSame(made.get(1), chooser.getImageFileChooser());
		assertSame(choice, changes.get(0).getNewValue());
	}

	/** A landscape image fills the inner width and keeps its 2:1 proportion. */
	@Test
	public void landscapeImageIsPaintedInItsProportions() throws Exception {
		BufferedImage shot = new BufferedImage(114, 114, BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> {
			UMImageChooser chooser = new UMImageChooser();
			chooser.setSize(114, 114);
			chooser.setImageChoice(new UMImageChooserChoice(redImage(), null, 1d, null));
			Graphics2D g = shot.createGraphics();
			chooser.paint(g);
			g.dispose();
		});
		int top = -1, bottom = -1;
		for (int y = 0; y < 114; y++) {
			// Scans the centre column for pixels that are exactly opaque red; a run of 50 rows at
			// 2:1 means the image was drawn 100 px wide.
			if (shot.getRGB(57, y) == Color.RED.getRGB()) {
				if (top < 0) top = y;
				bottom = y;
			}
		}
		assertEquals(50, bottom - top + 1);
	}

	/** Hovering darkens the slot and shows the whole "Browse..." hint, not a sliver of it. */
	@Test
	public void hoverShowsTheFullHintText() throws Exception {
		BufferedImage shot = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> {
			UMImageChooser chooser = new UMImageChooser();
			chooser.setSize(120, 120);
			// A MOUSE_ENTERED event at the centre puts the chooser into its hover state before it
			// is painted.
			chooser.dispatchEvent(new MouseEvent(chooser, MouseEvent.MOUSE_ENTERED, 0, 0, 60, 60, 0, false));
			Graphics2D g = shot.createGraphics();
			chooser.paint(g);
			g.dispose();
		});
		int rows = 0;
		for (int y = 0; y < 120; y++) {
			// Counts the rows that hold any white pixel between x 20 and 99; at least 8 such rows
			// means full-height text was drawn, not a clipped strip.
			for (int x = 20; x < 100; x++) {
				if (shot.getRGB(x, y) == Color.WHITE.getRGB()) {
					rows++;
					break;
				}
			}
		}
		assertTrue("text rows: " + rows, rows >= 8);
	}

	/**
	 * Depth-first search by exact button text; returns null when no button matches.
	 */
	private static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) return b;
			}
		}
		return null;
	}
}
