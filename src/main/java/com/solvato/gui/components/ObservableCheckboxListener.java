/*
 * Called with the checkbox and its new on or off state.
 */
package com.solvato.gui.components;

public interface ObservableCheckboxListener
{
    public void checkboxModeChanged( ObservableCheckbox checkbox, ObservableCheckboxStates state );
}
