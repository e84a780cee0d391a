/*
 * Holds task-pane boxes and keeps at most one of them open, like an accordion. Each box added
 * through addBox gets a shared listener that, when that box announces PROPERTY_BEFORE_EXPAND,
 * collapses every other box.
 */
package com.solvato.main.controls;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.jdesktop.swingx.JXTaskPaneContainer;

public class UMBoxContainer extends JXTaskPaneContainer {
    private ArrayList<UMBox2> boxes;
    private PropertyChangeListener boxPropListener;

    public UMBoxContainer() {
        init();
    }

    /**
     * Clearing the background painter after each look-and-feel update keeps the default painter
     * from coming back.
     */
    public void updateUI() {
        super.updateUI();
        setBackgroundPainter(null);
    }

    /**
     * Only boxes added here take part in closing the others; a box added through add alone is not
     * tracked.
     */
    public void addBox(UMBox2 box) {
        add(box);
        boxes.add(box);
        box.addPropertyChangeListener(boxPropListener);
    }

    /**
     * Returns the live list, so changes made by callers affect which boxes are closed.
     */
    public ArrayList<UMBox2> getBoxes() {
        return boxes;
    }

    private void init() {
        boxes = new ArrayList<UMBox2>(5);

        // The new-value check ignores anything but expansion, and the source check ensures only a
        // box can trigger the closing.
        boxPropListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(UMBox2.PROPERTY_BEFORE_EXPAND) && (Boolean) evt.getNewValue()) {
                    if (evt.getSource() instanceof UMBox2) {
                        UMBox2 tp = (UMBox2) evt.getSource();
                        closeAllButMe(tp);
                    }
                }
            }
        };
    }

    /**
     * setExpandedOriginal collapses the others without firing their own events, which avoids
     * recursion; the null check covers calls that happen before init has created the list.
     */
    public void closeAllButMe(UMBox2 umBox2) {
        if (boxes != null){
            for (UMBox2 tp : boxes) {
                if (!tp.equals(umBox2)) {
                    tp.setExpandedOriginal(false);
                }
            }
        }
    }

}
