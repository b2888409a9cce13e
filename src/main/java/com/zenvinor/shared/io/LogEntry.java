package com.zenvinor.shared.io;

/** A line of the player's debug log (DebugLog): its text, with the time it was made. */
public class LogEntry
{
    private final String text;
    private final long time = System.currentTimeMillis();

    private LogEntry( String text )
    {
        this.text = text;
    }

    public static LogEntry of( String text )
    {
        return new LogEntry( text );
    }

    public String getText()
    {
        return text;
    }

    public String toString()
    {
        return new java.text.SimpleDateFormat( "HH:mm:ss" ).format( new java.util.Date( time ) ) + " " + text;
    }
}
