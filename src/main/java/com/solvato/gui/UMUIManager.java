/*
 * Holds one shared instance that, when first created, sets a Swing drag-gesture system property,
 * records the local resource path and loads a TrueType font from the classpath at 70 points.
 * Static helpers watch and read a component's "Aqua.appearance" client property, so callers can
 * react when it changes and ask whether it is dark. useNativeLookAndFeel picks a look and feel by
 * operating system, and formatHTML wraps an HTML fragment in a full page that carries the bundled
 * stylesheet.
 */
package com.solvato.gui;

import com.bley.java.io.FileOperations_HC;
import com.bley.java.io.HC_Persistence;
import com.solvato.main.view.swingcomponents.UMUIManager_AC;
import com.solvato.util.HC_OS;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UMUIManager extends UMUIManager_AC
{
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static UMUIManager instance;
    
    private Logger            logger = Logger.getLogger(getClass().getName());
    
    
    
    public  Font               awesomeFont_12plain;
    /**
     * Font.createFont yields a 1-point font, so the constructor derives a 70-point copy before it
     * can be used.
     */
    public  Font               awesomeFont_12plain_new;
    
    
    private String             path;
    
    /**
     * Each new instance sets the drag property again and reloads the font, so getInstance is the
     * normal way to get one.
     */
    protected UMUIManager()
    {
        logger = Logger.getLogger(getClass().getName());
        
        // Drag n Drop aktivieren
        System.setProperty("sun.swing.enableImprovedDragGesture", "true");                                            
        
        path = HC_Persistence.getLocalFileString("/res");
        
        try (InputStream in_new = getClass().getResourceAsStream("/res/fonts/fa-solid-900.ttf")) {
            awesomeFont_12plain_new = Font.createFont(Font.TRUETYPE_FONT, in_new);
        } catch (FontFormatException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        awesomeFont_12plain_new = awesomeFont_12plain_new.deriveFont(70f);
    }
    
    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized UMUIManager getInstance()
    {
        if(instance == null)
        {
            instance = new UMUIManager();
        }
        return instance;
    }
    
    /**
     * Turns each property change of the "Aqua.appearance" key on c into a ChangeEvent for the
     * listener; nothing here removes the registration.
     */
    public static void addListener( JComponent c, ChangeListener listener )
    {
        c.addPropertyChangeListener( "Aqua.appearance", e -> processChange( e, listener ) );
    }

    private static void processChange( PropertyChangeEvent e, ChangeListener listener )
    {
        // The ChangeEvent source is the component that fired the property change, not the
        // listener.
        ChangeEvent event = new ChangeEvent( e.getSource() );
        listener.stateChanged( event );
    }

    /**
     * Returns true only when c is non-null and carries an "Aqua.appearance" client property whose
     * public no-argument isDark method returns Boolean.TRUE; any reflection failure yields false.
     */
    public static boolean isDark( JComponent c )
    {
        if( c == null )
        {
            return false;
        }

        Object o = c.getClientProperty( "Aqua.appearance" );
        
        if( o != null )
        {
            try 
            {
                // the appearance object is queried via reflection
                Method m = o.getClass().getMethod( "isDark" );
                Object result = m.invoke( o );
                return Boolean.TRUE.equals( result );
            } 
            catch( Exception e )
            {
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * On macOS this sets the TitledBorder border from the aquaVariant key and installs the Aqua
     * look and feel by class name; every other system gets the platform's system look and feel.
     * Any exception, such as that class not being on the classpath, is logged as a warning and
     * leaves the current look and feel in place.
     */
    public void useNativeLookAndFeel()
    {
        UIManager.getLookAndFeel();

        try
        {

            if ( HC_OS.isMacOSX() )
            {


                UIManager.put( "TitledBorder.border", UIManager.getBorder( "TitledBorder.aquaVariant" ) );
                
                UIManager.setLookAndFeel("org.violetlib.aqua.AquaLookAndFeel");
                
            }
            
            else if ( HC_OS.isWindows() )
            {

                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            }
            
            else
            {
                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            }
        }
        catch ( Exception e )
        {
            logger.log( Level.WARNING, "", e );
        }
        
        if ( !HC_OS.isMacOSX() )
        {
        }
    }
    
    /**
     * Reads the stylesheet again on every call and inserts it and html through %s; html is placed
     * as-is, with no escaping.
     */
    public String formatHTML(String html) 
    {
        String css = FileOperations_HC.readTextFromInputStream(getClass().getResourceAsStream("/res/tpl/app.css"));
        return String.format("<html><head><style>%s</style></head><body>%s</body></html>", css,html);
    }

}
