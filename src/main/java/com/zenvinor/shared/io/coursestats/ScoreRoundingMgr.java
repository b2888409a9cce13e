package com.zenvinor.shared.io.coursestats;

import java.util.Hashtable;

/**
 * The score formats the player uses to round and show scores, keyed by rounding step;
 * freeResources() drops them when the player shuts down.
 */
public class ScoreRoundingMgr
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
