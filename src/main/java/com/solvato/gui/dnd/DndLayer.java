package com.solvato.gui.dnd;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import org.jdesktop.swingx.JXPanel;

public class DndLayer extends JXPanel {

	private Image dndImage;
	private Point dndLocation;
	private Point dndStartPoint;

	public DndLayer() {
		super();
		setOpaque(false);
		// The layer is non-opaque and uses the same alpha as the drag window, so both drag visuals
		// look alike.
		setAlpha(DndWindow.DND_ALPHA);
		// JXPanel fills the background of a translucent panel; a clear background keeps the layer see-through.
		setBackground(new Color(0, 0, 0, 0));
	}

	public Image getDndImage() {
		return dndImage;
	}

	public void setDndImage(Image dndImage) {
		this.dndImage = dndImage;
		repaint();
	}

	public Point getDndLocation() {
		return dndLocation;
	}

	public void setDndLocation(Point dndLocation) {
		this.dndLocation = dndLocation;
		repaint();
	}

	/**
	 * calls {@link JXPanel#paintComponent(Graphics)}
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;

		if (dndImage != null && dndLocation!=null) { // set drag image
			// x is shifted by the distance between drag start and current location
			int x = 0 - (dndStartPoint.x - dndLocation.x);
			// Shifts x by how far the drag has moved from its start, e.g. start x 100 and location
			// x 130 gives x = 30. The image is drawn 5px above the location. dndStartPoint must be
			// set before a location is painted.
			g2d.drawImage(dndImage, x, dndLocation.y-5, null);
		}
		
	}

	public Point getDndStartPoint() {
		return dndStartPoint;
	}

	public void setDndStartPoint(Point dndStartPoint) {
		this.dndStartPoint = dndStartPoint;
	}

}
