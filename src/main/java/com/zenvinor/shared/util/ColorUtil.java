package com.zenvinor.shared.util;

/**
 * Helpers for colours and the course's display types.
 */
public class ColorUtil
{
    /**
     * The topic type code (BS, IT, DT, SH, LC, CO ...) of a topicType text: the text without the
     * white space around it, in upper case. A missing text gives null.
     */
    public static String parseTopicType( String text )
    {
        if( text == null )
            return null;
        return text.trim().toUpperCase();
    }

    /** Prints the message when the debug setting named by flag (DB_FOCUS, ...) is on. */
    public static void log( String message, String flag )
    {
        if( AppSettings.getInstance().getBoolean( flag, false ) )
        {
            System.out.println( message );
        }
    }

    /** Same as log (the 003 name). */
    public static void debug( String message, String flag )
    {
        log( message, flag );
    }

    /** The components that carry a debug listener (the bar's focus end items), for the debug trace. */
    private static final java.util.Vector tracked = new java.util.Vector();

    public static void trackComponent( java.awt.Component component )
    {
        if( !tracked.contains( component ) )
        {
            tracked.addElement( component );
        }
        log( "tracking " + tracked.size() + " components", "DB_FOCUS" );
    }

    public static void untrackComponent( java.awt.Component component )
    {
        tracked.removeElement( component );
    }

    /** Same as trackComponent (the 015 name). */
    public static void install( java.awt.Component component )
    {
        trackComponent( component );
    }

    /** Whether the key activates the selected item: Enter or the space bar. */
    public static boolean isActivationKey( java.awt.event.KeyEvent e )
    {
        return e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER || e.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE;
    }

    // Navigation bar right panel and page wrapper.

    /**
     * The button's colours follow the enabled state of its panel: disabled, its three state
     * colours are the disabled one and its state images are off; enabled, its own come back.
     */
    public static void applyEnabledState( com.zenvinor.cca.awt.item.zb button, boolean enabled )
    {
        button.setForegroundMode( enabled );
        button.repaint();
    }

    /** Whether the document at the location (a URL) can be read. */
    public static boolean exists( String location )
    {
        try
        {
            java.io.InputStream in = new java.net.URL( location ).openStream();
            in.close();
            return true;
        }
        catch( java.io.IOException e )
        {
            return false;
        }
    }

    /** Sets up one of the player's panels: whether it takes the keyboard focus itself (its items take it in any case). */
    public static void configure( java.awt.Component panel, boolean focusable )
    {
        panel.setFocusable( focusable );
    }

    /**
     * Gives the component (and, with children, the components in it) the high contrast colours
     * (the styles table's highContrast.background and highContrast.foreground) while the player
     * is in high contrast mode; otherwise the component keeps its colours.
     */
    public static void applyColors( java.awt.Component component, boolean children )
    {
        if( !com.zenvinor.shared.player.PlayerContext.isSolidFillOnly() )
        {
            return;
        }
        com.zenvinor.shared.player.PlayerContext context = com.zenvinor.shared.player.PlayerContext.getInstance();
        component.setBackground( context.getColor( "highContrast.background||#000000" ) );
        component.setForeground( context.getColor( "highContrast.foreground||#ffffff" ) );
        if( children && component instanceof java.awt.Container )
        {
            java.awt.Component[] parts = ( (java.awt.Container)component ).getComponents();
            for( int i = 0; i < parts.length; i++ )
            {
                applyColors( parts[i], true );
            }
        }
    }

    /** Same as applyColors( component, true ). */
    public static void applyColors( java.awt.Component component )
    {
        applyColors( component, true );
    }

    /** The same, for an item known by an interface of its own (a row of the settings dialog). */
    public static void applyColors( Object item )
    {
        applyColors( (java.awt.Component)item, true );
    }

    /** The colour written as the styles table writes colours: #rrggbb. */
    public static String toColorString( java.awt.Color color )
    {
        String hex = Integer.toHexString( color.getRGB() & 0xffffff );
        while( hex.length() < 6 )
        {
            hex = "0" + hex;
        }
        return "#" + hex;
    }

    /** A colour name for PlayerContext.getColor that is the colour itself (AwtUtil.toColorProp): "||#rrggbb". */
    public static String toColorName( java.awt.Color color )
    {
        return AwtUtil.toColorProp( color );
    }

    /** Same as toColorString (#rrggbb). */
    public static String toHex( java.awt.Color color )
    {
        return toColorString( color );
    }

    /**
     * The player's highlight text colour (styles table M_8x6HighlightTextColor) as the |c code of
     * a styled text takes it: rrggbb.
     */
    public static String getHexColor()
    {
        return toColorString( com.zenvinor.shared.player.PlayerContext.getInstance().getColor( "M_8x6HighlightTextColor||#003399" ) ).substring( 1 );
    }

    /** The text as a value of a url's query, as AwtUtil.encode gives it (HtmlPage's x-notesTitle). */
    public static String encode( String text )
    {
        return AwtUtil.encode( text );
    }
}
