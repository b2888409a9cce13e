package com.zenvinor.shared.util;

import java.util.Hashtable;

/**
 * State of the shared utility code that lasts from page to page, keyed by name; reset() clears it
 * when the player shuts down, so that the next start begins afresh.
 */
public class UtilState
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void reset()
    {
        entries.clear();
    }
}
