package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A graphic item of a legacy page: draws its image at its top left corner, over its background
 * when it is opaque (a popup) or straight on the page when it is not.
 */
public class GraphicItem extends ItemBase
{
    /** The image shown; null shows nothing but the background. */
    protected ImageBase image;

    /** Whether the graphic stays shown until it is hidden on purpose (a feedback popup). */
    protected boolean keepOpen;

    private boolean opaque;

    /** An animated graphic's frames (AnimatedItem): each nextImage() is the image to draw next. */
    protected FrameSource imageSource;

    /** The graphic's frames are to be loaded again before it is next drawn. */
    protected boolean needsLoad;

    /** Run (on the event thread) when the graphic has been shown (runShowTasks): an animation's refresher starts it. */
    private java.util.Vector showTasks = new java.util.Vector();

    /** A graphic placed and given its image later (an animated graphic). */
    public GraphicItem()
    {
        this( null, null, false );
    }

    protected void addTask( Runnable task )
    {
        showTasks.addElement( task );
    }

    /** Runs the tasks on the event thread (a graphic that has been shown, once its own showing is done). */
    protected void runShowTasks()
    {
        for( int i = 0; i < showTasks.size(); i++ )
        {
            java.awt.EventQueue.invokeLater( (Runnable)showTasks.elementAt( i ) );
        }
    }

    public GraphicItem( Rectangle bounds, ImageBase image, boolean opaque )
    {
        super( bounds );
        this.image = image;
        this.opaque = opaque;
    }

    public boolean isOpaque()
    {
        return opaque;
    }

    public void paint( Graphics g )
    {
        if( opaque )
        {
            g.setColor( fillColor != null ? fillColor : getBackground() != null ? getBackground() : java.awt.Color.white );
            g.fillRect( 0, 0, getSize().width, getSize().height );
        }
        paintBackgroundAndBorder( g );
        if( image != null )
        {
            image.draw( g, 0, 0 );
        }
    }
}
