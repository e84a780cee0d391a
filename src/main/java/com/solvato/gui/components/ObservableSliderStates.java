/*
 * On and off slider states, each with a lowercase string id from getId.
 */
package com.solvato.gui.components;

public enum ObservableSliderStates
{
    STATE_ON( "on" ), STATE_OFF( "off" );

    private String id;

    private ObservableSliderStates( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }
}
