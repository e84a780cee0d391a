/*
 * Called with the button and its new state when that button notifies.
 */
package com.solvato.gui.components;

public interface ObservableButtonListener extends ObservableListener
{
    public void buttonModeChanged( ObservableButton button, ObservableButtonStates state );
}
