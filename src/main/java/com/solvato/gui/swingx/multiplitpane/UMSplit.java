/*
 * Split node whose divider restore makes a divider visible when it has a visible node on each
 * side. If that divider lies outside its split, it is moved back inside, leaving room for the next
 * node's minimum size, and the restore then repeats for every ancestor split.
 */
package com.solvato.gui.swingx.multiplitpane;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.ListIterator;

import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.MultiSplitLayout.Divider;
import org.jdesktop.swingx.MultiSplitLayout.Node;
import org.jdesktop.swingx.MultiSplitLayout.Split;

public class UMSplit extends Split {
	
	/**
	 * Null with the no-arg constructor, in which case a zero minimum node size is assumed.
	 */
	private MultiSplitLayout layout;
	
	public UMSplit(){
		
	}
	
	public UMSplit(MultiSplitLayout layout){
		this.layout=layout;
	}
	
	/* (non-Javadoc)
	 * @see org.jdesktop.swingx.MultiSplitLayout.Split#restoreDividers(org.jdesktop.swingx.MultiSplitLayout.Split)
	 */
	@Override
	public void restoreDividers(Split split) {
        if (split == null) return;
        List<Node> children = split.getChildren();
        if (children != null) {
            ListIterator<Node> splitChildren = children.listIterator();
            while (splitChildren.hasNext()) {
                Node splitChild = splitChildren.next();
                if (splitChild instanceof Divider) {
                    Node prev = splitChild.previousSibling();
                    // The divider needs a visible node before it and some visible node after it;
                    // hidden nodes in between are skipped.
                    if ((prev != null) && (prev.isVisible())) {
                        Node next = splitChild.nextSibling();
                        while (next != null) {
                            if (next.isVisible()) {
                                splitChild.setVisible(true);
                                // Only repositions when the divider's top-left corner lies outside
                                // the split's bounds.
                                if (split.getBounds().contains(splitChild.getBounds().getLocation()) == false) {
                                    Divider divider = (Divider) splitChild;
                                    Rectangle bounds = divider.getBounds();
                                    Split parentSplit = divider.getParent();
                                    if (parentSplit != null) {
                                        Dimension nodeSize = layout != null ? layout.minimumNodeSize(next) : new Dimension(0, 0);
                                        // Example: a parent 500 wide at x 0, a next node with a
                                        // minimum width of 100 and a divider 5 wide give x = 395.
                                        // Only the coordinate along the split's orientation is set.
                                        int x = (int) parentSplit.getBounds().getMaxX() - nodeSize.width - bounds.width;
                                        int y = (int) parentSplit.getBounds().getMaxY() - nodeSize.height - bounds.height;
                                        if (parentSplit.isRowLayout()) bounds.x = x;
                                        else bounds.y = y;
                                        // Dividers with zero width or height keep their old
                                        // bounds.
                                        if ((bounds.getWidth() > 0) && (bounds.getHeight() > 0)) {
                                        	splitChild.setBounds(bounds);
                                        }
                                    }
                                }
                                break;
                            }
                            next = next.nextSibling();
                        }//while
                    }//if
                }//if
            }//while
        }
        if (split.getParent() != null) {
            // Recursion carries the restore up to the root split.
            restoreDividers(split.getParent());
        }
	}

}
