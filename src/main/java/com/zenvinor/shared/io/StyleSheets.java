package com.zenvinor.shared.io;

import java.util.Hashtable;

/**
 * The style sheets the player has read, keyed by name, so that each is read once;
 * freeResources() drops them when the player shuts down.
 */
public class StyleSheets
{
    private static final Hashtable entries = new Hashtable();

    public static Object get( Object key )
    {
        return entries.get( key );
    }

    public static void put( Object key, Object value )
    {
        entries.put( key, value );
    }

    /** Empties the table when the player shuts down. */
    public static void freeResources()
    {
        entries.clear();
    }
}
