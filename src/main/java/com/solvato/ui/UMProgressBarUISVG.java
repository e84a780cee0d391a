/*
 * Progress bar UI that draws an inactive background image and an active image clipped to the
 * current value. Images are loaded through HC_UMUI.loadResource, and the bar is sized to the
 * inactive image. The horizontal fill direction comes from the leftToRight flag set through its
 * setter. paint picks indeterminate or determinate painting by isIndeterminate.
 */
package com.solvato.ui;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * PogressBar UI using no JPanels but just Images to simulate a 
 * progress bar.
 */
public class UMProgressBarUISVG extends BasicProgressBarUI {
	
	private URL barImageInactiveURL;
	private URL barImageActiveURL;
	/**
	 * The sizes of the progress bar results from the inactive image (background)
	 */
	private ImageIcon barImageInactive;
	private ImageIcon barImageActive;
	/**
	 * False by default, so horizontal fill takes the non-left-to-right branch unless the setter is
	 * called.
	 */
	private boolean leftToRight = false;
	private Logger logger;
	
	public UMProgressBarUISVG() {
		this.logger = Logger.getLogger(getClass().getName());
        // The getters below also return 1, whatever these calls store.
        setCellLength(1);
        setCellSpacing(1);
	}
	
	public boolean isLEFT_TO_RIGHT() {
        return leftToRight;
    }

    public void setLEFT_TO_RIGHT(boolean leftToRight) {
        this.leftToRight = leftToRight;
    }

    @Override
	protected void installDefaults() {
		super.installDefaults();
		
		logger.finer("Loading Images...");
		MediaTracker tracker = new MediaTracker(progressBar);
		
		logger.finer("Loading bar image inactive from " + barImageInactiveURL);
		barImageInactive = HC_UMUI.loadResource(progressBar, barImageInactiveURL);
		
		tracker.addImage(barImageInactive.getImage(), 0);
		
		logger.finer("Loading bar image active from " + barImageActiveURL);
		barImageActive = HC_UMUI.loadResource(progressBar, barImageActiveURL);
		tracker.addImage(barImageActive.getImage(), 1);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		/* complete the install of the progress bar */
		if (progressBar != null) {
			if (barImageInactive.getIconWidth() > barImageInactive.getIconHeight()) {
				progressBar.setOrientation(SwingConstants.HORIZONTAL);
			}
			else {
				progressBar.setOrientation(SwingConstants.VERTICAL);
			}
		    // Unlike UMProgressBarUI, the size here comes from the inactive image.
		    progressBar.setSize(barImageInactive.getIconWidth(), barImageInactive.getIconHeight());
		    progressBar.setMinimumSize(progressBar.getSize());
		    progressBar.setMaximumSize(progressBar.getSize());
		    progressBar.setPreferredSize(progressBar.getSize());
		    progressBar.setBorderPainted(false);
		}
	}
	
	private int getRange() {
		return progressBar.getMaximum() - progressBar.getMinimum();
	}
	
	@Override
    protected int getCellLength() {
		return 1;
	}
	
	@Override
    protected int getCellSpacing() {
		return 1;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		if (progressBar.isIndeterminate()) {
			paintIndeterminate(g, c);
		}
		else {
			paintDeterminate(g, c);
		}
	}

	@Override
	public void paintDeterminate(Graphics g, JComponent c) {
		int v = progressBar.getValue() - progressBar.getMinimum();
		// The 100.0 makes this floating-point division: value 1 of a range of 3 gives 33.33. A
		// range of 0 gives Infinity or NaN rather than an exception.
		double vPercent = v * 100.0 / getRange();
		
		// Both images are required; if either is missing nothing is painted, not even the
		// background.
		if (barImageInactive != null && barImageActive != null) {
		    barImageInactive.paintIcon(c, g, 0, 0);
			if (progressBar.getOrientation() == SwingConstants.VERTICAL) {
				/* vPercent/100 is the relevant ratio for the complete height of the bar */
				int h = (int) (vPercent * c.getHeight() / 100);
				g.clipRect(0, c.getHeight()-h, c.getWidth(), h);
			} else {
				// The cast applies to vPercent alone, so the percentage is truncated before it is
				// scaled. For example, 33.33 percent of 200 gives 33*200/100 = 66.
				int w = (int) vPercent * c.getWidth() / 100;
				if (this.leftToRight) {
					g.clipRect(0, 0, w, c.getHeight());
				} else {
					// Right-to-left fill anchors the clip at the right edge. For example, at 25
					// percent of 200 the active image shows over x from 150 to 200.
					g.clipRect(c.getWidth()-w, 0, w, c.getHeight());
				}
			}
			barImageActive.paintIcon(c, g, 0, 0);
		}
	}

	@Override
    public void paintIndeterminate(Graphics g, JComponent c) {
		// The inactive image is then drawn over whatever the basic UI painted.
		super.paintIndeterminate(g, c);
		
		barImageInactive.paintIcon(c, g, 0, 0);
	}
	
	public void setBarImageInactiveURL(URL barImageInactiveURL) {
		this.barImageInactiveURL = barImageInactiveURL;
	}
	
	public void setBarImageActiveURL(URL barImageActiveURL) {
		this.barImageActiveURL = barImageActiveURL;
	}
}
