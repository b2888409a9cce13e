package com.zenvinor.cca.awt.media;

import java.applet.AudioClip;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the media clips that the CCA pages have loaded, keyed by the id of the page or item
 * they belong to. unload() stops and drops one; stopAll() stops every clip at shutdown.
 */
public class MediaManager
{
    private static MediaManager instance;

    private final Hashtable clips = new Hashtable();

    public static synchronized MediaManager getInstance()
    {
        if( instance == null )
        {
            instance = new MediaManager();
        }
        return instance;
    }

    public synchronized void load( String id, AudioClip clip )
    {
        AudioClip old = (AudioClip)clips.put( id, clip );
        if( old != null && old != clip )
        {
            old.stop();
        }
    }

    public synchronized AudioClip get( String id )
    {
        return (AudioClip)clips.get( id );
    }

    public synchronized void unload( String id )
    {
        AudioClip clip = (AudioClip)clips.remove( id );
        if( clip != null )
        {
            clip.stop();
        }
    }

    /** Stops every loaded clip and drops them all. */
    public static synchronized void stopAll()
    {
        if( instance == null )
        {
            return;
        }
        for( Enumeration e = instance.clips.elements(); e.hasMoreElements(); )
        {
            ( (AudioClip)e.nextElement() ).stop();
        }
        instance.clips.clear();
        instance = null;
    }
}
