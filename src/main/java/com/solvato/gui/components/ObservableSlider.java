/*
 * Contract for a slider that keeps its own listeners, exposes an integer value and notifies
 * listeners when asked.
 */
package com.solvato.gui.components;

public interface ObservableSlider extends ObservableUIComponent_IF
{
    public void addObservableSliderListener( ObservableSliderListener listener );
    public boolean removeObservableSliderListener( ObservableSliderListener listener );
    public void notifyObservableSliderListeners();
    public int getObservableSliderValue();
}
