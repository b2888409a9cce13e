package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.StatusEvent;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * A sound clip of an HTML page (PageHtml): the page's single audio file, or a sequence of clips
 * of the course's audiocache list (intro_1, intro_2, ...) kept under the sequence's name, which
 * play one after another. Each clip plays through the Java audio of AudioItemAwt.
 */
public class AudioClipItem extends AudioItemAwt implements Observer
{
    /** The clips of the item, in the order they play; null for an item that is one clip. */
    Vector clips;

    /** The index in clips of the clip that plays now. */
    int current;

    public void setClips( Vector clips )
    {
        this.clips = clips;
    }

    /**
     * Loads the clip file from folder (a course path ending with '/'), as initFromPath does
     * for media/audio: a file that can't be read leaves the clip without data.
     */
    public void loadFile( String file, String folder )
    {
        fileName = to16BitName( folder + file );
        detectFormat( fileName );
        try
        {
            downloadAudio( fileName );
        }
        catch( IOException e )
        {
        }
    }

    /** Plays the clip, or the item's clips from the first one. */
    public void playAudio()
    {
        if( clips == null )
        {
            super.playAudio();
            return;
        }
        current = 0;
        playCurrent();
    }

    /** Plays clips[current]; while another clip follows, the item watches it to start the next. */
    private void playCurrent()
    {
        if( clips == null || current >= clips.size() )
        {
            return;
        }
        AudioClipItem clip = (AudioClipItem)clips.elementAt( current );
        clip.playAudio();
        if( clip.audioClip != null && current + 1 < clips.size() )
        {
            DynamicClassHelper.invokeMethod( clip.audioClip, "addObserver", new Class[] { Observer.class },
                new Object[] { this }, "AudioClipItem.playCurrent()" );
        }
    }

    /**
     * A status report of the playing clip (a StatusEvent, or an object with getStatus()): when
     * it has played to its end (10), the next clip plays.
     */
    public void update( Observable o, Object arg )
    {
        int status;
        if( arg instanceof StatusEvent )
        {
            status = ( (StatusEvent)arg ).getStatus();
        }
        else
        {
            Object value = DynamicClassHelper.invokeMethod( arg, "getStatus", null, null, "AudioClipItem.update()" );
            if( !( value instanceof Integer ) )
            {
                return;
            }
            status = ( (Integer)value ).intValue();
        }
        if( status == 10 )
        {
            o.deleteObserver( this );
            current++;
            playCurrent();
        }
    }

    public void freeAllResources()
    {
        super.freeAllResources();
        if( clips != null )
        {
            for( int i = 0; i < clips.size(); i++ )
            {
                ( (AudioItemAwt)clips.elementAt( i ) ).freeAllResources();
            }
            clips = null;
        }
    }
}
