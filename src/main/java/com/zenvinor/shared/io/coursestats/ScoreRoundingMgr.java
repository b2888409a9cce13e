package com.zenvinor.shared.io.coursestats;

import java.util.Hashtable;

/**
 * The score formats the player uses to round and show scores, keyed by rounding step;
 * freeResources() drops them when the player shuts down.
 */
public class ScoreRoundingMgr
{
    private static final Hashtable entries = new Hashtable();

    public static Object get( Object key )
    {
        return entries.get( key );
    }

    public static void put( Object key, Object value )
    {
        entries.put( key, value );
    }

    /**
     * The score (a percentage) as a whole number, rounded in the java.math rounding mode given
     * (BigDecimal.ROUND_HALF_DOWN is 5: 82.5 gives "82"). The format of each mode is made once
     * and kept in the table.
     */
    public static String roundAndFormatScore( double score, int roundingMode )
    {
        Integer key = new Integer( roundingMode );
        java.text.DecimalFormat format = (java.text.DecimalFormat)get( key );
        if( format == null )
        {
            format = new java.text.DecimalFormat( "0" );
            format.setRoundingMode( java.math.RoundingMode.valueOf( roundingMode ) );
            put( key, format );
        }
        return format.format( score );
    }

    /** Empties the table when the player shuts down. */
    public static void freeResources()
    {
        entries.clear();
    }
}
