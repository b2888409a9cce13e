package com.zenvinor.shared.player;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The running player, shared by both programs. There is one at a time: the applet that starts
 * a player creates it, and every part reaches it through getInstance(). It holds the host
 * applet, the string and style tables and the player's version.
 */
public class PlayerContext
{
    private static PlayerContext instance;

    /** The player's texts (M_... keys), read from strings.properties. */
    private static Properties strings;

    /** The player's layout numbers and colours, read from styles.properties. */
    private static Properties styles;

    protected Applet applet;

    protected PlayerContext( Applet applet )
    {
        this.applet = applet;
        instance = this;
    }

    public static PlayerContext getInstance()
    {
        return instance;
    }

    public static PlayerContext getPlayer()
    {
        return instance;
    }

    public static PlayerContext getCurrent()
    {
        return instance;
    }

    public static String getString( String key )
    {
        return table( "strings.properties" ).getProperty( key, key );
    }

    public static int getInt( String key )
    {
        return Integer.parseInt( table( "styles.properties" ).getProperty( key, "0" ).trim() );
    }

    /**
     * A colour of the styles table. The name may carry a default after "||"
     * ("pageWrapper.bgColor||#ffffff"); colours are written #rrggbb. Null when there is none.
     */
    public java.awt.Color getColor( String name )
    {
        if( name == null ) return null;
        int sep = name.indexOf( "||" );
        String key = sep < 0 ? name : name.substring( 0, sep );
        String value = table( "styles.properties" ).getProperty( key, sep < 0 ? null : name.substring( sep + 2 ) );
        return value == null ? null : java.awt.Color.decode( value.trim() );
    }

    /**
     * In high contrast mode (the HIGH_CONTRAST_MODE setting) items and containers paint solid
     * backgrounds only, no gradients or translucent fills.
     */
    public static boolean isSolidFillOnly()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "HIGH_CONTRAST_MODE", false );
    }

    /**
     * Whether the Java VM that runs the player has the accessibility API (javax.accessibility),
     * which the accessible (section 508) variants of the items need.
     */
    public boolean isAccessibilitySupported()
    {
        try
        {
            Class.forName( "javax.accessibility.Accessible" );
            return true;
        }
        catch( ClassNotFoundException e )
        {
            return false;
        }
    }

    private static synchronized Properties table( String name )
    {
        boolean isStrings = name.startsWith( "strings" );
        Properties table = isStrings ? strings : styles;
        if( table == null )
        {
            table = new Properties();
            try
            {
                InputStream in = PlayerContext.class.getResourceAsStream( "/com/zenvinor/" + name );
                table.load( in );
                in.close();
            }
            catch( IOException e )
            {
                throw new IllegalStateException( "cannot read " + name );
            }
            if( isStrings ) strings = table; else styles = table;
        }
        return table;
    }

    public String getVersion()
    {
        return getString( "M_PlayerVersion" );
    }

    /** The folder the course and the player were started from. */
    public URL getBaseUrl()
    {
        return applet.getCodeBase();
    }

    public void showDocument( URL url, String target )
    {
        applet.getAppletContext().showDocument( url, target );
    }

    /**
     * Stops the player. Subclasses take their state down; the context itself is then no
     * longer current.
     */
    public void tearDown( boolean restart, boolean notifyHost )
    {
        release();
    }

    /** A text of the strings table (same as getString). */
    public static String getText( String key )
    {
        return getString( key );
    }

    /** The folder of the player's files (assets/html/...): the applet's code base. */
    public URL getPlayerBase()
    {
        return getBaseUrl();
    }

    /**
     * A command sent to the page's html wrapper is pending until the wrapper answers through the
     * host page's script, which clears it.
     */
    private volatile boolean requestPending;

    public void markRequestPending()
    {
        requestPending = true;
    }

    public boolean isRequestPending()
    {
        return requestPending;
    }

    public void clearRequestPending()
    {
        requestPending = false;
    }

    /** Tells listeners of the player's changes (VIDEO_MODE when the user toggles full video). */
    private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport( this );

    public void addPropertyChangeListener( java.beans.PropertyChangeListener listener )
    {
        changes.addPropertyChangeListener( listener );
    }

    public void firePropertyChange( String name, boolean oldValue, boolean newValue )
    {
        changes.firePropertyChange( name, oldValue, newValue );
    }

    /** The url and window options of the popup that the host's startwin.htm opens; its script reads them back. */
    private String popupUrl;
    private String popupOptions;

    public void setPopupUrl( String url )
    {
        popupUrl = url;
    }

    public String getPopupUrl()
    {
        return popupUrl;
    }

    public void setPopupOptions( String options )
    {
        popupOptions = options;
    }

    public String getPopupOptions()
    {
        return popupOptions;
    }

    /** The user closes the player (its close button): it is torn down and the host is told. */
    public void closePlayer()
    {
        tearDown( false, true );
    }

    public void release()
    {
        if( instance == this )
        {
            instance = null;
        }
    }
}
