/*
 * Hosts a sheet panel in a transparent, null-layout overlay sized to the sheet plus its drop
 * shadow, and slides it up or down with a timing-framework Animator. The overlay keeps itself
 * centered horizontally at the bottom of the given container, and recomputes its size and position
 * when the sheet or the container is resized or the overlay gains an ancestor. openSheet and
 * closeSheet share currentAnimator, so starting one cancels the other, and each scales its
 * duration by the distance left to travel. Mouse events on the overlay that fall within the
 * container's bounds are consumed.
 */
package com.solvato.gui.sheet;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

/**
 * The Class UMSheetGlassPane.
 */
public class UMSheetGlassPane extends JXPanel implements AncestorListener{
    /** 
     * Duration of the sheet's appear and disappear animations.
     */
    private int sheetAnimationDuration = 200;

    /**
     * Component the overlay is centered in; its resize events trigger updateLocation.
     */
    private Container container;

    private UMSheet_AC sheet;

    /**
     * Null keeps the DropShadowBorder default corner size; shadowColor and shadowOpacity follow
     * the same rule.
     */
    private Integer shadowCornerSize;

    private Color shadowColor;

    /**
     * Whether the sheet has already been placed at its start location.
     */
    private boolean initialized = false;

    /**
     * The current animator.
     */
    private Animator currentAnimator = null;

    /**
     * The original alpha value of sheet.
     */
    private float origAlpha;

    /**
     * Size that the overridden setSize always applies; sheetResized sets it.
     */
    private Dimension dim = new Dimension(0, 0);
    /**
     * Position that the overridden setLocation always applies; updateLocation sets it.
     */
    private Point sheetLocation = new Point(0, 0);

    /**
     * Transparent null-layout panel that carries the shadow border and holds the sheet; this panel
     * is what the animations move.
     */
    private JPanel sheetContainer;

    /**
     * Shadow width on each side, used for the border, the sheet's inset and all size arithmetic.
     */
    private int shadowSize = 20;

    private Float shadowOpacity = 1.0f;

    public int getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(int shadowSize) {
        // Only later size and position arithmetic sees the new value; the border keeps the shadow
        // size it was built with.
        this.shadowSize = shadowSize;
    }


    public Point getSheetLocation() {
        return sheetLocation;
    }

    public void setSheetLocation(Point sheetLocation) {
        // The point is stored as given, and setLocation reads its fields at each call.
        this.sheetLocation = sheetLocation;
    }

    public UMSheetGlassPane(Container container, UMSheet_AC sheet) {
        // Shadow size 20 with default border corner, color and opacity.
        this(container, sheet, 20, null, null, null);
    }
    
    @Override
    public void updateUI() {
        // JPanel's constructor calls updateUI before ma is assigned; AWT ignores null listeners,
        // which is why the constructor calls updateUI again at its end. Removing first keeps ma
        // from being registered twice on look-and-feel changes.
        super.updateUI();
        removeMouseListener(ma);
        removeMouseMotionListener(ma);
        removeMouseWheelListener(ma);
        addMouseListener(ma);
        addMouseMotionListener(ma);        
        addMouseWheelListener(ma);
    }

    void checkEvent(MouseEvent e) {
        Point p = e.getPoint();
        // Converting to the container's coordinates lets contains() test against the container's
        // own bounds.
        p = SwingUtilities.convertPoint(this, p.x, p.y, container);
        if(container.contains(p)) {
            e.consume();
        }
    }

