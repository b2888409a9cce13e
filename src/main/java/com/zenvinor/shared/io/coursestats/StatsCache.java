package com.zenvinor.shared.io.coursestats;

import java.util.Hashtable;

/**
 * Cache of the course statistics read for the current learner (scores and completion per topic),
 * keyed by topic id; clear() empties it when the player shuts down.
 */
public class StatsCache
{
    private static final Hashtable entries = new Hashtable();

    /** Empties the table when the player shuts down. */
    public static void clear()
    {
        entries.clear();
    }
}
