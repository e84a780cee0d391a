/*
 * Draws a button entirely from up to four state images (off, on, rollover, disabled), each cut and
 * rescaled by its own ImageSlicer to the button's current size, then paints the button text with a
 * SwingX TextPainter inside the margin area. installDefaults builds the slicers from the
 * configured image URLs and sizes the button to the off image; refreshUI rebuilds the images
 * whenever the size changes, prompted by resize events and by paint noticing a new size. With
 * previews on, only the current state gets a quick preview image, and a single-shot 150 ms timer
 * starts a SwingWorker that makes full-quality images and repaints. Property listeners keep the
 * text painter in step with the button's text, foreground and font.
 */
package com.solvato.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.jdesktop.swingx.painter.TextPainter;

public class UMStretchableButtonUI extends UMToggleButtonUI implements ComponentListener {
	/**
	 * Selectors for changeColorization and setColorizeImage; a value other than these three
	 * changes no image.
	 */
	public static final int IMAGE_TYPE_OFF = 0;
	public static final int IMAGE_TYPE_ON = 1;
	public static final int IMAGE_TYPE_OFF_OVER = 2;
	/**
	 * When true, paint outlines the text area in red.
	 */
	public static boolean DEBUG = false;
	/**
	 * Handed to each slicer when installDefaults creates it; setInsets afterwards only replaces
	 * this field.
	 */
	protected Insets insets;
	private AbstractButton button;
	/**
	 * Size the current images were built for; refreshUI and paint compare against it to decide
	 * whether to rebuild.
	 */
	private Dimension oldDim = new Dimension(0, 0);

	private volatile BufferedImage offImg; // not pressed, not rollovered
	private volatile BufferedImage onImg; // pressed, selected
	private volatile BufferedImage offOverImg; // not pressed, rollovered
	private volatile BufferedImage disabledImg; // disabled

	// delays the full-quality rescaling while a scaled preview is shown
	private Timer createImagesTimer;
	/**
	 * Chooses between the preview-then-background path and the synchronous path in createImages.
	 */
	private boolean showPreviewWhenScaling = false;

	private TextPainter txtPainter;
	private ImageSlicer imageSlicerOff;
	private ImageSlicer imageSlicerOn;
	private ImageSlicer imageSlicerOffOver;
	private ImageSlicer imageSlicerDisabled;
	/**
	 * Passed to every slicer at install time, like insets and stretchMode.
	 */
	private Rectangle staticArea;
	private int stretchMode = ImageSlicer.SCALE_MODE_STRETCH_BOTH;
	/**
	 * Extra spacing added on top of the button's margin, both in the preferred size and in the
	 * text area.
	 */
	private Insets marginOffset = new Insets(0, 0, 0, 0);

	private PropertyChangeListener fontChangeListener;
	private PropertyChangeListener foregroundChangeListener;
	private PropertyChangeListener textChangeListener;

	private float imageOffColorizationHue = 0;
	private float imageOnColorizationHue = 0;
	private float imageOffOverColorizationHue = 0;

	/**
	 * default constructor; which will set default insets
	 */
	public UMStretchableButtonUI() {
		insets = new Insets(10, 10, 10, 10);
	}
	
	/**
	 * constructor with custom insets
	 * 
	 * @param insets
	 *            the insets to be used in stretching
	 */
	public UMStretchableButtonUI(Insets insets) {
		this.insets = insets;
	}

	public ImageSlicer getImageSlicerOff() {
		return imageSlicerOff;
	}
	
	public Insets getInsets() {
		return insets;
	}

	public void setInsets(Insets insets) {
		this.insets = insets;
	}

	public Insets getMarginOffset() {
		return marginOffset;
	}

	public void setMarginOffset(Insets marginOffset) {
		this.marginOffset = marginOffset;
	}

	public Rectangle getStaticArea() {
		return staticArea;
	}

	public void setStaticArea(Rectangle staticArea) {
		this.staticArea = staticArea;
	}

	public int getStretchMode() {
		return stretchMode;
	}

	public void setStretchMode(int stretchMode) {
		this.stretchMode = stretchMode;
	}

	public TextPainter getTxtPainter() {
		return txtPainter;
	}

	public boolean isShowPreviewWhenScaling() {
		return showPreviewWhenScaling;
	}

	public void setShowPreviewWhenScaling(boolean showPreviewWhenScaling) {
		this.showPreviewWhenScaling = showPreviewWhenScaling;
	}

