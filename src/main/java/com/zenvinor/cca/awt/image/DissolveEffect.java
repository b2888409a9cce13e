package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

import java.awt.image.RGBImageFilter;

/**
 * The dissolve of an animation: a frame shows the given percent of the image's pixels, scattered
 * over it; a dissolve entrance goes from 0 to 100, so the image builds up dot by dot. The pixels
 * that show at a lower percent also show at every higher one.
 */
public class DissolveEffect extends RGBImageFilter implements Filter
{
    private final double amount;

    public DissolveEffect( double amount )
    {
        this.amount = amount;
        canFilterIndexColorModel = false;
    }

    public double getAngle()
    {
        return 0;
    }

    public String getName()
    {
        return "dissolve";
    }

    public double getValue()
    {
        return amount;
    }

    public Filter interpolate( double progress, Filter end )
    {
        return new DissolveEffect( amount + ( end.getValue() - amount ) * progress );
    }

    /** A pixel shows when its place's fixed rank (0 to 99) lies below the percent. */
    public int filterRGB( int x, int y, int rgb )
    {
        int rank = ( ( x * 7919 + y * 104729 ) ^ ( x * y * 31 ) ) & 0x7fffffff;
        return rank % 100 < amount ? rgb : rgb & 0x00ffffff;
    }

    public String toString()
    {
        return "dissolve:" + amount;
    }
}
