/*
 * Common contract for observable controls: a type, a string id, state text, a player id, and
 * simulated button presses and releases.
 */
package com.solvato.gui.components;

public interface ObservableUIComponent_IF
{
    public String getObservableUIComponentType();
    public String getObservableUIComponentID();
    public String getComponentState();
    public int getPlayerID();
    
    public void simulateButtonDown();
    public void simulateButtonUp();
}
