package com.zenvinor.cca.awt.media;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * An image filter that an image item applies to its image from its "filter" attribute table
 * (alpha: com.zenvinor.cca.awt.image.h, rotate: com.zenvinor.cca.awt.image.a). The factor is the
 * filter's amount: the opacity in percent for alpha, the angle in degrees for rotate.
 */
public interface FilterMedia
{
    void setFactor( double factor );

    /** The point the filter works about, in the image's coordinates. */
    void setCenter( Point center );

    /** Changes the image's bounds in place to the bounds of the filtered image. */
    void adjustBounds( Rectangle bounds );
}
