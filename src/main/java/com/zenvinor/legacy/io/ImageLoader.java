package com.zenvinor.legacy.io;

import com.zenvinor.shared.awt.image.BackgroundImage;
import com.zenvinor.shared.awt.image.BitmapImage;

/**
 * Loads the legacy player's images (the buttons' strips), named relative to the player's base.
 */
public class ImageLoader
{
    /** The image strip of the file name; null when it cannot be read. */
    public static BitmapImage load( String name )
    {
        BackgroundImage loaded = com.zenvinor.shared.io.ImageLoader.getImage( name, true );
        return loaded == null ? null : new BitmapImage( loaded );
    }

    /** The component the list images' trackers serve. */
    private static final java.awt.Component trackerOwner = new java.awt.Canvas();

    /** A tracker to load list images together (loadImage, then waitForAll). */
    public static java.awt.MediaTracker createMediaTracker()
    {
        return new java.awt.MediaTracker( trackerOwner );
    }

    /**
     * An image of the player's lists (the learning points' icons, the lists' scroll bars): number
     * n of the set is the file that the strings table's M_8x6ListImage&lt;set&gt;_&lt;n&gt; names
     * below the player's base. It loads on the tracker; without such a file it draws nothing.
     */
    public static com.zenvinor.shared.awt.image.ImageBase loadImage( int set, int number, java.awt.MediaTracker tracker )
    {
        String key = "M_8x6ListImage" + set + "_" + number;
        String file = com.zenvinor.shared.player.PlayerContext.getString( key );
        java.awt.Image image = null;
        if( !file.equals( key ) && file.length() > 0 )
        {
            try
            {
                image = java.awt.Toolkit.getDefaultToolkit().createImage( new java.net.URL( com.zenvinor.shared.player.PlayerContext.getInstance().getPlayerBase(), file ) );
                tracker.addImage( image, 0 );
            }
            catch( java.net.MalformedURLException e )
            {
                System.out.println( "ImageLoader: bad image name " + file );
            }
        }
        return new com.zenvinor.shared.awt.image.ImageBase( image );
    }

    /** Image number of set, as loadImage finds it, loaded before it is returned (an item's image). */
    public static com.zenvinor.shared.awt.image.ItemImage loadItemImage( int set, int number )
    {
        java.awt.MediaTracker tracker = createMediaTracker();
        com.zenvinor.shared.awt.image.ImageBase loaded = loadImage( set, number, tracker );
        waitForAll( tracker );
        return new com.zenvinor.shared.awt.image.ItemImage( loaded );
    }

    /** Same as loadItemImage: the image an item is drawn on, which it sizes to itself (setSize). */
    public static com.zenvinor.shared.awt.image.ItemImage loadHolder( int set, int number )
    {
        return loadItemImage( set, number );
    }

    /**
     * The images of a button's four states (normal, rollover, pressed, disabled: ButtonBase's
     * STATE_...): image number of set, as loadItemImage finds it, drawn in every state.
     */
    public static com.zenvinor.shared.awt.image.ItemImage[] loadImageSet( int set, int number )
    {
        com.zenvinor.shared.awt.image.ItemImage image = loadItemImage( set, number );
        return new com.zenvinor.shared.awt.image.ItemImage[] { image, image, image, image };
    }

    /** Waits until the tracker's images are loaded (or failed). */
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
}
