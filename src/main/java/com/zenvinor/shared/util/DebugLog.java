package com.zenvinor.shared.util;

import java.util.Vector;

/**
 * The player's debug log (written while PlayerContext.isLoggingEnabled): what the learner chose or
 * where the focus went, a line each, to the host's Java console; the session's lines are kept.
 */
public class DebugLog
{
    private static final Vector entries = new Vector();

    public static void log( Object entry )
    {
        entries.addElement( entry );
        System.out.println( "[player log] " + entry );
    }

    /** The lines logged in this session, oldest first. */
    public static Vector getEntries()
    {
        return entries;
    }
}
