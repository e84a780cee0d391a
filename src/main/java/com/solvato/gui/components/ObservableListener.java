/*
 * Empty marker type that lets the manager take any button listener through one parameter.
 */
package com.solvato.gui.components;

public interface ObservableListener
{
}
