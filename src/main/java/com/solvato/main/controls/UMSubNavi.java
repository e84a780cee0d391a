/*
 * Lays out navigation buttons in one row, lets only one of them be selected at a time through a
 * ButtonGroup, and indexes them by their id for lookup.
 */
package com.solvato.main.controls;

import com.solvato.main.view.swingcomponents.SubnaviButton;

import java.util.HashMap;

import javax.swing.ButtonGroup;

import net.miginfocom.swing.MigLayout;

public class UMSubNavi extends ITunesNavigationHeader {
    private HashMap<String, SubnaviButton> buttons = new HashMap<String, SubnaviButton>();
    private ButtonGroup group = new ButtonGroup();

    public UMSubNavi() {
        setLayout(new MigLayout("ins 0, gap 0", "[]", "[fill,grow, 30::]"));
    }


    /**
     * The cast assumes every child is a SubnaviButton; with no children it returns null.
     */
    public SubnaviButton getFirstSubnaviButton() {
        return getComponentCount() > 0 ? (SubnaviButton) getComponent(0) : null;
    }

    /**
     * A button whose id is already used replaces the previous map entry, while both buttons stay
     * in the row and in the group.
     */
    public void addItem(SubnaviButton subnaviButton) {
        add(subnaviButton);
        group.add(subnaviButton);
        buttons.put(subnaviButton.getId(), subnaviButton);
    }

    public SubnaviButton getSubnaviButtonByID(String id) {
        return buttons.get(id);
    }
}