    /**
     * Instantiates a new sheet glass pane.
     * 每个sheet组件都需要一个对应的对象UMSheetGlassPane
     * @param container the container
     * @param sheet the sheet
     */
    public UMSheetGlassPane(Container container, UMSheet_AC sheet, int shadowSize, Integer shadowCornerSize, Color shadowColor, Float shadowOpacity) {
        this.container = container;
        this.sheet = sheet;
        this.shadowCornerSize = shadowCornerSize;
        this.shadowColor = shadowColor;
        origAlpha = sheet.getAlpha();
        this.shadowSize = shadowSize;
        this.shadowOpacity = shadowOpacity;
        /*
         * 鼠标监控
         * 
         * */
        ma = new MouseAdapter(){
            public void mouseClicked(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mousePressed(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mouseReleased(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mouseEntered(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mouseExited(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent)
            {
                checkEvent(mouseWheelEvent);
            }
            public void mouseDragged(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
            public void mouseMoved(MouseEvent mouseEvent)
            {
                checkEvent(mouseEvent);
            }
        };

        DropShadowBorder border = new DropShadowBorder();
        if(shadowColor != null) {
            border.setShadowColor(shadowColor);
        }
        if(shadowOpacity != null) {
            border.setShadowOpacity(shadowOpacity);
        }
        if(this.shadowCornerSize != null ) {
            border.setCornerSize(shadowCornerSize);
        }
        border.setShadowSize(shadowSize);

        border.setShowBottomShadow(true);
        border.setShowTopShadow(true);
        border.setShowLeftShadow(true);
        border.setShowRightShadow(true);

        // Insets the sheet by the shadow width, so it sits inside the border drawn around
        // sheetContainer.
        sheet.setLocation(shadowSize, shadowSize);

        sheet.addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent componentEvent) {
                if(UMSheetGlassPane.this.sheet != null) {
                    sheetResized(UMSheetGlassPane.this.sheet.getSize());
                }
            }
        });

        container.addComponentListener(
                new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent componentEvent) {
                        updateLocation();
                    }
                });

        sheetContainer=new JPanel();
        sheetContainer.setLayout(null);
        sheetContainer.setOpaque(false);            
        Dimension sheetSize = sheet.getSize();
        sheetContainer.setSize(sheetSize.width + shadowSize * 2, sheetSize.height + shadowSize * 2);
        sheetContainer.add(sheet);
        sheetContainer.setBorder(border);

        sheet.setSheetGlassPane(this);

        setOpaque(false);
        setLayout(null);
        add(sheetContainer);
        // Sizes the overlay as if the sheet were empty until the sheet's own size is applied.
        sheetResized(new Dimension(0, 0));

        addAncestorListener(this);
        // Stays hidden until an open animation begins.
        setVisible(false);

        updateUI();
    }

    private void sheetResized(Dimension sheetSize){
        sheet.revalidate();
        // Example with shadowSize 20 and a 300x200 sheet: sheetContainer becomes 340x240.
        sheetContainer.setSize(sheetSize.width + shadowSize * 2, sheetSize.height + shadowSize * 2);
        dim=sheetContainer.getSize();
        // Continuing the example, the overlay becomes 380 wide (another shadow on each side) and
        // 260 high (one extra shadow).
        dim.width += shadowSize*2;
        dim.height += shadowSize;
        setSize(dim);
        updateLocation();
    }

    private void updateLocation() {
        // Example: in an 800x600 container with a 380x260 overlay and a zero offset, the overlay
        // goes to (210, 340), that is, centered and flush with the bottom, raised by the sheet's
        // offset.
        setSheetLocation(
                new Point((container.getWidth() - getWidth())/2,
                        container.getHeight()-getHeight()- sheet.getLocationOffset().y));
        setLocation(sheetLocation);
    }

    public void setSize(int width, int height) {
        // The arguments are ignored; the size always comes from dim.
        super.setSize(dim.width, dim.height);
    }

    public void setLocation(int x, int y) {
        // The arguments are ignored; the position always comes from sheetLocation.
        super.setLocation(sheetLocation.x, sheetLocation.y);
    }

    /**
     * Open sheet.
     */
    public void openSheet(final Runnable ... postTasks) {
        // Re-measures first so that the target positions below use the sheet's current size.
        sheetResized(sheet.getSize());
        // sheet is getting visible for the very first time
        if(!initialized) {
            // Only the first open places the container at its start location; later opens move on
            // from wherever the last animation left it.
            Point p = getStartLocation();
            sheetContainer.setLocation(p);
            initialized = true;
        }
        // animate sheet
        final Point currentPoint = sheet.getLocation();
        // The animation starts from a y equal to the container height. With the 240-high container
        // the distance to the open target y of 40 is 200.
        currentPoint.y=sheetContainer.getHeight();
        final int distanceY = currentPoint.y - getOpenTargetPosition().y;
        if(currentAnimator != null) {
            currentAnimator.cancel();
        }
        // adjust duration depending on how far the sheet has to travel
        int duration = (int)(sheetAnimationDuration *( (double)distanceY/(double)getCompleteAnimationDistance().y));
        currentAnimator = new Animator(duration, new TimingTarget() {
            public void timingEvent(float v) {
                // v runs from 0 to 1, so y moves from currentPoint.y to the open target.
                int y = (int)(currentPoint.y - v * distanceY);
                sheetContainer.setLocation(currentPoint.x, y);
            }

            public void begin() {
                // The overlay becomes visible only once motion begins.
                setVisible(true);
            }

            public void end() {
                // Clears the shared animator before the post tasks run, so a task can start
                // another animation.
                currentAnimator = null;
                sheet.fireSheetOpened();
                if(postTasks != null) {
                    for( Runnable task : postTasks ) {
                        task.run();
                    }
                }
            }

            public void repeat() {
            }
        }
        );
        currentAnimator.start();
    }

