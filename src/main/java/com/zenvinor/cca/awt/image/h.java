package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.FilterMedia;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

/**
 * The alpha filter of an image item (its "filter" table's "alpha" entry): makes the image
 * translucent. The factor is the opacity in percent; 100 leaves the image as it is.
 */
public class h extends RGBImageFilter implements FilterMedia
{
    private double factor = 100;

    public h()
    {
        canFilterIndexColorModel = true;
    }

    public void setFactor( double factor )
    {
        this.factor = factor;
    }

    /** The opacity is the same all over the image: there is no centre. */
    public void setCenter( Point center )
    {
    }

    /** The image keeps its bounds. */
    public void adjustBounds( Rectangle bounds )
    {
    }

    public int filterRGB( int x, int y, int rgb )
    {
        int alpha = ( rgb >>> 24 ) * (int)Math.max( 0, Math.min( 100, factor ) ) / 100;
        return ( alpha << 24 ) | ( rgb & 0xffffff );
    }
}
