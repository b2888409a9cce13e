package com.zenvinor.cca.awt.media;

import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;

/**
 * One frame of an animation's track (a Sprite): where the image stands and the filters it is
 * drawn with. The frame's image is made when the frame is shown and dropped by reset().
 */
public interface SpriteFrame
{
    /** Takes the frame's start position; the filters are cleared. */
    void initialize( Point start );

    Point getPosition();

    void setPosition( Point position );

    Image getImage();

    /** The frame's image; owned tells whether the frame made it (and flushes it on reset). */
    void setImage( Image image, boolean owned );

    /** Takes a filter: spin, alpha, scale and wipe set the frame's transform, others filter its image. */
    void applyFilter( Filter filter );

    /** The filters that work on the frame's image (those that are not part of the transform). */
    Enumeration getFilters();

    Filter findSpinFilter( String name );

    double getAngle();

    double getScale();

    double getAlpha();

    /** Drops the frame's image and puts it back at its start position. */
    void reset();

    void dispose();
}
