package com.zenvinor.shared.io;

import java.awt.Image;
import java.io.IOException;

/**
 * Reads an image of the player's own files (an animation such as the hint over Next). A name
 * without a folder of its own ("nav/next_anim.gif", as the strings table gives it) is one of the
 * player's images under assets/img8x6/; a name starting with "assets/" is taken as it is.
 */
public class ResourceLoader
{
    /** The shared copy of the image (ImageLoader's cache). */
    public static Image load( String name ) throws IOException
    {
        return load( name, true );
    }

    /** With shared false the image is read afresh (an animation starts again from its first frame). */
    public static Image load( String name, boolean shared ) throws IOException
    {
        if( name == null )
        {
            throw new IOException( "no image named" );
        }
        String path = name.startsWith( "assets/" ) ? name : "assets/img8x6/" + name;
        com.zenvinor.shared.awt.image.BackgroundImage image = ImageLoader.getImage( path, shared );
        if( image == null )
        {
            throw new IOException( "cannot read " + path );
        }
        return image.getImage();
    }
}
