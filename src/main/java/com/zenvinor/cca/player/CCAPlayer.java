package com.zenvinor.cca.player;

import com.zenvinor.shared.player.PlayerContext;

import java.applet.Applet;
import java.awt.BorderLayout;

/**
 * The CCA player's applet. init() creates the player; start() loads the course named by the
 * "course" parameter, whose pages are under output/ and the "folder" parameter, and opens its
 * start page, or the page named by the "bookmark" parameter.
 */
public class CCAPlayer extends Applet
{
    public static CoursePlayer playerContext;

    public static PlayerContext getPlayerAppletContext()
    {
        return playerContext;
    }

    public void init()
    {
        setLayout( new BorderLayout() );
        playerContext = new CoursePlayer( this );
    }

    public void start()
    {
        playerContext.start( getParameter( "course" ), getParameter( "folder" ), getParameter( "bookmark" ) );
    }

    public void destroy()
    {
        if( playerContext != null )
        {
            playerContext.tearDown( false, false );
        }
    }
}
