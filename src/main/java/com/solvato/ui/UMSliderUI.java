package com.solvato.ui;

import com.bley.javax.swing.JSliderX;
import com.bley.javax.swing.JSliderXDouble;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * This abstract implementation is a basic slider UI implementation that uses a
 * given set of Image resources for background and thumb. </br> Methods to
 * generate the image are required to be implemented in subclasses.
 * 
 * @see UMSliderUIPaint
 */
public abstract class UMSliderUI extends BasicSliderUI {

	/**
	 * Paint mode
	 */
	public static final String MODE_PAINT = "paint";

	/**
	 * Image mode
	 */
	public static final String MODE_IMAGES = "images";

	/**
	 * Normal style with one color on slider
	 */
	public static final int STYLE_NORMAL = 0;

	/**
	 * Centric style with different color on both side
	 */
	public static final int STYLE_CENTRIC = 1;

	/**
	 * The GUI edit mode
	 */
	public String modeThumb = MODE_PAINT;
	public String modeTrack = MODE_PAINT;

	/**
	 * Defines if the style has to be normal or centric
	 */
	protected int style = STYLE_NORMAL;

	/**
	 * The images generated either by the image or the paint mode
	 */
	protected Image trackImg, trackOnImg, trackOverImg, thumbImg, thumbOverImg;

	/**
	 * Mouse focus
	 */
	protected boolean focus = false;

	/**
	 * Each URL may be left null; installUI substitutes the plain track or thumb URL for a missing
	 * over or on URL.
	 */
	protected URL trackURL, trackOverURL, thumbURL, thumbOverURL, trackOnURL;

	protected Rectangle thumbBounds = new Rectangle(0, 0, 0, 0);

	/**
	 * Cached as maximum minus minimum at installUI time; it is not refreshed if the slider's
	 * bounds change later.
	 */
	protected int range;

	protected RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	protected Color backgroundColor = Color.white;

	protected Color focusColor = Color.red;

	protected Logger logger;

	/**
	 * Constructor with classic JSlider as parent
	 * 
	 * @param slider
	 *            Parent JSlider
	 */
	public UMSliderUI(JSlider slider) {
		super(slider);
		this.slider = slider;
		logger = Logger.getLogger(getClass().getName());
		// Zero focus insets keep the content, track and thumb rectangles aligned to the image
		// origin instead of being shifted by the look and feel's focus border.
		focusInsets = new Insets(0, 0, 0, 0);
	}

	/**
	 * Gets the mode used to paint the slider thumb
	 * 
	 * @return Paint mode for thumb
	 */
	public String getModeThumb() {
		return modeThumb;
	}

	/**
	 * Sets the mode used to paint the slider thumb
	 * 
	 * @param modeThumb
	 *            Paint mode for thumb
	 */
	public void setModeThumb(String modeThumb) {
		this.modeThumb = modeThumb;
	}

	/**
	 * Gets the mode used to paint the slider track
	 * 
	 * @return Paint mode for track
	 */
	public String getModeTrack() {
		return modeTrack;
	}

	/**
	 * Sets the mode used to paint the slider track
	 * 
	 * @param modeTrack
	 *            Paint mode for track
	 */
	public void setModeTrack(String modeTrack) {
		this.modeTrack = modeTrack;
	}

	/**
	 * Gets the style of the slider
	 * 
	 * @return style of the slider
	 * 
	 * @see #STYLE_NORMAL
	 * @see #STYLE_CENTRIC
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Sets the style to normal or centric
	 * 
	 * @param style
	 *            Style of the slider
	 * 
	 * @see #STYLE_NORMAL
	 * @see #STYLE_CENTRIC
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Get the slider thumb image
	 * 
	 * @return Image of slider thumb
	 */
	public Image getThumb() {
		Image thumb = thumbImg;

		if (focus)
			thumb = thumbOverImg;

		return thumb;
	}

