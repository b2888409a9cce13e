package com.zenvinor.shared.awt.image;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An image an item draws (a feedback popup's picture, a button's icon): a loaded AWT image.
 */
public class ImageBase
{
    protected Image image;

    public ImageBase( Image image )
    {
        this.image = image;
    }

    /** Draws the image with its top left corner at x, y. */
    public void draw( Graphics g, int x, int y )
    {
        if( image != null )
        {
            g.drawImage( image, x, y, null );
        }
    }
}
