package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.ItemImage;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The floating copy of a dragged item (004 FeedbackButtonItem): it starts at the item's bounds with
 * the item's first image, lies hidden on the item's page, and follows the pointer while the item is
 * dragged (moveTo). Its background is the style given by setStyle ("key||#rrggbb").
 */
public class DragInfo extends ItemBase
{
    private ItemImage image;

    public DragInfo( Rectangle bounds, ItemImage image )
    {
        super( bounds );
        this.image = image;
        drawBorder = true;
    }

    public void setStyle( String style )
    {
        setFillColor( PlayerContext.getInstance().getColor( style ) );
    }

    /** The copy is shown at x, y (page coordinates), over the page's other items. */
    public void moveTo( int x, int y )
    {
        setLocation( x, y );
        if( getParent() != null && getParent().getComponent( 0 ) != this )
        {
            getParent().setComponentZOrder( this, 0 );
        }
        setVisible( true );
        repaint();
    }

    public void paint( Graphics g )
    {
        super.paint( g );
        if( image != null )
        {
            image.draw( g, 0, 0 );
        }
    }

    public void release()
    {
        super.release();
        image = null;
        if( getParent() != null )
        {
            getParent().remove( this );
        }
    }
}
