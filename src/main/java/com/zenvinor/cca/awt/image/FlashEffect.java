package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

import java.awt.Dimension;
import java.awt.image.RGBImageFilter;

/**
 * The flash of an animation: the image blinks, shown and hidden in turn every interval steps (a
 * step is a hundredth of the track), and ends shown for an entrance, hidden for an exit. One
 * filter stands at both ends of the track; step is where on the track a frame's copy stands.
 */
public class FlashEffect extends RGBImageFilter implements Filter
{
    private final boolean entrance;
    private final int step;
    private final int interval;
    private final Dimension size;
    private final int width;
    private final int height;

    public FlashEffect( boolean entrance, int step, int interval, Dimension size, int width, int height )
    {
        this.entrance = entrance;
        this.step = step;
        this.interval = Math.max( 1, interval );
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public double getAngle()
    {
        return 0;
    }

    public String getName()
    {
        return "flash";
    }

    public double getValue()
    {
        return step;
    }

    public Filter interpolate( double progress, Filter end )
    {
        return new FlashEffect( entrance, (int)Math.round( progress * 100 ), interval, size, width, height );
    }

    /** Whether the frame at this step shows the image. */
    public boolean isShown()
    {
        if( step >= 100 )
        {
            return entrance;
        }
        return ( step / interval ) % 2 == ( entrance ? 1 : 0 );
    }

    public int filterRGB( int x, int y, int rgb )
    {
        return isShown() ? rgb : rgb & 0x00ffffff;
    }

    public String toString()
    {
        return "flash:" + step + " every " + interval + " in " + width + "x" + height;
    }
}
