/*
 * Implements all three observable listener interfaces with empty bodies, so a subclass overrides
 * only the callbacks it needs and can still be registered for buttons, checkboxes or sliders.
 */
package com.solvato.gui.components;

public class ObservableAdapter implements ObservableButtonListener, ObservableCheckboxListener, ObservableSliderListener
{

    @Override
    public void buttonModeChanged( ObservableButton button, ObservableButtonStates state )
    {
    }

    @Override
    public void checkboxModeChanged( ObservableCheckbox checkbox, ObservableCheckboxStates state )
    {
    }

    @Override
    public void sliderChanged( ObservableSlider slider, int value )
    {
    }

}
