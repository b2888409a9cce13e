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
}
