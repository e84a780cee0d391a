/*
 * Base panel for a sheet that a UMSheetGlassPane hosts and animates. Open and close requests go to
 * that pane, which the pane's constructor registers through setSheetGlassPane. Listeners are kept
 * in a lazily created list and notified in the order they were added.
 */
package com.solvato.gui.sheet;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdesktop.swingx.JXPanel;

/**
 * сlass для всплывающего меню
 */
public abstract class UMSheet_AC extends JXPanel {
	
	/**
	 * 组件弹出的位移大小
	 * @return Point
	 */
	public Point getLocationOffset() {
		// Read by the glass pane: y raises the overlay and the start position, and x shifts the
		// start position left.
		return locationOffset;
	}

	public void setLocationOffset(Point locationOffset) {
		this.locationOffset = locationOffset;
	}
	/**
	 * Glass pane that hosts and animates this sheet
	 */
    private UMSheetGlassPane sheetGlassPane;

    /**
     * Слушатели
     */
    private ArrayList<UMSheetListener> sheetListeners;
    
    /**
     * Смещение положения
     */
    private Point locationOffset = new Point(0, 0);

    /**
     * 构造函数
     */
    protected UMSheet_AC() {
    }

    public void setSheetGlassPane(UMSheetGlassPane sheetGlassPane) {
        this.sheetGlassPane = sheetGlassPane;
    }

    /**
     * close
     */
    public void closeSheet() {
    	// Needs the glass pane to be set already; when it is null the call throws
    	// NullPointerException.
    	sheetGlassPane.closeSheet();
    }

    /**
     * open
     */
    public void openSheet() {
    	sheetGlassPane.openSheet();
    }
    
    /**
     * 为这个类添加监听器.
     *
     * @param umSheetListener укажите слушатель для присоединения
     */    
    public void addSheetListener(UMSheetListener umSheetListener){
    	// The list is created on the first add. Duplicates are kept and are notified once per
    	// entry.
    	if(sheetListeners == null) {
    		sheetListeners = new ArrayList<UMSheetListener>(2);
    	}
    	sheetListeners.add(umSheetListener);
    }
        
    public void fireSheetOpened() {
    	// Returns without doing anything when no listener was ever added.
    	if(sheetListeners == null) {
    		return;
    	}    	
    	for (Iterator<UMSheetListener> iterator = sheetListeners.iterator(); iterator.hasNext();) {
			UMSheetListener sl = iterator.next();
			sl.sheetOpened();
		}     	
    }

    public void fireSheetClosed() {
    	if(sheetListeners == null) {
    		return;
    	}
    	
    	for (Iterator<UMSheetListener> iterator = sheetListeners.iterator(); iterator.hasNext();) {
			UMSheetListener sl = iterator.next();
			sl.sheetClosed();
		} 
    }	
}
