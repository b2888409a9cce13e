package com.zenvinor.shared.awt.image;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An image strip of equal frames side by side (a button's states: normal, rollover, pressed ...).
 * ImageLoader.loadImage(name, isAsset) gives one (StateImage).
 */
public interface Bitmap extends ImageHolder
{
    /** As setFrameSize (the 002 answer items' name). */
    default void setCellSize( int height, int width )
    {
        setFrameSize( height, width );
    }

    /** As drawFrame (the 002 answer items' name). */
    default void drawCell( Graphics g, int x, int y, int frame )
    {
        drawFrame( g, x, y, frame );
    }

    /** The size of one frame of the strip. */
    void setFrameSize( int height, int width );

    /** Paints frame number frame with its top left corner at x, y. */
    void drawFrame( Graphics g, int x, int y, int frame );

    /** Frame number frame as an image of its own. */
    Image getFrame( int frame );

    /** The holder of the strip lets it go (the strip is shared: it is flushed when the last holder lets it go). */
    void release();
}
