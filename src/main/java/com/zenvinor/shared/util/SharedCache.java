package com.zenvinor.shared.util;

import java.util.Hashtable;

/**
 * Objects that the shared code keeps between uses, keyed by name; clear() empties the cache when
 * the player shuts down.
 */
public class SharedCache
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
    public static void clear()
    {
        entries.clear();
    }
}
