/*
 * Defines a progress bar with a range of 0 to 10000, giving one hundredth of a percent per step,
 * and stores a side name and skin fields for subclasses.
 */
package com.solvato.main.controls;

import java.util.logging.Logger;

import javax.swing.JProgressBar;

public class UMImageProgressBar extends JProgressBar {
    protected Logger logger = Logger.getLogger(getClass().getName());
    protected String skinElementTags;
    protected String skinElementId;
    private String side;

    public UMImageProgressBar(String side) {
        this.side = side;
        setMinimum(0);
        setMaximum(10000);
    }
}
