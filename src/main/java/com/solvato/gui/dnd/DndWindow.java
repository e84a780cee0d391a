/*
 * Shows a drag image in one shared borderless window at DND_ALPHA opacity that follows the
 * pointer. A caller sets the start point before any location, because setDndLocation measures from
 * it. setDndImage sizes the window to the image, and paint draws the image at the window's origin.
 * Drops over the window are answered by the canImport flag.
 */
package com.solvato.gui.dnd;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.TransferHandler;

public class DndWindow extends JWindow {

	private Image dndImage;
	private Point dndLocation;
	private Point dndStartPoint;
	public static float DND_ALPHA = .7f;

	public static DndWindow instance;

	public static DndWindow getInstance() {
		if (instance == null) {
			instance = new DndWindow();
		}

		return instance;
	}

	private DndWindow() {
		HC_Swing.setWindowOpacity(this, DndWindow.DND_ALPHA);
		// Drops over the drag window itself are accepted only as setCanImport says.
		getRootPane().setTransferHandler(new DndWindowTransferHandler());
	}

	public Image getDndImage() {
		return dndImage;
	}

	public void setDndImage(Image dndImage) {
		this.dndImage = dndImage;
		if (dndImage != null) {
			// The window takes the image's size, so the image drawn at 0,0 fills it exactly.
			setSize(dndImage.getWidth(null), dndImage.getHeight(null));
		}
		repaint();
	}

	public Point getDndLocation() {
		return dndLocation;
	}

	public void setDndLocation(Point dndLocation) {
		this.dndLocation = dndLocation;
		// x moves by the pointer's horizontal offset from the drag start: start x 100 and location
		// x 130 give x = 30. y sits one pixel below the pointer.
		int x = 0 - (dndStartPoint.x - dndLocation.x);
		int y = dndLocation.y + 1;

		setLocation(x, y);
	}

	public Point getDndStartPoint() {
		return dndStartPoint;
	}

	public void setDndStartPoint(Point dndStartPoint) {
		this.dndStartPoint = dndStartPoint;
	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2d = (Graphics2D) g;
		if (dndImage != null) { // set drag image
			g2d.drawImage(dndImage, 0, 0, null);
		}

	}

	private class DndWindowTransferHandler extends TransferHandler {

		@Override
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
			return canImport;
		}

	}

	/**
	 * Starts false, so drops are refused until a caller enables them.
	 */
	private boolean canImport = false;

	public void setCanImport(boolean canImport) {
		this.canImport = canImport;
	}

}
