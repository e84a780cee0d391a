/*
 * Checks that dragging over a scroll bar's arrow buttons scrolls the view, for both scroll pane
 * classes. Each arrow's drop target is called directly with a drag event.
 */
package com.solvato.main.view.swingcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UMJScrollPaneTest {

	/** Passes a drag over the arrow button as the drag system does. */
	static void dragOver(Component arrow) {
		DropTarget target = arrow.getDropTarget();
		assertNotNull(target);
		target.dragOver(new DropTargetDragEvent(target.getDropTargetContext(), new Point(2, 2), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE));
	}

	@Test
	public void dragOverArrowButtonsScrolls() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JScrollPane pane : new JScrollPane[] { new UMJScrollPane(new JPanel()), new UMJScrollPaneUM2(new JPanel()) }) {
				pane.getViewport().getView().setPreferredSize(new Dimension(100, 400));
				// The 400-pixel view in a 100-pixel pane leaves room to scroll. Laying out the
				// pane and the viewport first gives the arrows their places.
				pane.setSize(120, 100);
				pane.doLayout();
				pane.getViewport().doLayout();
				Component[] arrows = pane.getVerticalScrollBar().getComponents();
				dragOver(arrows[0]); // down
				dragOver(arrows[0]);
				// Two drags moved the view 10 pixels, so each drag over an arrow scrolls 5.
				assertEquals(10, pane.getViewport().getViewPosition().y);
				dragOver(arrows[1]); // up
				assertEquals(5, pane.getViewport().getViewPosition().y);
			}
		});
	}
}
