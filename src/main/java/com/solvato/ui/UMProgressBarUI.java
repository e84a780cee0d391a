/*
 * Progress bar UI that draws two images: the inactive image as the background and the active image
 * clipped to the filled portion. The URLs must be set before install. installDefaults fetches both
 * images through SkinningCacheManager and waits for them with a MediaTracker. It then chooses the
 * orientation from the inactive image's shape and fixes the bar's size to the active image's size.
 * On a UMJProgressBar a listener on "left_to_right" controls whether horizontal fill grows from
 * the left or from the right.
 */
package com.solvato.ui;

import com.solvato.main.view.swingcomponents.UMJProgressBar;
import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * PogressBar UI using no JPanels but just Images to simulate a progress bar.
 * 
 * Beware that the image height and width is used for the size of the element!
 * It is not the UMJProgressBar's default behaviour.
 */
public class UMProgressBarUI extends BasicProgressBarUI {

	private URL barImageInactiveURL;
	private URL barImageActiveURL;
	/**
	 * The inactive image (background); its proportions decide the orientation
	 */
	private ImageIcon barImageInactive;
	private ImageIcon barImageActive;
	private boolean leftToRight = true;
	private PropertyChangeListener leftToRightListener;
	private Logger logger;

	public UMProgressBarUI() {
		this.logger = Logger.getLogger(getClass().getName());
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();

		logger.finer("Loading Images...");
		// Blocks until both images have loaded, so their widths and heights are known before the
		// bar is sized.
		MediaTracker tracker = new MediaTracker(progressBar);

		logger.finer("Loading bar image inactive from " + barImageInactiveURL);
		barImageInactive = SkinningCacheManager.getImageIcon(barImageInactiveURL);

		logger.finer("Loading bar image active from " + barImageActiveURL);
		barImageActive = SkinningCacheManager.getImageIcon(barImageActiveURL);

		tracker.addImage(barImageInactive.getImage(), 0);
		tracker.addImage(barImageActive.getImage(), 1);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			// On interrupt the method logs and goes on, sizing from whatever the images report.
			logger.log(Level.WARNING, "", e);
		}

		/* complete the install of the progress bar */
		if (this.barImageInactive.getIconWidth() > this.barImageInactive.getIconHeight()) {
			progressBar.setOrientation(SwingConstants.HORIZONTAL);
		}
		else {
			progressBar.setOrientation(SwingConstants.VERTICAL);
		}
		// The size comes from the active image, while the orientation comes from the inactive
		// image.
		progressBar.setSize(this.barImageActive.getIconWidth(),
		        this.barImageActive.getIconHeight());
		progressBar.setMinimumSize(progressBar.getSize());
		progressBar.setMaximumSize(progressBar.getSize());
		progressBar.setPreferredSize(progressBar.getSize());
		progressBar.setBorderPainted(false);
	}
	
	@Override
    protected void installListeners() {
		super.installListeners();
		
		if (progressBar instanceof UMJProgressBar) {
			progressBar.addPropertyChangeListener(
					"left_to_right", leftToRightListener = new PropertyChangeListener() {

						@Override
						public void propertyChange(PropertyChangeEvent evt) {
							// leftToRight starts true and changes only through this listener, so
							// bars that are not a UMJProgressBar always fill from the left.
							if (progressBar instanceof UMJProgressBar) {
								UMJProgressBar ump = (UMJProgressBar) progressBar;
								leftToRight = ump.isLeftToRight();
							}
						}
			});
		}
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		progressBar.removePropertyChangeListener("left_to_right", leftToRightListener);
	}

	private int getRange() {
		return this.progressBar.getMaximum() - this.progressBar.getMinimum();
	}

	@Override
	protected int getCellLength() {
		// Fixed at 1 instead of the value BasicProgressBarUI reads from its defaults.
		return 1;
	}

	@Override
	protected int getCellSpacing() {
		return 1;
	}
	
	/**
	 * @see javax.swing.plaf.basic.BasicProgressBarUI#paintDeterminate(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void paintDeterminate(Graphics g, JComponent c) {
		int v = progressBar.getValue() - progressBar.getMinimum();
		// The division is done in int before the value becomes a double, so the percentage is
		// truncated: value 1 of a range of 3 gives 33. A range of 0 throws ArithmeticException.
		double vPercent = v * 100 / this.getRange();
		
		if (barImageActive != null) {
			barImageInactive.paintIcon(c, g, 0, 0);
		}
		if (this.progressBar.getOrientation() == SwingConstants.VERTICAL) {
			/* vPercent/100 is the relevant ratio for the complete height of the bar */
			int h = (int) (vPercent * c.getHeight() / 100);
			g.clipRect(0, c.getHeight()-h, c.getWidth(), h);
		} else {
			double w = vPercent * c.getWidth() / 100;
			if (leftToRight) {
				g.clipRect(0, 0, (int)w, c.getHeight());
			} else {
				// Right-to-left fill anchors the clip at the right edge. For example, width 200 at
				// 25 percent gives w=50 and a clip from x=150 to 200.
				int x = (int) (c.getWidth()-w);
				g.clipRect(x, 0, (int)w, c.getHeight());
			}
		}
		if (barImageActive != null) {
			// Painted at 0,0 like the background, so only the part inside the clip shows.
			barImageActive.paintIcon(c, g, 0, 0);
		}
	}

	/**
	 * @see javax.swing.plaf.basic.BasicProgressBarUI#paintIndeterminate(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void paintIndeterminate(Graphics g, JComponent c) {
		// Indeterminate mode shows only the background image.
		barImageInactive.paintIcon(c, g, 0, 0);
	}

	public void setBarImageInactiveURL(URL barImageInactiveURL) {
		this.barImageInactiveURL = barImageInactiveURL;
	}

	public void setBarImageActiveURL(URL barImageActiveURL) {
		this.barImageActiveURL = barImageActiveURL;
	}
}
