/*
 * Contract for a checkbox that keeps its own listeners, reports an on or off state and notifies
 * listeners when asked.
 */
package com.solvato.gui.components;

public interface ObservableCheckbox extends ObservableUIComponent_IF
{
    public void addObservableCheckboxListener( ObservableCheckboxListener listener );
    public boolean removeObservableCheckboxListener( ObservableCheckboxListener listener );
    public void notifyObservableCheckboxListeners();
    public ObservableCheckboxStates getObservableCheckboxState();
}
