package com.zenvinor.shared.awt.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
 * A strip of button images side by side, one frame per button state (normal, over, pressed,
 * disabled), scaled to the size the button needs. getFrameImage(n) is frame n of the scaled strip.
 */
public class ScaledImage implements ImageSource
{
    /** The strip as it was loaded. */
    private Image source;

    /** The strip at its current size. */
    private Image scaled;

    private int frameWidth;
    private int frameHeight;
    private Image[] frames;

    /** The strip of the given image, of frameCount frames of equal width. */
    public ScaledImage( BackgroundImage image, int frameCount )
    {
        source = image.getImage();
        scaled = source;
        frameHeight = image.getHeight();
        frameWidth = image.getWidth() / frameCount;
    }

    /** A copy of the strip, to be scaled apart from the original. */
    public ScaledImage( ScaledImage other )
    {
        source = other.source;
        scaled = other.scaled;
        frameWidth = other.frameWidth;
        frameHeight = other.frameHeight;
    }

    /** Scales the whole strip (all its frames) to width x height. */
    public void scale( int width, int height )
    {
        if( width > 0 && height > 0 )
        {
            scaled = source.getScaledInstance( width, height, Image.SCALE_SMOOTH );
            frames = null;
        }
    }

    public void setFrameSize( int height, int width )
    {
        frameHeight = height;
        frameWidth = width;
        frames = null;
    }

    public int getWidth()
    {
        return frameWidth;
    }

    public int getHeight()
    {
        return frameHeight;
    }

    /** Frame n of the strip at its current size. */
    public Image getFrameImage( int n )
    {
        if( frames == null )
        {
            frames = new Image[4];
        }
        if( frames[n] == null )
        {
            frames[n] = Toolkit.getDefaultToolkit().createImage( new FilteredImageSource( scaled.getSource(),
                new CropImageFilter( n * frameWidth, 0, frameWidth, frameHeight ) ) );
        }
        return frames[n];
    }
}
