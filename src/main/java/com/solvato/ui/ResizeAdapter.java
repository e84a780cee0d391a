/*
 * Scales a child component in proportion to its container's width: the sizes seen at the
 * container's first resize event become the baseline, and each later resize multiplies the child's
 * baseline size by the width ratio.
 */
package com.solvato.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;

public class ResizeAdapter implements ComponentListener {
	private Container ct;
	private JComponent c;
	private Dimension parentDimOrig;
	private Dimension cDimOrig;
	
	public ResizeAdapter(Container ct, JComponent c) {
		super();
		this.ct = ct;
		this.c = c;
		ct.addComponentListener(this);
	}
	public void componentResized(ComponentEvent componentEvent) {
		if (parentDimOrig == null)
			parentDimOrig = ct.getSize();
		if (cDimOrig == null)
			cDimOrig = c.getSize();
		// try to modify the component bound
		double zoom = ct.getWidth()/parentDimOrig.getWidth();
		int w= (int) (cDimOrig.getWidth()*zoom);
		int h= (int) (cDimOrig.getHeight()*zoom);
		c.setSize(w,h);
	}

	public void componentMoved(ComponentEvent componentEvent) {
	}
	public void componentShown(ComponentEvent componentEvent) {
	}
	public void componentHidden(ComponentEvent componentEvent) {
	}
}
