package com.zenvinor.shared.util;

import java.util.Hashtable;

/**
 * Objects that the shared code keeps between uses, keyed by name; clear() empties the cache when
 * the player shuts down.
 */
public class SharedCache
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void clear()
    {
        entries.clear();
    }
}
