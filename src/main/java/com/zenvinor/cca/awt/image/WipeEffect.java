package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

import java.awt.Rectangle;

/**
 * The wipe of an animation: a frame shows the given percent of the image, the part that a line
 * moving in the direction has passed: "e" from the left edge eastward, "w" from the right edge
 * westward, "s" from the top down, "n" from the bottom up (any other direction wipes eastward).
 * A wipe entrance goes from 0 to 100.
 */
public class WipeEffect implements Filter
{
    private final double percent;
    private final String direction;
    private final int width;
    private final int height;

    public WipeEffect( double percent, String direction, int width, int height )
    {
        this.percent = percent;
        this.direction = direction == null ? "" : direction;
        this.width = width;
        this.height = height;
    }

    /** The part of the image that shows, in the image's coordinates. */
    public Rectangle getWipeRect()
    {
        int w = (int)Math.round( width * percent / 100 );
        int h = (int)Math.round( height * percent / 100 );
        if( direction.equalsIgnoreCase( "w" ) )
        {
            return new Rectangle( width - w, 0, w, height );
        }
        if( direction.equalsIgnoreCase( "s" ) )
        {
            return new Rectangle( 0, 0, width, h );
        }
        if( direction.equalsIgnoreCase( "n" ) )
        {
            return new Rectangle( 0, height - h, width, h );
        }
        return new Rectangle( 0, 0, w, height );
    }

    public double getAngle()
    {
        return 0;
    }

    public String getName()
    {
        return "wipe";
    }

    public double getValue()
    {
        return percent;
    }

    public Filter interpolate( double progress, Filter end )
    {
        return new WipeEffect( percent + ( end.getValue() - percent ) * progress, direction, width, height );
    }

    public String toString()
    {
        return "wipe:" + percent + " " + direction;
    }
}
