/*
 * The four button states, each carrying a lowercase string id that getId returns.
 */
package com.solvato.gui.components;

public enum ObservableButtonStates
{
    STATE_ON( "on" ), STATE_OFF( "off" ), STATE_PAUSE( "pause" ), STATE_CLICKED( "clicked" );

    private String id;

    private ObservableButtonStates( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }
}
