/*
 * On and off checkbox states, each with a lowercase string id from getId.
 */
package com.solvato.gui.components;

public enum ObservableCheckboxStates
{
    STATE_ON( "on" ), STATE_OFF( "off" );

    private String id;

    private ObservableCheckboxStates( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }
}
