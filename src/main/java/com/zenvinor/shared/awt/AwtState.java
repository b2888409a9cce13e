package com.zenvinor.shared.awt;

import java.util.Hashtable;

/**
 * State of the shared AWT code that lasts from page to page (flags and values keyed by name);
 * reset() clears it when the player shuts down, so that the next start begins afresh.
 */
public class AwtState
{
    private static final Hashtable entries = new Hashtable();

    /**
     * Empties the table when the player shuts down; a modal panel that was open then (the
     * learning points list) no longer holds the next player's input.
     */
    public static void reset()
    {
        entries.clear();
        AwtFlags.modalDialogActive = false;
    }
}
