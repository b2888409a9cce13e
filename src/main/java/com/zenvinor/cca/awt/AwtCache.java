package com.zenvinor.cca.awt;

import java.util.Hashtable;

/**
 * Cache of AWT objects (fonts, colours, images) that the CCA pages share, keyed by name.
 * clear() empties it when the player shuts down.
 */
public class AwtCache
{
    private static final Hashtable cache = new Hashtable();

    public static void clear()
    {
        cache.clear();
    }
}
