/*
 * Extends a collapsible task pane so that expanding it first fires PROPERTY_BEFORE_EXPAND, which
 * lets a container close other panes. setExpandedOriginal changes state without that event, for
 * use by the container itself. setOpaque passes opacity on to the inner panes.
 */
package com.solvato.main.controls;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXTaskPane;

public class UMBox2 extends JXTaskPane {
    public static final String PROPERTY_BEFORE_EXPAND = "before_expand";
    private UMBoxContainer boxContainer;

    public UMBox2(UMBoxContainer boxContainer) {
        this.boxContainer = boxContainer;
        setSpecial(true);
        setCollapsed(true);
    }


    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * The event fires only on expansion; its old value is the current expanded state and its new
     * value is true, and it fires before the pane actually opens.
     */
    public void setCollapsed(boolean b) {
        if (!b) {
            firePropertyChange(PROPERTY_BEFORE_EXPAND, !isCollapsed(), !b);
        }
        super.setCollapsed(b);
    }

    /**
     * Skips the PROPERTY_BEFORE_EXPAND event, so the container can collapse other boxes from
     * inside its listener without triggering itself again.
     */
    public void setExpandedOriginal(boolean b) {
        super.setCollapsed(!b);
    }

    /**
     * The inner collapsible pane, its viewport and the content pane each paint their own
     * background, so all must share the flag; the count checks let the call work when the children
     * do not exist yet.
     */
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        if (getComponentCount() > 0 && getComponent(0) instanceof JXCollapsiblePane) {
            JXCollapsiblePane collapsiblePane = (JXCollapsiblePane) getComponent(0);
            collapsiblePane.setOpaque(isOpaque);
            if (collapsiblePane.getComponentCount() > 0 && collapsiblePane.getComponent(0) instanceof JViewport) {
                JViewport wrapper = (JViewport) collapsiblePane.getComponent(0);
                wrapper.setOpaque(isOpaque);
            }
            if (getContentPane() != null) {
                ((JComponent) getContentPane()).setOpaque(isOpaque);
            }
        }
    }
}
