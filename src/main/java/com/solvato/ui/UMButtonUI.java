package com.solvato.ui;

/**
 * Image UI for plain buttons (JButton): the state images of UMToggleButtonUI, read from the
 * "Button." look-and-feel keys instead of the "ToggleButton." ones.
 */
public class UMButtonUI extends UMToggleButtonUI {

    @Override
    protected String getPropertyPrefix() {
        return "Button.";
    }
}
