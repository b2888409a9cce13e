package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.DisposableItem;

import java.util.Vector;

/**
 * The registry of the player's disposable items. Items that hold resources are added when they
 * are created; at shutdown disposeAll() frees every one of them and empties the registry.
 */
public class DisposableItems
{
    private static DisposableItems instance;

    private final Vector items = new Vector();

    public static synchronized DisposableItems getInstance()
    {
        if( instance == null )
        {
            instance = new DisposableItems();
        }
        return instance;
    }

    public synchronized void add( DisposableItem item )
    {
        if( !items.contains( item ) )
        {
            items.addElement( item );
        }
    }

    public synchronized void remove( DisposableItem item )
    {
        items.removeElement( item );
    }

    /** Frees every registered item, then forgets them all. */
    public void disposeAll()
    {
        Object[] all;
        synchronized( this )
        {
            all = new Object[items.size()];
            items.copyInto( all );
            items.removeAllElements();
        }
        for( int i = 0; i < all.length; i++ )
        {
            ( (DisposableItem)all[i] ).freeAllResources();
        }
    }
}
