package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The mark over a question of the test's index that is left to answer later: the shared image,
 * drawn at the top left of its bounds, shown or not.
 */
public class SkipIcon extends ItemBase implements DisposableItem
{
    private ImageBase image;

    public SkipIcon( Rectangle bounds, ImageBase image, boolean visible )
    {
        super( bounds );
        this.image = image;
        setVisible( visible );
    }

    public void paint( Graphics g )
    {
        if( image != null )
        {
            image.draw( g, 0, 0, this );
        }
    }

    /** The image is the index items' shared one: it is let go, not released, here. */
    public void disposeItems()
    {
        image = null;
        super.disposeItems();
    }
}
