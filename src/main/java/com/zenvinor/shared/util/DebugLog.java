package com.zenvinor.shared.util;

/**
 * The player's debug log (written while PlayerContext.isLoggingEnabled): what the learner chose or
 * where the focus went, a line each, to the host's Java console.
 */
public class DebugLog
{
    public static void log( Object entry )
    {
        System.out.println( "[player log] " + entry );
    }
}
