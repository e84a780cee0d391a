/*
 * Keeps one shared registry that maps each observable component's id to the component, so code can
 * find a control by id, attach listeners to it or list every button. The map is created on first
 * access, and a component registered under an id already in use replaces the earlier entry.
 */
package com.solvato.gui.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ObservableUIComponentsManager
{
    /**
     * Null until getInstance first runs; isCreated checks this without creating an instance.
     */
    public static ObservableUIComponentsManager instance = null;

    private HashMap<String, ObservableUIComponent_IF> components;

    public static ObservableUIComponentsManager getInstance()
    {
        if ( instance == null )
        {
            instance = new ObservableUIComponentsManager();
        }

        return instance;
    }
    
    private ObservableUIComponentsManager()
    {
        
    }

    public static boolean isCreated()
    {
        return instance != null;
    }
    
    public void addObservableUIComponent( ObservableUIComponent_IF observableUIComponent )
    {
        // Keyed by getObservableUIComponentID, so that id must already be set when the component
        // is added.
        this.getComponents().put( observableUIComponent.getObservableUIComponentID(), observableUIComponent );
    }

    public boolean removeObservableUIComponent( ObservableUIComponent_IF observableUIComponent )
    {
        // Removes whatever entry is stored under the id, even a different component, and returns
        // true only if that entry equals the given one; false when nothing is stored under the id.
        return observableUIComponent.equals( this.getComponents().remove( observableUIComponent.getObservableUIComponentID() ) );
    }

    public HashMap<String, ObservableUIComponent_IF> getComponents()
    {
        if ( this.components == null )
        {
            this.components = new HashMap<String, ObservableUIComponent_IF>();
        }

        return this.components;
    }

    public ObservableUIComponent_IF getObservableUIComponent( String id )
    {
        return this.getComponents().get( id );
    }

    /**
     * Despite its name this also accepts sliders. The listener is cast to the button or slider
     * listener type that matches the component, so it must implement that interface or a
     * ClassCastException is thrown. Returns false for unknown ids and for any other kind of
     * component, such as a checkbox.
     */
    public boolean addObservableButtonListener( String observableUIComponentID, ObservableListener listener )
    {
        ObservableUIComponent_IF c = this.getObservableUIComponent( observableUIComponentID );

        if ( c != null )
        {
            if ( c instanceof ObservableButton )
            {
                ((ObservableButton) c).addObservableButtonListener( (ObservableButtonListener) listener );
                return true;
            }
            else if ( c instanceof ObservableSlider )
            {
                ((ObservableSlider) c).addObservableSliderListener( (ObservableSliderListener) listener );
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new list on every call, in HashMap iteration order, so the order is not fixed.
     */
    public ArrayList<ObservableButton> getObservableButtons()
    {
        ArrayList<ObservableButton> buttons = new ArrayList<ObservableButton>();

        for ( Iterator<ObservableUIComponent_IF> it = this.getComponents().values().iterator(); it.hasNext(); )
        {
            ObservableUIComponent_IF c = it.next();

            if ( c instanceof ObservableButton )
            {
                buttons.add( (ObservableButton) c );
            }
        }

        return buttons;
    }

    public static void main( String args[] )
    {
    }
}
