package com.zenvinor.shared.awt.image;

import java.awt.Graphics;

/**
 * The image strip of a button: its state frames side by side (normal, rollover, pressed,
 * disabled), each frameWidth wide. drawFrame paints one of them.
 */
public class StateImage extends BackgroundImage implements Bitmap, ImageHolder
{
    private int frameHeight;
    private int frameWidth;

    /** The strip of a loaded image. */
    public StateImage( BackgroundImage loaded )
    {
        super( null, loaded.getImage(), 0, loaded.source );
        frameHeight = getHeight();
        frameWidth = getWidth();
    }

    public void setFrameSize( int height, int width )
    {
        frameHeight = height;
        frameWidth = width;
        frames.clear();
    }

    /** The frames cut out of the strip (getFrame), by frame number, for the frame size set. */
    private final java.util.Hashtable frames = new java.util.Hashtable();

    /** Frame number frame of the strip as an image of its own; cut once for the frame size set. */
    public java.awt.Image getFrame( int frame )
    {
        Integer key = new Integer( frame );
        java.awt.Image image = (java.awt.Image)frames.get( key );
        if( image == null && getImage() != null )
        {
            java.awt.image.ImageFilter crop = new java.awt.image.CropImageFilter( frame * frameWidth, 0, frameWidth, frameHeight );
            image = java.awt.Toolkit.getDefaultToolkit().createImage( new java.awt.image.FilteredImageSource( getImage().getSource(), crop ) );
            frames.put( key, image );
        }
        return image;
    }

    /** The width of the whole strip (all its frames). */
    public int getImageWidth()
    {
        return getWidth();
    }

    public int getImageHeight()
    {
        return getHeight();
    }

    /** Paints frame number frame of the strip with its top left corner at x, y. */
    public void drawFrame( Graphics g, int x, int y, int frame )
    {
        int left = frame * frameWidth;
        g.drawImage( getImage(), x, y, x + frameWidth, y + frameHeight, left, 0, left + frameWidth, frameHeight, null );
    }
}
