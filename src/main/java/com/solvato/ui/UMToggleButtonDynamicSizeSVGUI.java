/*
 * Skins a toggle button with SVG images loaded through HC_UMUI.loadResourceAsSVGDynamicLayout for
 * the button, handing them to it as its normal, pressed, selected, disabled-selected and rollover
 * icons so the standard Metal painting draws them. update reloads every icon through refresh
 * whenever the size differs from the last paint, and refresh can then reposition the button with
 * HC_UMUI.setLocationByRatio against referenceLocation. Image URLs must be set, and
 * installDefaults must have stored the button, before update first calls refresh.
 */
package com.solvato.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public class UMToggleButtonDynamicSizeSVGUI extends MetalToggleButtonUI {
	private Logger logger;
	private URL buttonImageNonPressedPath;
	private URL buttonImagePressedPath;
	private URL buttonImageDisabledSelectedPath;
	private URL buttonImageSelectedPath;
	private URL buttonImageFocusPath;

	private ImageIcon buttonImageNonPressed;
	private ImageIcon buttonImagePressed;
	private ImageIcon buttonImageDisabledSelected;
	private ImageIcon buttonImageSelected;
	private ImageIcon buttonImageFocus;
	private AbstractButton button;
	private Dimension oldDim = new Dimension(0, 0);
	/**
	 * When set, refresh repositions the button from this point after loading icons.
	 */
	private Point referenceLocation;

	public Point getReferenceLocation() {
		return referenceLocation;
	}

	public void setReferenceLocation(Point referenceLocation) {
		this.referenceLocation = referenceLocation;
	}

	public UMToggleButtonDynamicSizeSVGUI() {
		logger = Logger.getLogger(getClass().getName());
	}

	@Override
	public void installDefaults(AbstractButton b) {
		// refresh works on this stored button, so installDefaults must run before the first
		// update.
		this.button = b;

		super.installDefaults(b);
		b.setContentAreaFilled(false);
		b.setOpaque(false);
		b.setBorderPainted(false);
		b.setFocusPainted(false);
		b.setBorderPainted(false);

	}

	@Override
	public void update(Graphics g, JComponent c) {
		// The superclass paints first with the current icons; icons reloaded below show up on a
		// later paint.
		super.update(g, c);
		Dimension newDim = c.getSize();
		// oldDim starts at 0x0, so the first paint at any real size loads the icons.
		if (!newDim.equals(oldDim)) {
			refresh();

		}
		oldDim = newDim;

	}

	public void setButtonImageNonPressedPath(URL resource) {
		this.buttonImageNonPressedPath = resource;
	}

	public void setButtonImagePressedPath(URL resource) {
		this.buttonImagePressedPath = resource;
	}

	public void setButtonImageDisabledSelectedPath(
			URL buttonImageDisabledSelectedPath) {
		this.buttonImageDisabledSelectedPath = buttonImageDisabledSelectedPath;
	}

	public void setButtonImageSelectedPath(URL buttonImageSelectedPath) {
		this.buttonImageSelectedPath = buttonImageSelectedPath;
	}

	public void setButtonImageFocusPath(URL buttonImageFocusPath) {
		this.buttonImageFocusPath = buttonImageFocusPath;
		
	}

	public void refresh() {

		logger.finer("Loading button Images...");
		// With no path the last loaded nonpressed or pressed icon is kept and still applied below,
		// null if none was ever loaded; the selected, disabled-selected and rollover icons are
		// cleared instead.
		if (buttonImageNonPressedPath != null) {
			logger.finer("Loading Button Image nonpressed from "
					+ buttonImageNonPressedPath);
			buttonImageNonPressed = HC_UMUI.loadResourceAsSVGDynamicLayout(
					button, buttonImageNonPressedPath);
		} 
		
		if (buttonImagePressedPath != null) {
			logger.finer("Loading Button Image pressed from "
					+ buttonImagePressedPath);
			buttonImagePressed = HC_UMUI.loadResourceAsSVGDynamicLayout(
					button, buttonImagePressedPath);
		} 
		
		if (buttonImageSelectedPath != null) {
			logger.finer("loading Button Image selected from "
					+ buttonImageSelectedPath);
			buttonImageSelected = HC_UMUI.loadResourceAsSVGDynamicLayout(
					button, buttonImageSelectedPath);
			button.setSelectedIcon(buttonImageSelected);
		} else button.setSelectedIcon(null);
		
		if (buttonImageDisabledSelectedPath != null) {
			logger.finer("loading Button Image disabled selected from "
					+ buttonImageDisabledSelectedPath);
			buttonImageDisabledSelected = HC_UMUI
					.loadResourceAsSVGDynamicLayout(button,
							buttonImageDisabledSelectedPath);
			 button.setDisabledSelectedIcon(buttonImageDisabledSelected);
		} else button.setDisabledSelectedIcon(null);
		
		if (buttonImageFocusPath != null) {
			logger.finer("loading Button Image focus from "
					+ buttonImageFocusPath);
			buttonImageFocus = HC_UMUI.loadResourceAsSVGDynamicLayout(button,
					buttonImageFocusPath);
			 button.setRolloverIcon(buttonImageFocus);
		} else button.setRolloverIcon(null);

		// Normal and pressed icons are always set, even when null.
		button.setIcon(buttonImageNonPressed);
		button.setPressedIcon(buttonImagePressed);

		// Runs after the icons are in place, on each refresh.
		if (referenceLocation != null)
			HC_UMUI.setLocationByRatio(button, referenceLocation);

	}

}
