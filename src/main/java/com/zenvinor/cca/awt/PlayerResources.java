package com.zenvinor.cca.awt;

import java.util.Hashtable;

/**
 * Resources the CCA player loads once and shares (images, sounds and texts of the player's own
 * chrome), keyed by name. release() drops them when the player shuts down.
 */
public class PlayerResources
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void release()
    {
        entries.clear();
    }
}
