package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.shared.util.CaretController;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * The show and hide effects of an image item (made by EffectBuilder from its ShowEffectItem and
 * HideEffectItem tables): an animation item with the item's image and two tracks, the entrance
 * (from the effect's start to the item's place) and, when the item has an exit effect, the exit
 * (from the item's place on). It stands beside the item in the item's container and draws the
 * item's image; the item itself then draws nothing. Showing plays the entrance after its delay,
 * hiding the exit after its own delay; without an exit the effect hides at once. Each run is
 * started by the effect's RepaintThread, which first puts the animation back to the start of the
 * track that is to play.
 */
public class f extends AnimationItem implements EffectMedia
{
    private ImageItem graphic;
    private RepaintThread starter;

    /** The item whose image the effect draws. */
    public void setGraphic( ImageItem graphic )
    {
        this.graphic = graphic;
        initFromFade( graphic );
    }

    public ImageItem getGraphic()
    {
        return graphic;
    }

    /** The part of the image that shows before a wipe entrance has run. */
    public void setClip( Rectangle clip )
    {
        setCurrentBounds( clip );
    }

    public void setEffectVisible( boolean visible )
    {
        setForward( visible );
    }

    /** The effect's tracks are in the item's container's coordinates: nothing moves. */
    public void translateCoordinates( Container parent )
    {
        if( animationDone || !playing )
        {
            clippedPaint();
        }
    }

    /** As translateCoordinates(parent): the tracks are not moved to the container's centre. */
    public void translateCoordinates()
    {
        translateCoordinates( getParent() );
    }

    /** The run is handed to the effect's RepaintThread, which resets the track and starts it. */
    public void startAnimatedItem()
    {
        if( starter == null )
        {
            starter = (RepaintThread)objectFactory.create( "com.zenvinor.cca.awt.media.RepaintThread", "EffectStart", 5 );
            starter.setEffect( this );
        }
        CaretController.notifyTask( starter );
    }

    /** Called by the RepaintThread: plays the track after the effect's delay. */
    public void startAnimation()
    {
        super.startAnimatedItem();
    }

    /** The effect stands at the end of its track, sized to the frame it shows. */
    public void goToEnd()
    {
        super.goToEnd();
        setSize( getPreferredSize() );
    }

    public void freePageResources()
    {
        if( starter != null )
        {
            starter.terminate();
            starter = null;
        }
        super.freePageResources();
        graphic = null;
    }
}
