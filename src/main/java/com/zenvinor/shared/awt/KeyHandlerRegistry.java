package com.zenvinor.shared.awt;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * The keyboard shortcuts of the player: items with a shortcut register here, and every key
 * pressed or released on a page item is handed to each of them.
 */
public class KeyHandlerRegistry
{
    private static KeyHandlerRegistry instance;

    private Vector handlers = new Vector();

    public static synchronized KeyHandlerRegistry getInstance()
    {
        if( instance == null )
        {
            instance = new KeyHandlerRegistry();
        }
        return instance;
    }

    public void add( KeyListener handler )
    {
        if( !handlers.contains( handler ) )
        {
            handlers.addElement( handler );
        }
    }

    public void keyPressed( KeyEvent e )
    {
        KeyListener[] current = current();
        for( int i = 0; i < current.length; i++ )
        {
            current[i].keyPressed( e );
        }
    }

    public void keyReleased( KeyEvent e )
    {
        KeyListener[] current = current();
        for( int i = 0; i < current.length; i++ )
        {
            current[i].keyReleased( e );
        }
    }

    /** A copy, so that a handler may register another while the key is handed out. */
    private KeyListener[] current()
    {
        KeyListener[] current = new KeyListener[handlers.size()];
        handlers.copyInto( current );
        return current;
    }
}
