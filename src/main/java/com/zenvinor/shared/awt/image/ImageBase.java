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

    /** The size it is drawn at when resized; -1 while it is drawn at its own size. */
    private int drawWidth = -1;
    private int drawHeight = -1;

    /** Draws the image with its top left corner at x, y. */
    public void draw( Graphics g, int x, int y )
    {
        if( image != null && drawWidth >= 0 )
        {
            g.drawImage( image, x, y, drawWidth, drawHeight, null );
        }
        else if( image != null )
        {
            g.drawImage( image, x, y, null );
        }
    }

    /** Draws the image as draw does; the observer is told of its later frames (an animated image). */
    public void draw( Graphics g, int x, int y, java.awt.image.ImageObserver observer )
    {
        if( image != null && drawWidth >= 0 )
        {
            g.drawImage( image, x, y, drawWidth, drawHeight, observer );
        }
        else if( image != null )
        {
            g.drawImage( image, x, y, observer );
        }
    }

    /** The image's frames are let go: an animated image starts again from its first frame. */
    public void flush()
    {
        if( image != null )
        {
            image.flush();
        }
    }

    /** The width it is drawn at (0 without an image or while the image's size is not known). */
    public int getWidth()
    {
        return drawWidth >= 0 ? drawWidth : image == null ? 0 : Math.max( 0, image.getWidth( null ) );
    }

    public int getHeight()
    {
        return drawHeight >= 0 ? drawHeight : image == null ? 0 : Math.max( 0, image.getHeight( null ) );
    }

    /** Whether the image is there to be drawn (loaded, or failed, or none). */
    public boolean isLoaded()
    {
        return image == null || ( java.awt.Toolkit.getDefaultToolkit().checkImage( image, -1, -1, null )
            & ( java.awt.image.ImageObserver.ALLBITS | java.awt.image.ImageObserver.ERROR | java.awt.image.ImageObserver.ABORT ) ) != 0;
    }

    /** From now on the image is drawn stretched to the size. */
    public void resize( int width, int height )
    {
        drawWidth = width;
        drawHeight = height;
    }

    /** The image's memory is given back; it draws nothing from now on. */
    public void release()
    {
        if( image != null )
        {
            image.flush();
        }
        image = null;
    }
}
