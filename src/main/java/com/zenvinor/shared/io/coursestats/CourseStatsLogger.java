package com.zenvinor.shared.io.coursestats;

/**
 * The course statistics log of the running player: the errors that the player reports
 * (PlayerAiccErrorHandler) are written to it, one dated line each. The first commit names no
 * file or address for it, and the CCA applet runs sandboxed (it may write no file of the user's):
 * the lines go to the host's Java console (System.out, which javaws writes to its log).
 */
public class CourseStatsLogger
{
    public static void log( String message )
    {
        String line = new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new java.util.Date() ) + " error: " + message;
        System.out.println( "[course stats] " + line );
    }

    public static void log( Exception exception )
    {
        log( String.valueOf( exception ) );
    }
}
