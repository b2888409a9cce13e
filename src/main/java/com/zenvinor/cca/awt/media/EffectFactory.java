package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.image.ImageItem;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Makes the effect of an image item from its ShowEffectItem and HideEffectItem tables. A table
 * holds one entry per effect, "fly", "fade" or "spin", each a table of its type ("in" for an
 * entrance, else an exit) and direction ("n", "e", "s" or "w": where a fly comes from or goes
 * to), plus "delay" (ticks before the effect starts) and "duration" (ticks it lasts).
 */
public class EffectFactory
{
    /** The length of a tick of the effects' delays and durations, in milliseconds. */
    public static final int TICK_LENGTH = 50;

    /** The duration of an effect whose table gives none, in ticks. */
    private static final int DEFAULT_DURATION = 2;

    public static EffectMedia createEffect( ImageItem item, Hashtable showEffect, Hashtable hideEffect )
    {
        return new ImageEffect( item, createTrack( showEffect ), createTrack( hideEffect ) );
    }

    /** The track of one table; null when the table has no effect ("none" turns the effects off). */
    private static ImageEffect.Track createTrack( Hashtable table )
    {
        if( table == null || table.get( "none" ) != null )
        {
            return null;
        }
        ImageEffect.Track track = new ImageEffect.Track();
        track.delay = ticks( table.get( "delay" ), 0 ) * TICK_LENGTH;
        track.duration = ticks( table.get( "duration" ), DEFAULT_DURATION ) * TICK_LENGTH;

        for( Enumeration keys = table.keys(); keys.hasMoreElements(); )
        {
            String key = (String)keys.nextElement();
            if( key.equalsIgnoreCase( "delay" ) || key.equalsIgnoreCase( "duration" ) )
            {
                continue;
            }
            boolean entrance = true;
            String direction = "";
            Object props = table.get( key );
            if( props instanceof Hashtable )
            {
                String type = value( (Hashtable)props, "type" );
                if( type != null )
                {
                    entrance = type.equalsIgnoreCase( "in" );
                }
                String dir = value( (Hashtable)props, "direction" );
                if( dir != null )
                {
                    direction = dir;
                }
            }
            if( key.equalsIgnoreCase( "fly" ) )
            {
                track.add( ImageEffect.FLY, entrance, direction );
            }
            else if( key.equalsIgnoreCase( "fade" ) )
            {
                track.add( ImageEffect.FADE, entrance, direction );
            }
            else if( key.equalsIgnoreCase( "spin" ) )
            {
                track.add( ImageEffect.SPIN, entrance, direction );
            }
        }
        return track;
    }

    /** The entry under its capitalised or its lower-case name. */
    private static String value( Hashtable props, String name )
    {
        Object value = props.get( Character.toUpperCase( name.charAt( 0 ) ) + name.substring( 1 ) );
        if( value == null )
        {
            value = props.get( name );
        }
        return value == null ? null : value.toString();
    }

    private static int ticks( Object value, int defaultTicks )
    {
        if( value == null )
        {
            return defaultTicks;
        }
        try
        {
            return Integer.parseInt( value.toString().trim() );
        }
        catch( NumberFormatException e )
        {
            System.out.println( "Unable to parse effect timing " + value + ", using " + defaultTicks );
            return defaultTicks;
        }
    }
}