	/**
	 * Sets the url source for the mouse over image of the slider thumb
	 * 
	 * @param thumbOverURL
	 *            The url to set
	 */
	public void setThumbOverURL(URL thumbOverURL) {
		this.thumbOverURL = thumbOverURL;
	}

	/**
	 * Sets the url source for the image of the slider thumb
	 * 
	 * @param thumbURL
	 *            The url to set
	 */
	public void setThumbURL(URL thumbURL) {
		this.thumbURL = thumbURL;
	}

	/**
	 * Sets the url source for the mouse over image of the slider track
	 * 
	 * @param trackOverURL
	 *            The url to set
	 */
	public void setTrackOverURL(URL trackOverURL) {
		this.trackOverURL = trackOverURL;
	}

	/**
	 * Sets the url source for the image of the slider track for value at the
	 * right side of the slider.
	 * 
	 * @param trackOnURL
	 *            The url to set
	 */
	public void setTrackOnURL(URL trackOnURL) {
		this.trackOnURL = trackOnURL;
	}

	/**
	 * Sets the url source for the image of the slider track
	 * 
	 * @param trackURL
	 *            The url to set
	 */
	public void setTrackURL(URL trackURL) {
		this.trackURL = trackURL;
	}

	/**
	 * Sets the thumb bounds. Its size is overwritten from the thumb image in
	 * <code>installUI()</code>.
	 * 
	 * @param thumbBounds
	 *            The bounds used to set the thumb area
	 */
	public void setThumbBounds(Rectangle thumbBounds) {
		this.thumbBounds = thumbBounds;
	}

	/**
	 * Overrides the UI method for calculating the slider content area.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#calculateContentRect()
	 */
	@Override
	protected void calculateContentRect() {
		// Reset before the superclass runs, because BasicSliderUI may refill focusInsets from the
		// look and feel defaults, and any inset would move the content rectangle off the image.
		focusInsets = new Insets(0, 0, 0, 0);
		super.calculateContentRect();

		if (trackImg != null) {
			// The content area is the track image size, so the slider paints exactly its image
			// regardless of the component's real size.
			contentRect.width = trackImg.getWidth(null);
			contentRect.height = trackImg.getHeight(null);
		}

		contentRect.x = 0;
		contentRect.y = 0;
	}

	/**
	 * Overrides the UI method for calculating the thumb size.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#calculateThumbSize()
	 */
	@Override
	protected void calculateThumbSize() {
		super.calculateThumbSize();

		if (thumbImg != null) {
			thumbRect.width = thumbImg.getWidth(null);
			thumbRect.height = thumbImg.getHeight(null);
		}

		thumbRect.x = 0;
		thumbRect.y = 0;
	}

