/*
 * Scroll pane that turns the arrow buttons of its vertical scroll bar into drop targets, so
 * holding a drag over an arrow scrolls the view. Every constructor sets up the pane first and then
 * calls the protected initAutoScrolling, which attaches an AutoScrollDropTarget to each of the two
 * buttons. The DropTarget constructor makes itself the button's drop target, so the new objects
 * need not be stored. Each dragOver event accepts the drag and shifts the viewport five pixels
 * toward its button, never past the view's edges.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.FlavorMap;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class UMJScrollPaneUM2 extends JScrollPane {

    public UMJScrollPaneUM2(final Component view, final int vsbPolicy, final int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        initAutoScrolling();
    }

    public UMJScrollPaneUM2(final Component view) {
        super(view);
        initAutoScrolling();
    }

    public UMJScrollPaneUM2(final int vsbPolicy, final int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
        initAutoScrolling();
    }

    public UMJScrollPaneUM2() {
        // The scroll bars are created here, before initAutoScrolling looks up their buttons.
        super();
        initAutoScrolling();
    }

    /**
     * Called from every constructor, so an override in a subclass runs before that subclass's own
     * field initializers, and overriding it replaces the arrow wiring.
     */
    protected void initAutoScrolling() {
        // The vertical scroll bar UI adds its down (increase) arrow button first, then the up one.
        final Component[] arrows = getVerticalScrollBar().getComponents();
        // Fewer than two buttons means no drop targets are attached and scrolling works only in
        // the usual ways.
        if (arrows.length < 2) {
            return;
        }
        new AutoScrollDropTarget(arrows[0], null, AutoScrollDropTarget.BUTTON_DOWN);
        new AutoScrollDropTarget(arrows[1], null, AutoScrollDropTarget.BUTTON_UP);
    }

    class AutoScrollDropTarget extends DropTarget {

        /**
         * Codes the switch in autoscroll picks a direction from; initAutoScrolling uses only the
         * up and down ones.
         */
        public static final int BUTTON_UP = 0;

        public static final int BUTTON_DOWN = 1;

        public static final int BUTTON_LEFT = 2;

        public static final int BUTTON_RIGHT = 3;
        
        private int button;

        /**
         * Step in pixels for each dragOver event, kept per direction: top for up, bottom for down,
         * left and right for sideways.
         */
        private Insets scrollUnits = new Insets(5, 5, 5, 5);

        public AutoScrollDropTarget(final Component c, final int ops, final DropTargetListener dtl, final boolean act, final FlavorMap fm, final int button) throws HeadlessException {
            super(c, ops, dtl, act, fm);
            this.button = button;
        }

        public AutoScrollDropTarget(final Component c, final int ops, final DropTargetListener dtl, final boolean act, final int button) throws HeadlessException {
            super(c, ops, dtl, act);
            this.button = button;
        }

        public AutoScrollDropTarget(final int button) throws HeadlessException {
            super();
            this.button = button;
        }

        public AutoScrollDropTarget(final Component c, final DropTargetListener dtl, final int button) throws HeadlessException {
            super(c, dtl);
            this.button = button;
        }

        public AutoScrollDropTarget(final Component c, final int ops, final DropTargetListener dtl, final int button) throws HeadlessException {
            super(c, ops, dtl);
            this.button = button;
        }

        public synchronized void drop(final DropTargetDropEvent dropTargetDropEvent) {
            super.drop(dropTargetDropEvent);

        }

        public synchronized void dragOver(final DropTargetDragEvent dropTargetDragEvent) {
            // Taking the drag's offered action lets the cursor show a valid drop over the arrow;
            // the inherited dragOver and its null listener are bypassed.
            dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());

            autoscroll();

        }

        public void autoscroll() {
            final JViewport viewport = UMJScrollPaneUM2.this.getViewport();
            // No viewport or no view leaves nothing to scroll.
            if (viewport == null || viewport.getView() == null) {
                return;
            }
            final Component comp = viewport.getView();
            final Point viewPos = viewport.getViewPosition();
            final int viewHeight = viewport.getExtentSize().height;
            final int viewWidth = viewport.getExtentSize().width;

            switch (button) {
            case BUTTON_UP:
                // Clamped at 0, so a view at y 2 lands on 0 instead of -3.
                viewport.setViewPosition(new Point(viewPos.x, Math.max(viewPos.y - scrollUnits.top, 0)));
                break;
            case BUTTON_DOWN:
                // Upper limit is view height minus extent; with a 400 high view and 100 high
                // extent, y stops at 300. A view shorter than the extent stays at 0.
                viewport.setViewPosition(new Point(viewPos.x, Math.max(Math.min(viewPos.y + scrollUnits.bottom, comp.getHeight() - viewHeight), 0)));
                break;
            case BUTTON_LEFT:
                viewport.setViewPosition(new Point(Math.max(viewPos.x - scrollUnits.left, 0), viewPos.y));
                break;
            case BUTTON_RIGHT:
                // Right limit is view width minus extent: with an 800 wide view and a 300 wide
                // extent, x stops at 500; a view narrower than the extent stays at 0.
                viewport.setViewPosition(new Point(Math.max(Math.min(viewPos.x + scrollUnits.right, comp.getWidth() - viewWidth), 0), viewPos.y));
                break;
            }
        }

    }
}