    /**
     * Close sheet.
     */
    public void closeSheet(final Runnable ... postTasks) {


        // Starts from the actual current position, so a close that interrupts an open travels only
        // the remaining distance.
        final Point currentPoint = sheetContainer.getLocation();

        final int distanceY = getCloseTargetPosition().y-currentPoint.y;
        if(currentAnimator != null) {
            currentAnimator.cancel();
        }
        // adjust duration depending on how far the sheet has to travel
        int duration = (int)(sheetAnimationDuration *( (double)distanceY/(double)getCompleteAnimationDistance().y));
        currentAnimator = new Animator(duration, new TimingTarget() {
            public void timingEvent(float v) {
                int y = (int)(currentPoint.y + v * distanceY);
                sheetContainer.setLocation(currentPoint.x, y);
            }

            public void begin() {
            }

            public void end() {
                currentAnimator = null;
                // Hides the overlay before listeners and post tasks run.
                setVisible(false);
                sheet.fireSheetClosed();
                if(postTasks != null) {
                    for( Runnable task : postTasks ) {
                        task.run();
                    }
                }                	
            }

            public void repeat() {
            }
        }
        );
        currentAnimator.start();


    }

    /**
     * Gets the start location from which a sheet is cascaded down. At this location the sheet is
     * displayed outside the visible part of the application.
     *
     * @return the start location
     */
    private Point getStartLocation() {
        // Centered horizontally, shifted left by the offset's x, and placed at the overlay's
        // bottom edge less the offset's y.
        int x = (getWidth() - sheetContainer.getWidth())/2 - sheet.getLocationOffset().x;
        int y = getHeight() - sheet.getLocationOffset().y;
        return new Point(x, y);
    }

    /**
     * Gets the target position where sheet finally resides when it is visible.
     *
     * @return the target position
     */
    public Point getOpenTargetPosition() {
        Point p = new Point();
        // Two shadow widths below the overlay's top.
        p.y = shadowSize * 2;
        p.x = (getWidth() - sheetContainer.getWidth())/2;
        return p;
    }

    /**
     * Gets the close target position. At this location the sheet would be displayed outside the visible
     * part of the application.
     *
     * @return the close target position
     */
    public Point getCloseTargetPosition(){
        Point p = new Point();
        p.y = getHeight() - sheet.getLocationOffset().y;
        p.x = (getWidth() - sheetContainer.getWidth())/2;
        return p;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Gets the complete animation distance. 
     *
     * @return the complete animation distance
     */
    public Point getCompleteAnimationDistance() {
        Point p = new Point();
        // Both targets use the same x formula, so x is always 0; y is the full travel, 260 - 40 =
        // 220 in the running example.
        p.y = Math.abs(getCloseTargetPosition().y - getOpenTargetPosition().y);
        p.x = Math.abs(getCloseTargetPosition().x- getOpenTargetPosition().x);
        return p;
    }

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorAdded(javax.swing.event.AncestorEvent)
	 */
	public void ancestorAdded(AncestorEvent event) {
		// Positions the overlay once it is placed in a hierarchy, when the container's size may
		// already be known.
		updateLocation();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorRemoved(javax.swing.event.AncestorEvent)
	 */
	public void ancestorRemoved(AncestorEvent event) {
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.AncestorListener#ancestorMoved(javax.swing.event.AncestorEvent)
	 */
	public void ancestorMoved(AncestorEvent event) {
	}

	/**
	 * Mouse Adapter
	 */
	private MouseAdapter ma;	
}
