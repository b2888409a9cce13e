package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Image;
import java.io.IOException;

/**
 * An animated graphic of the player (004 PlayAnimatedItem, the hint over Next): its resource is
 * an animated image (a gif), whose frames AWT draws in turn while the item animates. Each frame
 * taken (nextImage) is a fresh image of the animation, which plays from its first frame.
 */
public class AnimatedItemBase extends AnimatedItem implements FrameSource
{
    /** The animation has been started (the first paint starts it otherwise). */
    protected boolean started;

    /** The animated image; null while it could not be read. */
    protected Image resource;

    public AnimatedItemBase() throws IOException
    {
        imageSource = this;
    }

    public Object nextImage() throws IOException
    {
        if( resource == null )
        {
            throw new IOException( "no animation loaded: " + getName() );
        }
        return new ImageBase( java.awt.Toolkit.getDefaultToolkit().createImage( resource.getSource() ) );
    }

    /** Shown, its first frame loaded (AnimatedItem), it starts to play (its refresher, on the event thread). */
    public void setVisible( boolean visible )
    {
        super.setVisible( visible );
        if( visible )
        {
            runShowTasks();
        }
    }

    /** Starts the animation (nothing plays with DISABLE_ANIMATION). */
    public void start()
    {
        cycleFrame();
    }

    /** Reads the animation again. */
    public void reload() throws IOException
    {
        loadResource();
    }

    /** Reads the animated image (subclasses know its file). */
    protected void loadResource()
    {
    }

    /** The animation read again is shown from its first frame while the item is visible. */
    public void refreshContent()
    {
        if( isVisible() )
        {
            loadFrame();
            repaint();
        }
    }

    public void clearReferences()
    {
        super.clearReferences();
        stopAnimation();
        resource = null;
    }
}
