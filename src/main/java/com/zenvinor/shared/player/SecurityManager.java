package com.zenvinor.shared.player;

import java.util.Hashtable;

/**
 * The privileges the host has granted the player (keyed by the privilege's name);
 * release() forgets them when the player shuts down.
 */
public class SecurityManager
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void release()
    {
        entries.clear();
    }
}
