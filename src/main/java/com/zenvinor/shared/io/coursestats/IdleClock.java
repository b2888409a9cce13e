package com.zenvinor.shared.io.coursestats;

import java.util.Calendar;
import java.util.Date;

/**
 * The learner's idle time: idleSeconds counts the seconds in which the player saw no input after
 * the setting IDLE_SECONDS had passed (shared.player.PlayerTimer counts them). A test's elapsed
 * time leaves them out (003 CourseNavigator).
 */
public class IdleClock
{
    /** The idle seconds counted since the player started. */
    public static volatile long idleSeconds = 0L;

    /**
     * A length of time as a time of day: the date's hours, minutes and seconds (local time, as
     * Date.getHours and getMinutes read them) are the length's. 3725 seconds give 01:02:05.
     */
    public static Date toDate( long seconds )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set( 1970, Calendar.JANUARY, 1, 0, 0, 0 );
        calendar.add( Calendar.SECOND, (int)seconds );
        return calendar.getTime();
    }
}
