/*
 * Paints a panel's background from one or two images, off and on, each scaled by an ImageSlicer to
 * the panel's current size. installDefaults builds the slicers from bgPath and bgOnPath and sizes
 * the panel to the off image; paint calls refreshUI, which rescales only when the size has changed
 * or oldDim was cleared. Drawing either shows the on image in place of the off image or, with
 * useAlpha, lays the on image over the off image at the alpha level. The insets, scale mode and
 * static mode setters push their value into existing slicers and clear oldDim so the next paint
 * rescales.
 */
package com.solvato.ui;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class UMStretchablePanelUI extends UMPanelUI implements
		ComponentListener {
	/**
	 * Only stored and returned by this class.
	 */
	protected String ml_componentparams = "";

	private ImageSlicer imageSlicerOff;
	private ImageSlicer imageSlicerOn;
	private Insets insets;
	private BufferedImage bgOff, bgOn;
	private Dimension oldDim = new Dimension(0, 0);
	/**
	 * Read only in installDefaults, so it must be set before the UI is installed.
	 */
	private boolean setMinimumSizeFromImages;
	private Rectangle staticArea;
	private int scaleMode = ImageSlicer.SCALE_MODE_STRETCH_BOTH;
	/**
	 * Applied to both slicers at install time and by setStaticMode afterwards.
	 */
	private int staticMode = ImageSlicer.STATIC_MODE_CENTER;

	public UMStretchablePanelUI() {
		this(new Insets(10, 10, 10, 10));
	}
	
	public UMStretchablePanelUI(Insets insets) {
		this.insets = insets;
		logger = Logger.getLogger(getClass().getName());
	}

	public String getMl_componentparams() {
		return ml_componentparams;
	}

	public void setMl_componentparams(String ml_componentparams) {
		this.ml_componentparams = ml_componentparams;
	}

	public Rectangle getStaticArea() {
		return staticArea;
	}

	public void setStaticArea(Rectangle staticArea) {
		this.staticArea = staticArea;
	}

	public int getScaleMode() {
		return scaleMode;
	}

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
	 * Returns the off slicer's insets, or null before install or when no off image is configured.
	 */
	public Insets getInsets() {
		if (imageSlicerOff != null)
			return imageSlicerOff.getInsets();
		else
			return null;
	}

	/**
	 * Slicers exist only for configured image paths; without an off image the panel keeps its size
	 * and refreshUI never draws anything.
	 */
	@Override
	protected void installDefaults(JPanel p) {
		this.panel = p;

		logger.finer("Loading Images...");
		if (bgPath != null) {
			imageSlicerOff = new ImageSlicer(panel, insets, staticArea);
			imageSlicerOff.setScaleMode(scaleMode);
			imageSlicerOff.setStaticMode(staticMode);
			imageSlicerOff.setImage(bgPath);
		}
		if (bgOnPath != null) {
			imageSlicerOn = new ImageSlicer(panel, insets, staticArea);
			imageSlicerOn.setScaleMode(scaleMode);
			imageSlicerOn.setStaticMode(staticMode);
			imageSlicerOn.setImage(bgOnPath);
		}

		if (imageSlicerOff != null) {
			Dimension imgDim = imageSlicerOff.getImageDimension();
			if (imgDim != null) {
				p.setSize(imgDim);
				p.setPreferredSize(p.getSize());
				if (setMinimumSizeFromImages)
					p.setMinimumSize(imgDim);
			}
		}

		refreshUI();
	}

	/**
	 * Does nothing until there is a panel and an off slicer.
	 */
	private void refreshUI() {
		if (panel == null || imageSlicerOff == null)
			return;

		Dimension dim = panel.getSize();

		// A null oldDim forces a rescale; zero-width or zero-height sizes are skipped.
		if ((oldDim == null
				|| dim.width != oldDim.width || dim.height != oldDim.height)
				&& dim.width > 0 && dim.height > 0) {
			if (imageSlicerOff != null)
				bgOff = imageSlicerOff.createScaledImg(dim);
			if (imageSlicerOn != null)
				bgOn = imageSlicerOn.createScaledImg(dim);
		}

		// Stored even when skipped, so a null oldDim followed by a 0x0 size still rebuilds at the
		// next non-empty size.
		oldDim = dim;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		refreshUI();

		Graphics2D g2d = (Graphics2D) g;
		// With useAlpha the off image is drawn at full strength first, then the on image is
		// blended over it with SRC_OVER at the alpha level, when showBgOn is set.
		if (useAlpha) {
			if (bgOff != null)
				g2d.drawImage(bgOff, 0, 0, c);
			AlphaComposite composite = AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, alpha);
			g2d.setComposite(composite);
			if (showBgOn && bgOn != null)
				g2d.drawImage(bgOn, 0, 0, c);
		} else {
			// Without alpha the on image replaces the off image when shown; otherwise the off
			// image is drawn.
			if (showBgOn && bgOn != null)
				g2d.drawImage(bgOn, 0, 0, c);
			else if (bgOff != null)
				g2d.drawImage(bgOff, 0, 0, c);
		}

	}

	/**
	 * Passes the new insets straight to slicers that already exist, and also keeps them for
	 * slicers built later; the next paint scales the images anew.
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
		oldDim = null;
		if (imageSlicerOff != null)
			imageSlicerOff.setInsets(insets);
		if (imageSlicerOn != null)
			imageSlicerOn.setInsets(insets);

	}

	/**
	 * Takes effect only at the next installDefaults.
	 */
	public void setMinimumSizeFromImages(boolean setMinimumSizeFromImages) {
		this.setMinimumSizeFromImages = setMinimumSizeFromImages;
	}

	/**
	 * Clearing oldDim makes the next paint rescale with the new mode.
	 */
	public void setScaleMode(int stretchMode) {
		this.scaleMode = stretchMode;
		oldDim = null;
		if (imageSlicerOff != null)
			imageSlicerOff.setScaleMode(stretchMode);
		if (imageSlicerOn != null)
			imageSlicerOn.setScaleMode(stretchMode);
	}

	public void setStaticMode(int staticMode) {
		this.staticMode = staticMode;
		oldDim = null;
		if (imageSlicerOff != null)
			imageSlicerOff.setStaticMode(staticMode);
		if (imageSlicerOn != null)
			imageSlicerOn.setStaticMode(staticMode);
	}
}
