package com.zenvinor.shared.awt.image;

/**
 * An image of a legacy item (a bar's background, its arrow, a button's state image): a loaded
 * image that can be drawn stretched to the item's size and let go with the item.
 */
public class ItemImage extends ImageBase
{
    public ItemImage( java.awt.Image image )
    {
        super( image );
    }

    /** The image that was loaded (a list image of ImageLoader). */
    public ItemImage( ImageBase loaded )
    {
        super( loaded.image );
    }

    /** From now on the image is drawn at this height and width (the item's). */
    public void setSize( int height, int width )
    {
        resize( width, height );
    }

    /** Lets the image go: its pixels are flushed. */
    public void dispose()
    {
        release();
    }
}
