/*
 * Contract for a button that keeps its own listeners, reports its current state and pushes that
 * state to them when notify is called.
 */
package com.solvato.gui.components;

public interface ObservableButton extends ObservableUIComponent_IF
{
    public void addObservableButtonListener( ObservableButtonListener listener );
    public boolean removeObservableButtonListener( ObservableButtonListener listener );
    public void notifyObservableButtonListeners();
    public ObservableButtonStates getObservableButtonState();
}
