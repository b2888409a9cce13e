package com.zenvinor.legacy.player;

import com.zenvinor.shared.player.AppletHost;

/**
 * The host's part in the legacy tests: the legacy applet's stub and context, with the sample
 * legacy course as its code base.
 */
public class TestHost extends AppletHost
{
    public PlayerApplet applet;

    public TestHost()
    {
        super( "sample/legacy/" );
        params.put( "course", "course.dat" );
    }

    /** Starts the legacy player in a host window, as the browser would, and waits for its events. */
    public PlayerApplet startPlayer() throws Exception
    {
        applet = new PlayerApplet();
        start( applet, 800, 600 );
        return applet;
    }

    /** The host page's script shows the content toolbar's buttons, as the sample's course page asks. */
    public static void showToolbarButtons( PlayerApplet applet ) throws Exception
    {
        applet.getContentToolbar().setPrefix( "assets/html/command.htm?cmd=" );
        applet.getContentToolbar().showButton( "TaskButton", "TaskButton", "TaskButton", true, -1 );
        applet.getContentToolbar().showToggleButton( "KybdAltButton", "KybdAltButton", "KybdAltButton", true, -1 );
        settle();
    }

    /** The button of that name in the container (a question page's DoneButton, TryAgainButton), or null. */
    public static com.zenvinor.legacy.awt.ButtonBase button( java.awt.Container c, String name )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            java.awt.Component child = c.getComponent( i );
            if( child instanceof com.zenvinor.legacy.awt.ButtonBase && name.equals( child.getName() ) )
            {
                return (com.zenvinor.legacy.awt.ButtonBase)child;
            }
            if( child instanceof java.awt.Container && button( (java.awt.Container)child, name ) != null )
            {
                return button( (java.awt.Container)child, name );
            }
        }
        return null;
    }
}
