package com.zenvinor.shared.io.coursestats;

/**
 * Rounding of computed counts and scores.
 */
public class Rounding
{
    /** Rounds to the nearest whole number; halves go up (2.5 gives 3). */
    public static long round( double value )
    {
        return (long)Math.floor( value + 0.5 );
    }
}
