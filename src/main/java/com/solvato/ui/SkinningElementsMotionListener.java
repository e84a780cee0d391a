/*
 * Lets a skin author drag a component with the mouse while a modifier chord is held, then shows
 * the component's new top-left location in a message dialog. The constructor only stores the
 * component, and registerComponent must then be called to attach this object as both a mouse
 * listener and a motion listener. mousePressed decides whether a drag session is active and
 * records the grab point. mouseDragged moves the component while that session is active, and
 * mouseReleased shows the location and restores the enabled state saved at the press. The active
 * flag, the start point and the saved enabled state are shared between these three handlers.
 */
package com.solvato.ui;

import com.solvato.gui.fx.HC_Swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.util.OS;

/**
 * 
 * As TOOL for the skinning authoring feature only - 
 * 
 * Listener for moving any skinning element (JButtons, JPanels, JComponents, etc).
 * Is registered at those element(s). If you press the mouse while holding
 * control and alt (command and alt on Mac OS X), you can move the element with the mouse (while drag).
 * At the end (after mouse released) a MessageBox pops up with the top-left corner coordinates
 * of the moved element.
 * These coordinates can be used and set for the new position of the element.
 * 
 */
public class SkinningElementsMotionListener implements MouseMotionListener, MouseListener {
	
	/**
	 * Press point in the component's own coordinates, kept as the grab offset so the component
	 * does not jump to put its corner under the cursor.
	 */
	private Point startPoint;
	private Component component;
	/**
	 * Set again on every press and never cleared on release, so drag and release act only when the
	 * most recent press carried the chord.
	 */
	private boolean active = false;
	private boolean componentEnabled;
	/**
	 * Multiplier for the drag offset; it is always 1 here, so the new location is the offset
	 * unscaled.
	 */
	private double factor;
	private Point convertedPoint;
	
	public SkinningElementsMotionListener(Component component) {
        this.factor = 1;
		this.component = component;
	}

	public void registerComponent() {
        if (this.component != null) {
        	// Both kinds of listener are needed: press and release arrive through MouseListener,
        	// and drags arrive through MouseMotionListener. A null component leaves nothing
        	// registered.
        	HC_Swing.addMouseListenerAtFirst(this.component, this);
        	this.component.addMouseMotionListener(this);
        }
	}

	@Override
	public void mouseClicked(MouseEvent e) {
				
	}

	@Override
	public void mousePressed(MouseEvent e) {
				
		if (OS.isMacOSX()) {
			// On macOS the chord is Command (meta) plus Alt; on other systems it is Control plus
			// Alt.
			this.active = e.isMetaDown() && e.isAltDown();
		} else {
			this.active = e.isControlDown() && e.isAltDown();
		}
		
		if (!this.active) return;
		
		// Marks the press as consumed so that listeners which check isConsumed can ignore it.
		e.consume();
		
		// disable the component while it is moved
		componentEnabled = component.isEnabled();
		component.setEnabled(false);
		
		this.startPoint = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
				
		if (!this.active) return;
		
		e.consume();

		// find a window ancestor to use as parent component for the
		// popup message
		Container window = null;
		Object source = e.getSource();
		if (source instanceof Component) {
			window = SwingUtilities.getWindowAncestor((Component) source); 
		} else {
			window = JFrame.getFrames()[0];
		}
		String title = "Skinning Authoring";
		String msg = "Position: x/y = " + this.component.getLocation().x + "/" + this.component.getLocation().y;
		// The dialog is modal, so the component is re-enabled only after the user dismisses it.
		JOptionPane.showMessageDialog(window, msg, title, JOptionPane.INFORMATION_MESSAGE);

		// enable the component
		component.setEnabled(componentEnabled);
	}

	@Override
	public void mouseEntered(MouseEvent e) {	
		
	}

	@Override
	public void mouseExited(MouseEvent e) {		
		
	}


	@Override
	public void mouseDragged(MouseEvent e) {
		
		if (!this.active) return;
		
		Point point = e.getPoint();

		// setLocation takes parent coordinates, so the point is converted first and the grab
		// offset is then subtracted. For example, a press at (10,5) and a drag to parent point
		// (110,45) place the component at (100,40).
		convertedPoint = SwingUtilities.convertPoint(component, point, component.getParent());
		
		convertedPoint.x = (int) ((convertedPoint.x - this.startPoint.x)*factor);
		convertedPoint.y = (int) ((convertedPoint.y - this.startPoint.y)*factor);

		component.setLocation(convertedPoint);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		
	}	
}
