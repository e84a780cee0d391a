/*
 * Adds to the SwingX multi-split layout a way to show or hide a named node together with its
 * component, then brings the dividers of the enclosing splits up to date.
 */
package com.solvato.gui.swingx.multiplitpane;

import java.awt.Component;

import org.jdesktop.swingx.MultiSplitLayout;

/**
 * 
 * @see org.jdesktop.swingx.MultiSplitLayout
 */
public class UMMultiSplitLayout extends MultiSplitLayout {
	public void displayNode(String name, boolean visible) {
	    Node node = getNodeForName(name);
	    // Unknown names change nothing, but floating dividers are still switched off below.
	    if (node != null) {
	        Component comp = getComponentForNode(node);
	        comp.setVisible(visible);
	        node.setVisible(visible);
	        Split p = node.getParent();
	        if (p != null) {
	            if (!visible) {
	                p.hide(node);
	                // When hiding leaves the parent split hidden, the parent is hidden within its
	                // own parent as well.
	                if (p.isVisible() == false) {
	                    if (p.getParent() != null) {
	                        p.getParent().hide(p);
	                    }
	                }
	                p.checkDividers(p);
	                // Walks up through the hidden splits and refreshes their dividers, stopping at
	                // the first visible ancestor or at the root.
	                while (p.isVisible() == false) {
	                    p = p.getParent();
	                    if (p == null) break;
	                    p.checkDividers(p);
	                }
	            } else {
	                p.restoreDividers(p);
	            }
	        }
	    }
	    setFloatingDividers(false);
	}

}
