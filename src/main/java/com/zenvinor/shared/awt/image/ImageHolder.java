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
}
