package com.zenvinor.shared.io.coursestats;

import java.util.Vector;

/**
 * The course statistics log of the running player: the errors that the player reports
 * (PlayerAiccErrorHandler) are written to it, one dated line each. The first commit names no
 * file or address for it, and the CCA applet runs sandboxed (it may write no file of the user's):
 * the lines go to the host's Java console (System.out, which javaws writes to its log), and the
 * session's lines are kept for the player to read back (getEntries).
 */
public class CourseStatsLogger
{
    private static final Vector entries = new Vector();

    public static void log( String message )
    {
        String line = new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new java.util.Date() ) + " error: " + message;
        entries.addElement( line );
        System.out.println( "[course stats] " + line );
    }

    public static void log( Exception exception )
    {
        log( String.valueOf( exception ) );
    }

    /** The lines logged in this session, oldest first. */
    public static Vector getEntries()
    {
        return (Vector)entries.clone();
    }
}
