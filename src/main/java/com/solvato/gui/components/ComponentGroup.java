/*
 * Lays the given components out in one row with a small light caption centered beneath them,
 * spanning all of them. The default MigLayout has no insets or gaps and a fixed 5-pixel gap above
 * the caption row.
 */
package com.solvato.gui.components;

import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ComponentGroup extends JPanel
{
    private String text;
    private Component[] components;
    private UMJLabel l_text;

    /**
     * The constraint strings passed to add use MigLayout syntax, so a custom layout must accept
     * them; a null array returns before any setup and leaves an empty default panel.
     */
    public ComponentGroup( String text, LayoutManager layout, Component... components )
    {
        if ( components == null )
        {
            return;
        }
        
        setOpaque( false );
        
        this.text = text;
        this.components = components;

        
        l_text = new UMJLabel( text );
        l_text.setForeground( new Color( 0xDDDDDD ) );
        l_text.setFont( l_text.getFont().deriveFont( Font.PLAIN, 10 ) );
        
        setLayout( layout );
        
        for ( Component c : components )
        {
            // Combo boxes get "grow" so they can stretch to fill their cell; other components are
            // added with an empty constraint.
            if ( c instanceof JComboBox )
            {
                add( c, "grow" );
            }
            else
            add( c, "" );
        }
        
        // spanx takes the component count, so the caption covers every column; three components
        // give spanx 3.
        add( l_text, String.format( "newline, spanx %d, center", components.length ) );
    }
    
    public ComponentGroup( String text, Component... components )
    {
        this( text, new MigLayout( "ins 0, flowx, gap 0", "[]", "[]5![]" ), components );
    }

}
