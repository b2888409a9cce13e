package com.zenvinor.shared.awt.image;

/**
 * A loaded image whose size is known: the width and height of the whole image as loaded (for an
 * image strip, all of its frames).
 */
public interface ImageHolder
{
    int getImageWidth();

    int getImageHeight();

    /** The image to draw (a fading graphic draws it). */
    java.awt.Image getImage();

    /** Lets the image go: its pixels are flushed. */
    void dispose();

    /** The size the image is drawn at (an icon of a list row, a bullet). */
    int getWidth();

    int getHeight();

    /** Draws the image with its top left corner at x, y. */
    void draw( java.awt.Graphics g, int x, int y );

    // The 002 matching items' names of getImage and draw.

    default java.awt.Image getAwtImage()
    {
        return getImage();
    }

    default void drawAt( java.awt.Graphics g, int x, int y )
    {
        draw( g, x, y );
    }

    /** Gives the image back (a page or item that no longer shows it): its pixels are flushed. */
    default void release()
    {
        dispose();
    }
}
