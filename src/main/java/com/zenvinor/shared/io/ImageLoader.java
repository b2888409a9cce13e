package com.zenvinor.shared.io;

import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Loads the player's images and keeps each one once loaded, keyed by its path, so that pages and
 * items that show the same image share it. clearCache() drops them when the player shuts down.
 */
public class ImageLoader
{
    private static final Hashtable cache = new Hashtable();

    public static Image getCached( String path )
    {
        return (Image)cache.get( path );
    }

    public static void putCached( String path, Image image )
    {
        cache.put( path, image );
    }

    public static void clearCache()
    {
        cache.clear();
    }

    /** Drops the cache's copy of the image at path, so that its next load reads the file again. */
    public static void removeCached( String path )
    {
        cache.remove( path );
    }

    /** Loads the images through a tracker; the component only serves the tracker. */
    private static final Component trackerOwner = new Canvas();

    /**
     * An image of the player's own files (assets/...), named relative to the player's base; the
     * copy in the cache is shared. Waits until it is loaded; null when it cannot be read.
     */
    public static BackgroundImage loadImage( String name )
    {
        return getImage( name, true );
    }

    /** A tracker for images loaded together (007 assess/TestSummaryPage's status images). */
    public static java.awt.MediaTracker createTracker()
    {
        return new java.awt.MediaTracker( trackerOwner );
    }

    /** As loadImage(name), the image tracked by the tracker; an image that cannot be read is an IOException. */
    public static BackgroundImage loadImage( String name, java.awt.MediaTracker tracker ) throws java.io.IOException
    {
        BackgroundImage image = loadImage( name );
        if( image == null || image.getImage() == null )
        {
            throw new java.io.IOException( "cannot read the image " + name );
        }
        tracker.addImage( image.getImage(), 0 );
        return image;
    }

    /** Waits until the tracker's images are loaded. */
    public static void waitForAll( java.awt.MediaTracker tracker )
    {
        try
        {
            tracker.waitForAll();
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * As loadImage(name); with shared false the image is read afresh and kept out of the cache
     * (an image that starts by itself, such as an animated one, starts from its first frame).
     */
    public static BackgroundImage getImage( String name, boolean shared )
    {
        try
        {
            URL url = new URL( PlayerContext.getInstance().getPlayerBase(), name );
            return load( url, shared );
        }
        catch( MalformedURLException e )
        {
            System.out.println( "ImageLoader: bad image name " + name );
            return null;
        }
    }

    /**
     * The image at url (a course file). With forceFile it is read from the file even when the
     * cache holds it, and not kept in the cache. Null when it cannot be read.
     */
    public static BackgroundImage loadImage( URL url, boolean forceFile )
    {
        return load( url, !forceFile );
    }

    private static BackgroundImage load( URL url, boolean shared )
    {
        String key = url.toString();
        Image image = shared ? getCached( key ) : null;
        if( image == null )
        {
            image = Toolkit.getDefaultToolkit().createImage( url );
        }
        MediaTracker tracker = new MediaTracker( trackerOwner );
        tracker.addImage( image, 0 );
        try
        {
            tracker.waitForID( 0 );
        }
        catch( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
        if( tracker.isErrorID( 0 ) )
        {
            System.out.println( "ImageLoader: cannot read " + key );
            return null;
        }
        if( shared )
        {
            putCached( key, image );
        }
        return new BackgroundImage( tracker, image, 0, url );
    }

    /**
     * A button's image strip: the image of the player's files named relative to the
     * player's base (course images sit below the same base); null when it cannot be read.
     */
    public static com.zenvinor.shared.awt.image.StateImage loadImage( String name, boolean isAsset )
    {
        BackgroundImage loaded = getImage( name, true );
        return loaded == null ? null : new com.zenvinor.shared.awt.image.StateImage( loaded );
    }

    public static com.zenvinor.shared.awt.image.StateImage load( String name, boolean isAsset )
    {
        return loadImage( name, isAsset );
    }
}
