package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.FilterMedia;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The rotate filter of an image item (its "filter" table's "rotate" entry): the spin filter,
 * turning the image by the factor in degrees about the centre.
 */
public class a extends SpinImageFilter implements FilterMedia
{
    private double degrees;
    private Point center = new Point( 0, 0 );

    public void setFactor( double factor )
    {
        degrees = factor;
        setAngleAtOrigin( degrees, center );
    }

    public void setCenter( Point center )
    {
        this.center = center;
        setAngleAtOrigin( degrees, center );
    }

    public void adjustBounds( Rectangle bounds )
    {
        computeBounds( bounds );
    }
}