	/**
	 * Overrides the UI method for calculating the track size.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#calculateTrackRect()
	 */
	@Override
	protected void calculateTrackRect() {
		super.calculateTrackRect();

		if (trackImg != null) {
			// The track is shortened by one thumb so the thumb centre can reach both ends without
			// the thumb leaving the image; a 200 wide image with a 20 wide thumb gives a 180 wide
			// track starting at x = 10.
			trackRect.width = trackImg.getWidth(null) - thumbRect.width;
			trackRect.height = trackImg.getHeight(null) - thumbRect.height;
		}

		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			trackRect.x = thumbRect.width / 2;
			trackRect.y = 0;
		} else {
			trackRect.y = thumbRect.height / 2;
			trackRect.x = 0;
		}
	}

	/**
	 * Overrides the UI method for calculating the slider geometry.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#calculateGeometry()
	 */
	@Override
	protected void calculateGeometry() {
		// Thumb size must be known before the track rectangle, because calculateTrackRect
		// subtracts the thumb size from the image; content is calculated after the track so it
		// keeps the image size.
		calculateThumbSize();
		calculateTrackBuffer();
		calculateTrackRect();
		calculateTickRect();
		calculateLabelRect();
		calculateFocusRect();
		calculateContentRect();
		calculateThumbLocation();
	}

	/**
	 * Creates the UMTrackListener used by the slider.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#createTrackListener(javax.swing.JSlider)
	 */
	@Override
	protected TrackListener createTrackListener(final JSlider slider) {
		return new UMTrackListener();
	}

	/**
	 * Generates a image for the slider thumb depending on set paint mode. Will
	 * do nothing if paint mode is IMAGE. <br>
	 * Call to this method to paint the thumb image is only required if you
	 * change colours by yourself.
	 * 
	 * @param mouseOver
	 *            flag for mouseOver
	 * @see UMSliderUIPaint#generateThumbImage(boolean)
	 */
	public abstract void generateThumbImage(boolean mouseOver);

	/**
	 * Gets the exact thumb location depending on the size of the image and the
	 * x/y position corresponding to <code>xPositionForValue()</code> and
	 * <code>yPositionForValue()</code>.
	 * 
	 * @return Point with thumb location
	 * @see #xPositionForValue(int)
	 * @see #yPositionForValue(int)
	 */
	public Point getThumbLocation() {
		Point p = new Point(0, 0);
		Image thumb = thumbImg;

		if (focus)
			thumb = thumbOverImg;

		// The same point at which paintThumb draws the thumb in either orientation.
		if (slider.getOrientation() == JSlider.VERTICAL) {
			p.x = trackImg.getWidth(null) / 2 - thumb.getWidth(null) / 2;
			p.y = yPositionForValue(slider.getValue()) - thumb.getHeight(null) / 2 - 1;
		} else {
			p.x = xPositionForValue(slider.getValue()) - thumb.getWidth(null) / 2 - 1;
			p.y = trackImg.getHeight(null) / 2 - thumb.getHeight(null) / 2;
		}

		return p;
	}

	/**
	 * Returns the width of the track image
	 * 
	 * @return The width of the track
	 */
	protected int getTrackWidth() {
		return trackImg.getWidth(null);
	}

	/**
	 * Returns the slider value as double
	 * 
	 * @return Slider value
	 */
	public double getValueDouble() {
		// Throws ClassCastException unless the slider is a JSliderXDouble.
		return ((JSliderXDouble) slider).getValueDouble();
	}

	/**
	 * Overrides the UI method to load the images (mode=image) or generate the
	 * background image (paint).
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(JComponent c) {
		focusInsets = new Insets(0, 0, 0, 0);
		super.installUI(c);

		// Computed after super.installUI so the slider's current bounds are used.
		range = slider.getMaximum() - slider.getMinimum();

		logger.finer("Loading Images...");

		// Missing over and on images fall back to the normal image, so a single URL is enough to
		// skin the slider.
		if (thumbOverURL == null)
			thumbOverURL = thumbURL;

		if (trackOverURL == null)
			trackOverURL = trackURL;

		if (trackOnURL == null) {
			trackOnURL = trackURL;
		}

		// In paint mode the thumb images are generated, before the track that reads their size.
		if (modeThumb.equals(MODE_IMAGES)) {
			if (thumbURL == null) {
				logger.info("Failed loading slider thumb image");
			} else {
				thumbImg = HC_UMUI.loadImage(thumbURL);
				logger.fine("PitchThumb image loaded: " + thumbImg);
				thumbOverImg = HC_UMUI.loadImage(thumbOverURL);
				logger.fine("PitchThumbFocus image loaded: " + thumbOverImg);
			}
		} else if (modeThumb.equals(MODE_PAINT)) {
			generateThumbImage(false);
			generateThumbImage(true);
		}

		if (modeTrack.equals(MODE_IMAGES)) {
			if (trackURL == null) {
				logger.info("Failed loading slider track");
			} else {
				trackImg = HC_UMUI.loadImage(trackURL);
				logger.fine("trackImg image loaded: " + trackImg);
				trackOverImg = HC_UMUI.loadImage(trackOverURL);
				logger.fine("trackOverImg image loaded: " + trackOverImg);
				if (trackOnURL != null) {
					trackOnImg = HC_UMUI.loadImage(trackOnURL);
					logger.fine("trackOnImg image loaded: " + trackOnImg);
				}
				if (slider.getOrientation() == JSlider.HORIZONTAL) {
					int h = trackImg.getHeight(null);
					int w = trackImg.getWidth(null);
					// Horizontal sliders are sized to the taller of track and thumb so a thumb
					// taller than the track is not cut off; this needs thumbImg to be loaded
					// already.
					if (thumbImg.getHeight(null) > trackImg.getHeight(null)) {
						h = thumbImg.getHeight(null);
					}
					slider.setSize(w, h);
				} else {
					slider.setSize(trackImg.getWidth(null), trackImg.getHeight(null));
				}
			}
		} else if (modeTrack.equals(MODE_PAINT)) {
			// Paint mode sizes the images from the slider's current size, so the slider must have
			// a non-zero size before the UI is installed.
			trackImg = HC_UMUI.createCompatibleImage(slider, slider.getWidth(), slider.getHeight(), java.awt.Transparency.TRANSLUCENT);
			generateBackgroundImage(false);
			trackOverImg = HC_UMUI.createCompatibleImage(slider, slider.getWidth(), slider.getHeight(), java.awt.Transparency.TRANSLUCENT);
			generateBackgroundImage(true);
		}

		// The thumb size always comes from the image, overwriting whatever size setThumbBounds
		// gave.
		thumbBounds.width = thumbImg.getWidth(null);
		thumbBounds.height = thumbImg.getHeight(null);
		thumbRect.width = thumbBounds.width;
		thumbRect.height = thumbBounds.height;

		trackRect.width = trackImg.getWidth(null) - thumbRect.width;
		trackRect.height = trackImg.getHeight(null) - thumbRect.height;
		if (slider.getOrientation() == JSlider.HORIZONTAL) {
			trackRect.x = thumbRect.width / 2;
			trackRect.y = 0;
		} else {
			trackRect.y = thumbRect.height / 2;
			trackRect.x = 0;
		}

		// Pinning minimum, maximum and preferred size to the image size stops layout managers from
		// stretching the slider away from its images.
		slider.setMinimumSize(slider.getSize());
		slider.setMaximumSize(slider.getSize());
		slider.setPreferredSize(slider.getSize());
	}

	/**
	 * Generates the background image for the slider. Called from
	 * <code>installUI()</code> in paint mode. <br>
	 * Call to this method is only required if you change colours by yourself.
	 * 
	 * @param mouseOver
	 *            Flag to generate background image for mouseOver
	 * 
	 * @see UMSliderUIPaint#generateBackgroundImage(boolean)
	 */
	public abstract void generateBackgroundImage(boolean mouseOver);

	/**
	 * Checks if the mouse in on the slider thumb
	 * 
	 * @param currentMouseLocation
	 *            The current mouse location
	 * @return true if the mouse is on the thumb, false if not
	 */
	protected boolean isMouseOnThumb(Point currentMouseLocation) {
		return thumbRect.contains(currentMouseLocation);
	}

	/**
	 * Overrides the UI method to paint the components.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		paintTrack(g);
		paintThumb(g);
	}

	/**
	 * Paints the slider track depending on (if focused) mouse over. <br>
	 * If an image for track on exists, it will be painted too
	 * 
	 * @param g
	 *            The graphics context
	 */
	@Override
	public void paintTrack(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		if (!focus)
			g.drawImage(trackImg, 0, 0, null);
		else
			g.drawImage(trackOverImg, 0, 0, null);

		if (trackOnImg != null) {
			paintTrackOn(g2d);
		}
	}

	/**
	 * Paints the On Track, independently of the style. Tests need to be done
	 * before to know if the image has to be painted. <br>
	 * The On Track image is clipped by the current value: from the center in
	 * centric style or for a range around zero, otherwise from the edge of the
	 * slider.
	 * 
	 * @param g2d
	 *            The Graphics2D context
	 */
	public void paintTrackOn(Graphics2D g2d) {
		int h = trackOnImg.getHeight(null);
		int w = trackOnImg.getWidth(null);
		JSliderXDouble doubleSlider = null;
		double max = 0, min = 0, v = 0;
		int x = 0, y = 0;

		if (slider instanceof JSliderXDouble)
			doubleSlider = (JSliderXDouble) slider;

		if (doubleSlider != null)
			max = doubleSlider.getMaximumDouble();
		else
			max = slider.getMaximum();

		if (doubleSlider != null)
			min = doubleSlider.getMinimumDouble();
		else
			min = slider.getMinimum();

		if (doubleSlider != null)
			v = doubleSlider.getValueDouble();
		else
			v = slider.getValue();

		// A range spanning zero or the centric style fills from the middle. In centric style with
		// a non-negative range the value is shifted by the range's middle and measured against
		// half the range; with 0 to 100 a value of 75 becomes 25 of 50, filling a quarter of a
		// 200 high image above the centre (y = 25*200/2/50 = 50).
		if ((min < 0 && max > 0) || style == STYLE_CENTRIC) {
			if (style == STYLE_CENTRIC && min >= 0 && max >= 0) {
				v -= (max + min) / 2;
				max = (max - min) / 2;
			}
			if (slider.getOrientation() == JSlider.VERTICAL) {
				y = (int) (v * h / 2 / max);
				if (y >= 0)
					g2d.clipRect(0, h / 2 - y, w, y);
				else
					g2d.clipRect(0, h / 2, w, Math.abs(y));
			} else {
				x = (int) (v * w / 2 / max);
				if (x >= 0)
					g2d.clipRect(w / 2, 0, x, h);
				else
					g2d.clipRect(w / 2 + x, 0, Math.abs(x), h);
			}
		} else {
			if (slider.getOrientation() == JSlider.VERTICAL) {
				// Non-centric fill grows from the bottom when vertical; with min 0, max 100, value
				// 40 and a 200 high image, y = 80 and the clip covers the lower 80 pixels.
				y = (int) ((v - min) * h / (max - min));
				g2d.clipRect(0, h - y, w, y);
			} else {
				x = (int) ((v - min) * w / (max - min));
				// Horizontal clip starts at the value position and runs to the right edge, so the
				// on image shows to the right of the thumb.
				g2d.clipRect(x, 0, w, h);
			}
		}

		g2d.drawImage(trackOnImg, 0, 0, null);
		// The clip is reset to the image bounds so later painting, such as the thumb, is not
		// limited to the filled part.
		g2d.setClip(0, 0, w, h);
	}

	/**
	 * Overrides the UI method to repaint the slider thumb only.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#paintFocus(java.awt.Graphics)
	 */
	@Override
	public void paintFocus(Graphics g) {
		// Replaces the default focus rectangle with a thumb repaint, so keyboard focus draws no
		// extra border.
		paintThumb(g);
	}

	/**
	 * Overrides the UI method to draw the thumb image at the correct location.
	 * The location is determined by <code>xPositionForValue()</code> or
	 * <code>yPositionForValue()</code>. The image should be as big as the thumb
	 * area will be.
	 * 
	 * @see javax.swing.plaf.basic.BasicSliderUI#paintThumb(java.awt.Graphics)
	 */
	@Override
	public void paintThumb(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		Image thumb = thumbImg;

		// use the mouse over image while focused
		if (focus)
			thumb = thumbOverImg;

		if (slider.getOrientation() == JSlider.VERTICAL) {
			int drawX = trackImg.getWidth(null) / 2 - thumb.getWidth(null) / 2;
			// The one pixel subtraction keeps this in line with getThumbLocation.
			g2d.drawImage(thumb, drawX, yPositionForValue(slider.getValue()) - thumb.getHeight(null) / 2 - 1, null);
		} else {
			int drawY = trackImg.getHeight(null) / 2 - thumb.getHeight(null) / 2;
			g2d.drawImage(thumb, xPositionForValue(slider.getValue()) - thumb.getWidth(null) / 2 - 1, drawY, null);
		}
	}

	/**
	 * The additional track listener class needed for correct painting on mouse
	 * events.
	 */
	public class UMTrackListener extends TrackListener {

		protected transient int offset;
		protected transient int currentValueX, currentValueY;

		@Override
		public void mouseReleased(MouseEvent e) {

			if (!slider.isEnabled()) {
				return;
			}

			slider.setValueIsAdjusting(false);

			// Double clicks are handled in mousePressed (reset to centre), so the release must not
			// move the value again.
			if (e.getClickCount() >= 2) {
				return;
			}

			if (SwingUtilities.isLeftMouseButton(e)) {
				// Shift with release restores the value saved by the last press on the track,
				// undoing that jump.
				if (e.isShiftDown()) {
					if (slider.getOrientation() == JSlider.HORIZONTAL) {
						slider.setValue(currentValueX);
					} else {
						slider.setValue(currentValueY);
					}
				} else {
					// Releasing on the thumb keeps the dragged value; releasing on the track jumps
					// to the cursor.
					if (!isMouseOnThumb(e.getPoint())) {
						if (slider.getOrientation() == JSlider.HORIZONTAL) {
							slider.setValue(valueForXPosition(e.getX()));
						} else {
							slider.setValue(valueForYPosition(e.getY()));
						}
					}
				}
			} else {
				if (slider instanceof JSliderX) {
					((JSliderX) slider).setValueCenter();
				}
			}
			slider.repaint();
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			focus = true;
			slider.repaint();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			focus = false;
			slider.repaint();
		}

		/**
		 * Overrides the UI method to act on mouse clicks. The method will
		 * determine if the click occurred on the thumb (a thumb drag) or if the
		 * click occurred on the track (the thumb is moved to the click
		 * position) and act accordingly:
		 * <ul>
		 * <li>double click without shift: reset value to center position</li>
		 * <li>left button on thumb: remember the drag offset</li>
		 * <li>left button on track: remember the current value and set the
		 * value under the cursor</li>
		 * </ul>
		 * 
		 * @param e
		 *            The mousePressed event
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			if (e.getClickCount() >= 2 && !e.isShiftDown()) {
				if (slider instanceof JSliderX) {
					((JSliderX) slider).setValueCenter();
				}
			} else if (SwingUtilities.isLeftMouseButton(e)) {
				if (isMouseOnThumb(e.getPoint())) {
					// save the offset
					if (slider.getOrientation() == JSlider.HORIZONTAL) {
						// Storing the press offset from the thumb centre stops the thumb from
						// snapping its centre to the cursor when a drag begins.
						offset = e.getX() - (int) thumbRect.getCenterX();
					} else {
						offset = e.getY() - (int) thumbRect.getCenterY();
					}
				} else {
					// On a track click the thumb jumps to the cursor, so later drags need no
					// offset.
					offset = 0;
					if (slider.getOrientation() == JSlider.HORIZONTAL) {
						currentValueX = slider.getValue();
						slider.setValue(valueForXPosition(e.getX()));
					} else {
						currentValueY = slider.getValue();
						slider.setValue(valueForYPosition(e.getY()));
					}
				}
			}
		}

		/**
		 * Overrides the UI method to set the scroll.
		 * 
		 * @see javax.swing.plaf.basic.BasicSliderUI.TrackListener#shouldScroll(int)
		 */
		@Override
		public boolean shouldScroll(int direction) {
			return true;
		}

		/**
		 * Overrides the UI method to adjust the value under the mouse while the
		 * thumb is dragged.
		 * 
		 * @see javax.swing.plaf.basic.BasicSliderUI.TrackListener#mouseDragged(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseDragged(MouseEvent e) {
			if (!slider.isEnabled()) {
				return;
			}

			// Marks the value as adjusting so listeners can ignore intermediate drag values; the
			// release clears the flag.
			slider.setValueIsAdjusting(true);
			if (slider.getOrientation() == JSlider.HORIZONTAL) {
				slider.setValue(valueForXPosition(e.getX() - offset));
			} else {
				slider.setValue(valueForYPosition(e.getY() - offset));
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}
	}
}
