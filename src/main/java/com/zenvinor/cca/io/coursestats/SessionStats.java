package com.zenvinor.cca.io.coursestats;

/** A stretch of the learner's time in the course: from its start to now, or a fixed number of seconds. */
public class SessionStats
{
    private final long start;
    private final long seconds;

    /** A session that started now and runs on. */
    public SessionStats()
    {
        this( System.currentTimeMillis(), -1 );
    }

    SessionStats( long start, long seconds )
    {
        this.start = start;
        this.seconds = seconds;
    }

    public java.util.Date getStart()
    {
        return new java.util.Date( start );
    }

    /** Seconds spent: the fixed count, or those since the session started. */
    public long getSeconds()
    {
        return seconds >= 0 ? seconds : ( System.currentTimeMillis() - start ) / 1000;
    }
}
