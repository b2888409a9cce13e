package com.zenvinor.shared.awt;

import java.util.Hashtable;

/**
 * Cache of the AWT resources (fonts, colours, cursors) that both players share, keyed by name;
 * clear() empties it when the player shuts down.
 */
public class AwtResourceCache
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void clear()
    {
        entries.clear();
    }
}
