package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.image.ImageItem;

import java.awt.Component;
import java.awt.Container;

/**
 * Sim dialog template page with images: its image items are loaded when the page is shown and
 * their pixels flushed when the page puts them away, and its audio is switched on and off with
 * the page's audio mode.
 */
public class ImageTemplatePage extends SimDiaTemplatePage
{
    /** Drops the pixels of the page's images; they are loaded again when next shown. */
    public void flushImages()
    {
        flushImages( this );
    }

    private static void flushImages( Container container )
    {
        Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++ )
        {
            if( components[i] instanceof ImageItem )
            {
                ( (ImageItem)components[i] ).flushReference();
            }
            else if( components[i] instanceof Container )
            {
                flushImages( (Container)components[i] );
            }
        }
    }

    /** The page's audio plays (audio mode) or not; the audio buttons follow. */
    public void setAudioActive( boolean active )
    {
        audioMode = active;
        NavigationAudioController.getInstance().setControlsActive( active );
    }

    /**
     * Takes over from the dialog whether it plays itself through; while it does the page's
     * audio runs its full duration and Next waits.
     */
    public void setAutoplayInProgressFlags()
    {
        autoplayInProgress = simDia != null && simDia.isAutoPlayInProgress();
        setAudioDurationInProgress( autoplayInProgress );
        setStateAudioDurationItems( !autoplayInProgress );
    }
}
