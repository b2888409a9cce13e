package com.zenvinor.cca.awt.media;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the animations of the pages (animation items and the effects of image items), by the id
 * of the page they stand on, and gives the animations their timing: a frame every
 * getFrameDuration milliseconds; delays and durations are counted in ticks of getTickLength.
 */
public class EffectManager
{
    /** Time between two frames of an animation, in milliseconds. */
    private static final int FRAME_DURATION = 40;
    /** The length of a tick of the delays and durations, in milliseconds. */
    private static final int TICK_LENGTH = 100;

    private static EffectManager instance;

    /** Page id to the Vector of the page's animations. */
    private final Hashtable pages = new Hashtable();

    public static synchronized EffectManager getInstance()
    {
        if( instance == null )
        {
            instance = new EffectManager();
        }
        return instance;
    }

    public static int getFrameDuration()
    {
        return FRAME_DURATION;
    }

    public static int getTickLength()
    {
        return TICK_LENGTH;
    }

    /** Keeps the animation with its page (an item with no page id is kept under ""). */
    public synchronized void register( AnimationItem item, String pageId )
    {
        String key = pageId == null ? "" : pageId;
        Vector items = (Vector)pages.get( key );
        if( items == null )
        {
            items = new Vector();
            pages.put( key, items );
        }
        if( !items.contains( item ) )
        {
            items.addElement( item );
        }
    }

    /** The animations of the page that play jump to their end. */
    public synchronized void stopEffects( String pageId )
    {
        Vector items = (Vector)pages.get( pageId == null ? "" : pageId );
        for( int i = 0; items != null && i < items.size(); i++ )
        {
            AnimationItem item = (AnimationItem)items.elementAt( i );
            if( item.playing )
            {
                item.goToEnd();
            }
        }
    }

    /** The animations of every page that play jump to their end. */
    public synchronized void stopAll()
    {
        for( Enumeration e = pages.keys(); e.hasMoreElements(); )
        {
            stopEffects( (String)e.nextElement() );
        }
    }

    /** Forgets the animations of all pages. */
    public synchronized void clearEffects()
    {
        pages.clear();
    }

    /** Stops the animations and forgets them. */
    public synchronized void release()
    {
        stopAll();
        clearEffects();
    }
}