	public void setButtonImageNonPressedPath(URL resource) {
		buttonImageNonPressedPath = resource;
	}

	public void setButtonImagePressedPath(URL resource) {
		buttonImagePressedPath = resource;
	}

	public void setButtonImageSelectedPath(URL buttonImageSelectedPath) {
		this.buttonImageSelectedPath = buttonImageSelectedPath;
	}

	/**
	 * Rescales on resize; refreshUI skips the work if the size is unchanged.
	 */
	public void componentResized(ComponentEvent e) {
		refreshUI();
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * Sets the hue on the chosen state's slicer, which must exist, then forces a rebuild even if
	 * the size has not changed; an unknown imageType still forces that rebuild.
	 */
	public void changeColorization(int imageType, boolean colorize, float hue) {
		switch (imageType) {
		case IMAGE_TYPE_OFF:
			imageOffColorizationHue = hue;
			imageSlicerOff.setColorizeImage(colorize, hue);
			break;
		case IMAGE_TYPE_ON:
			imageOnColorizationHue = hue;
			imageSlicerOn.setColorizeImage(colorize, hue);
			break;
		case IMAGE_TYPE_OFF_OVER:
			imageOffOverColorizationHue = hue;
			imageSlicerOffOver.setColorizeImage(colorize, hue);
			break;
		}

		refreshUI(true);
	}

	private void refreshUI(boolean force){
		Dimension dim = button.getSize();
		
		// Rebuilds only for a new, non-empty size, e.g. 120x40 after 100x40; a 0x0 size is skipped
		// unless forced, and force also rebuilds at an unchanged size.
		if ((dim.width != oldDim.width || dim.height != oldDim.height || force) && (dim.width > 0 && dim.height > 0 || force)) {
			createImages(dim);
		}
		// Recorded even when nothing was rebuilt, so the next call compares against this size.
		oldDim = dim;
	}
	
	private void createImages(Dimension dim) {
		if (showPreviewWhenScaling) {
			createImages_withScalingPreview(dim);
		} else {
			createImages_withoutScalingPreview(dim);
		}
	}

	/**
	 * Makes only the image for the state now shown, as a fast preview, and leaves the other states
	 * stale until the timer's background pass replaces all of them.
	 */
	private void createImages_withScalingPreview(Dimension dim) {
		if (button.getModel().isPressed() || button.getModel().isSelected()) {
			if (imageSlicerOn != null)
				onImg = imageSlicerOn.createScaledImgPreview(dim);
		} else if (button.getModel().isRollover()) {
			offOverImg = imageSlicerOffOver.createScaledImgPreview(dim);
		} else
			offImg = imageSlicerOff.createScaledImgPreview(dim);

		if (createImagesTimer == null) {
			// Created once and reused; the zero delay given here is replaced by the 150 ms initial
			// delay set below.
			createImagesTimer = new Timer(0, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingWorker sw = new SwingWorker() {
						@Override
						protected Object doInBackground() throws Exception {
							// Runs off the event thread and reads button.getSize() at that moment,
							// not the dim passed in, so it scales to the latest size; the image
							// fields are assigned from this worker thread, hence volatile. Only
							// the states with a slicer are scaled.
							if (imageSlicerOffOver != null)
								offOverImg = imageSlicerOffOver
										.createScaledImg(button.getSize());
							offImg = imageSlicerOff.createScaledImg(button
									.getSize());
							if (imageSlicerOn != null)
								onImg = imageSlicerOn.createScaledImg(button
										.getSize());
							if (imageSlicerDisabled != null)
								disabledImg = imageSlicerDisabled.createScaledImg(button
										.getSize());
							return true;
						}

						@Override
						protected void done() {
							// done() runs on the event thread, so the repaint there shows the
							// full-quality images once they exist.
							button.repaint();
						}
					};
					sw.execute();
				}
			});
			createImagesTimer.setInitialDelay(150);
			createImagesTimer.setRepeats(false);
		}
		// Restarting on each call pushes the full render back another 150 ms, so during a
		// continuous drag only previews are made and the costly pass runs once resizing pauses.
		createImagesTimer.stop();
		createImagesTimer.restart();
	}

	/**
	 * Rescales every state that has a slicer, on the calling thread, before returning.
	 */
	private void createImages_withoutScalingPreview(Dimension dim) {
		if (imageSlicerOff != null)
			offImg = imageSlicerOff.createScaledImg(dim);
		if (imageSlicerOn != null)
			onImg = imageSlicerOn.createScaledImg(dim);
		if (imageSlicerOffOver != null)
			offOverImg = imageSlicerOffOver.createScaledImg(dim);
		if (imageSlicerDisabled != null)
			disabledImg = imageSlicerDisabled.createScaledImg(dim);
	}

	private void createImgOn(Dimension dim) {
		onImg = imageSlicerOff.createScaledImg(dim);
	}

	/**
	 * Pads the superclass size with margin plus marginOffset: a 80x30 base with margin 5 on each
	 * side and offset 2 left and right gives width 80+5+5+2+2 = 94 and height 40; with no margin
	 * the offset is not added either.
	 */
	public Dimension getPreferredSize(JComponent c) {
		Dimension dim = super.getPreferredSize(c);
		Insets margin = button.getMargin();
		if (margin != null) {
			dim.width += margin.left + margin.right + marginOffset.left
					+ marginOffset.right;
			dim.height += margin.top + margin.bottom + marginOffset.top
					+ marginOffset.bottom;
		}
		return dim;
	}

	/**
	 * Keeps the button for later painting and turns off Swing's own fill, border and focus
	 * painting, since the images draw the whole button; image URLs must be set before this runs.
	 */
	public void installDefaults(AbstractButton b) {
		button = b;
		b.setContentAreaFilled(false);
		b.setOpaque(false);
		b.setBorderPainted(false);
		b.setFocusPainted(false);

		logger.finer("Loading Images...");
		if (buttonImageNonPressedPath != null)
			logger.finer("Loading Button Image nonpressed from "
					+ buttonImageNonPressedPath);

		if (buttonImagePressedPath != null)
			logger.finer("Loading Button Image pressed from "
					+ buttonImagePressedPath);

		if (buttonImageSelectedPath != null)
			logger.finer("loading Button Image selected from "
					+ buttonImageSelectedPath);

		if (buttonImageDisabledSelectedPath != null)
			logger.finer("loading Button Image disabled selected from "
					+ buttonImageDisabledSelectedPath);

		// Rollover tracking is turned on only when a rollover image exists, so without one the
		// model never reports rollover.
		if (buttonImageOverPath != null) {
			logger.finer("loading Button Image focus from "
					+ buttonImageOverPath);
			b.setRolloverEnabled(true);
		} else
			b.setRolloverEnabled(false);

		// A slicer is made only for each state whose URL is set; the others stay null and are
		// skipped when images are built and drawn.
		if (buttonImageNonPressedPath != null) {
			imageSlicerOff = new ImageSlicer(button, insets, staticArea);
			imageSlicerOff.setScaleMode(stretchMode);
			imageSlicerOff.setImage(buttonImageNonPressedPath);
		}

		if (buttonImageSelectedPath != null) {
			imageSlicerOn = new ImageSlicer(button, insets, staticArea);
			imageSlicerOn.setScaleMode(stretchMode);
			imageSlicerOn.setImage(buttonImageSelectedPath);
		}

		if (buttonImageOverPath != null) {
			imageSlicerOffOver = new ImageSlicer(button, insets, staticArea);
			imageSlicerOffOver.setScaleMode(stretchMode);
			imageSlicerOffOver.setImage(buttonImageOverPath);
		}

		if (buttonImageDisabledPath != null) {
			imageSlicerDisabled = new ImageSlicer(button, insets, staticArea);
			imageSlicerDisabled.setScaleMode(stretchMode);
			imageSlicerDisabled.setImage(buttonImageDisabledPath);
		}

		// Requires the off slicer: the button takes the off image's natural size as both size and
		// preferred size.
		Dimension imgDim = imageSlicerOff.getImageDimension();
		if (imgDim != null) {
			button.setSize(imgDim);
			button.setPreferredSize(button.getSize());
		}

		// The text painter starts from the button's foreground and font, and the border's insets
		// become its padding.
		txtPainter = new TextPainter();
		txtPainter.setFillPaint(button.getForeground());
		txtPainter.setFont(button.getFont());
		updateTxtPainterText();
		if (button.getBorder() != null)
			txtPainter.setInsets(button.getBorder().getBorderInsets(b));
		// Builds the initial images at the size just set from the off image.
		refreshUI();

	}

	private void updateTxtPainterText() {
		String txt = button.getText();
		txtPainter.setText(txt);
	}

	private void refreshUI() {
		refreshUI(false);
	}

	/**
	 * Listeners are made before registering, and uninstallListeners removes these same instances.
	 */
	protected void installListeners(AbstractButton b) {
		super.installListeners(b);
		createListeners();
		b.addPropertyChangeListener("text", textChangeListener);
		b.addPropertyChangeListener("foreground", foregroundChangeListener);
		b.addPropertyChangeListener("font", fontChangeListener);
	}

	private void createListeners() {
		textChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				updateTxtPainterText();
			}
		};

		foregroundChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The foreground property holds a Color, which is a Paint.
				txtPainter.setFillPaint((Paint) evt.getNewValue());
			}
		};
		fontChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Re-applies the text after the font changes.
				txtPainter.setFont((Font) evt.getNewValue());
				updateTxtPainterText();
			}
		};
	}

	/**
	 * Returns early until installDefaults has stored the button.
	 */
	public void paint(Graphics g, JComponent c) {
		if (button == null)
			return;

		if (c.getWidth() != oldDim.width || c.getHeight() != oldDim.height) {
			refreshUI();
		}
		Graphics2D g2d = (Graphics2D) g;
		
		// Picks one image by priority: disabled, then selected or pressed, then rollover (falling
		// back to the off image), then off; a missing image leaves the background undrawn.
		if (!button.isEnabled()) {
			if (disabledImg != null)
				g2d.drawImage(disabledImg, null, 0, 0);
		} else if (button.getModel().isSelected()
				|| button.getModel().isPressed()) {
			if (onImg != null)
				g2d.drawImage(onImg, null, 0, 0);
		} else if (button.getModel().isRollover()) {
			if (offOverImg != null)
				g2d.drawImage(offOverImg, null, 0, 0);
			else if (offImg != null)
				g2d.drawImage(offImg, null, 0, 0);
		} else {
			if (offImg != null)
				g2d.drawImage(offImg, null, 0, 0);
		}

		// The graphics origin is moved to the text area's corner so the painter draws at (0,0),
		// then moved back so later drawing is not offset.
		if (button.getMargin() != null && txtPainter != null) {

			Rectangle area = getTextPainterArea(c);
			g2d.translate(area.x, area.y);
			txtPainter.paint(g2d, null, area.width, area.height);
			g2d.translate(-area.x, -area.y);

			if (DEBUG) {
				g2d.setColor(Color.red);
				g2d.drawRect(area.x, area.y, area.width, area.height);
			}
		}
		// Remembers this size so the next paint rebuilds only if it changes.
		oldDim = c.getSize();
	}

	/**
	 * Shrinks the component bounds by margin plus marginOffset on each side: a 100x40 button with
	 * margin 5 all round and no offset gives x=5, y=5, width 90, height 30; margins larger than
	 * the size give a negative width.
	 */
	private Rectangle getTextPainterArea(JComponent c) {
		Rectangle rect = new Rectangle();
		rect.width = c.getWidth() - button.getMargin().left
				- marginOffset.left - button.getMargin().right
				- marginOffset.right;

		rect.height = c.getHeight() - button.getMargin().top - marginOffset.top
				- button.getMargin().bottom - marginOffset.bottom;

		rect.x = button.getMargin().left + marginOffset.left;
		rect.y = button.getMargin().top + marginOffset.top;

		return rect;
	}
	
	/**
	 * Sets the rollover image URL, which installDefaults reads.
	 */
	public void setButtonImageOffOverPath(URL buttonImageOffOverPath) {
		this.buttonImageOverPath = buttonImageOffOverPath;
	}

	/**
	 * Only records the hue for the chosen state, without changing any slicer or rebuilding images;
	 * changeColorization does both.
	 */
	public void setColorizeImage(int imageType, boolean colorize, float hue) {
		switch (imageType) {
		case IMAGE_TYPE_OFF:
			imageOffColorizationHue = hue;
			break;
		case IMAGE_TYPE_ON:
			imageOnColorizationHue = hue;
			break;
		case IMAGE_TYPE_OFF_OVER:
			imageOffOverColorizationHue = hue;
			break;
		}
	}

	/**
	 * Removes the same listener instances registered in installListeners.
	 */
	protected void uninstallListeners(AbstractButton b) {
		super.uninstallListeners(b);
		b.removePropertyChangeListener("font", fontChangeListener);
		b.removePropertyChangeListener("text", textChangeListener);
		b.removePropertyChangeListener("foreground", foregroundChangeListener);
	}
}
