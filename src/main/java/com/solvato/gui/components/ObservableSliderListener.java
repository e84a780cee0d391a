/*
 * Called with the slider and its current integer value.
 */
package com.solvato.gui.components;

public interface  ObservableSliderListener
{
    public void sliderChanged( ObservableSlider slider, int value );
}
