package com.zenvinor.shared.awt.image;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * A loaded image and the tracker that loads it. Several holders can share one: each takes it with
 * retain() and gives it back with release(); the last release flushes the pixels. dispose()
 * flushes them at once.
 */
public class BackgroundImage
{
    /** Where the image came from (its URL or file name). */
    public Object source;

    private MediaTracker tracker;
    private Image image;
    private int id;
    private int holders = 1;

    public BackgroundImage( MediaTracker tracker, Image image, int id, Object source )
    {
        this.tracker = tracker;
        this.image = image;
        this.id = id;
        this.source = source;
    }

    /** Waits until the image is loaded. */
    public void waitForLoad()
    {
        if( tracker != null )
        {
            try
            {
                tracker.waitForID( id );
            }
            catch( InterruptedException e )
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public Image getImage()
    {
        return image;
    }

    public int getWidth()
    {
        if( image == null )
        {
            return 0;
        }
        waitForLoad();
        return image.getWidth( null );
    }

    public int getHeight()
    {
        if( image == null )
        {
            return 0;
        }
        waitForLoad();
        return image.getHeight( null );
    }

    public void paint( Graphics g, int x, int y )
    {
        if( image != null )
        {
            g.drawImage( image, x, y, null );
        }
    }

    /** Draws the image scaled into the rectangle. */
    public void draw( Graphics g, java.awt.Rectangle r )
    {
        if( image != null )
        {
            g.drawImage( image, r.x, r.y, r.width, r.height, null );
        }
    }

    public void draw( Graphics g, int x, int y )
    {
        paint( g, x, y );
    }

    /** Drops the pixels; the image reads them again when it is next drawn. */
    public void flush()
    {
        if( image != null )
        {
            image.flush();
        }
    }

    /** Drops the image loader's shared copy of this image, so that it is not kept for others. */
    public void clearReference()
    {
        if( source != null )
        {
            com.zenvinor.shared.io.ImageLoader.removeCached( source.toString() );
        }
    }

    /** The page that held the image is freed: it gives its hold back (see release). */
    public void releasePageResources()
    {
        release();
    }

    /** The image as loaded, once a resized or dimmed copy of it is shown. */
    private Image original;
    private boolean dimmed;
    private int shownWidth = -1;
    private int shownHeight = -1;

    /** Shows the image dimmed (half transparent), as the header does when it is not highlighted. */
    public synchronized void setDimmed( boolean dimmed )
    {
        this.dimmed = dimmed;
        showCopy();
    }

    /** Shows the image scaled to width x height. */
    public synchronized void resize( int width, int height )
    {
        shownWidth = width;
        shownHeight = height;
        showCopy();
    }

    /** Shows the image as it was loaded again: its own size, not dimmed (a fading graphic is reset). */
    public synchronized void reset()
    {
        dimmed = false;
        refresh();
    }

    /** Shows the image at the size it was loaded at again. */
    public synchronized void refresh()
    {
        shownWidth = -1;
        shownHeight = -1;
        showCopy();
    }

    /** Makes the image shown from the image as loaded: scaled, then dimmed, as set. */
    private void showCopy()
    {
        if( original == null )
        {
            original = image;
        }
        if( original == null )
        {
            return;
        }
        Image shown = original;
        if( shownWidth > 0 && shownHeight > 0 )
        {
            shown = shown.getScaledInstance( shownWidth, shownHeight, Image.SCALE_SMOOTH );
        }
        if( dimmed )
        {
            shown = java.awt.Toolkit.getDefaultToolkit().createImage( new java.awt.image.FilteredImageSource( shown.getSource(),
                new java.awt.image.RGBImageFilter()
                {
                    public int filterRGB( int x, int y, int rgb )
                    {
                        return ( ( ( rgb >>> 24 ) / 2 ) << 24 ) | ( rgb & 0xffffff );
                    }
                } ) );
        }
        if( shown != original )
        {
            MediaTracker loading = new MediaTracker( new java.awt.Canvas() );
            loading.addImage( shown, 0 );
            try
            {
                loading.waitForID( 0 );
            }
            catch( InterruptedException e )
            {
                Thread.currentThread().interrupt();
            }
        }
        image = shown;
    }

    /**
     * An animated image (a GIF) plays from its first frame again: its frames are read anew as it
     * is next drawn with drawAnimated.
     */
    public void start()
    {
        flush();
    }

    /** An animated image stops playing: its frames are dropped until it is drawn again. */
    public void stop()
    {
        flush();
    }

    /** Draws an animated image; the observer is told of each new frame (and repaints). */
    public void drawAnimated( Graphics g, int x, int y, java.awt.image.ImageObserver observer )
    {
        if( image != null )
        {
            g.drawImage( image, x, y, observer );
        }
    }

    public synchronized void retain()
    {
        holders++;
    }

    /** Gives the image back; the last holder's release flushes it. */
    public synchronized void release()
    {
        holders--;
        if( holders <= 0 )
        {
            dispose();
        }
    }

    public synchronized void dispose()
    {
        holders = 0;
        if( image != null )
        {
            image.flush();
            image = null;
        }
        tracker = null;
    }
}
