package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;

/**
 * The audio of an html page. It plays through its player of the shared audio classes when it
 * has one, otherwise through the host page's script (the page's audio holder).
 */
public class je
{
    /** The player of the shared audio classes that plays the clip, or null. */
    private Object player;

    public Object getPlayer()
    {
        return player;
    }

    public void play()
    {
        if( player != null )
        {
            DynamicClassHelper.invokeMethod( player, "play", null, null, "je.play()" );
        }
        else
        {
            callScript( "callAudio" );
        }
    }

    /** Stops the page's audio that is playing now. */
    public void stopCurrent()
    {
        if( player != null )
        {
            DynamicClassHelper.invokeMethod( player, "halt", null, null, "je.stopCurrent()" );
        }
        else
        {
            callScript( "audiooff" );
        }
    }

    public void freePageResources()
    {
        if( player != null )
        {
            DynamicClassHelper.invokeMethod( player, "freeResources", null, null, "je.freePageResources()" );
            player = null;
        }
    }

    /** Calls a function of the host page's audio holder; nothing when the page has none. */
    private void callScript( String function )
    {
        CoursePlayer cp = (CoursePlayer)PlayerContext.getCurrent();
        JsBridge jsb = cp == null ? null : cp.getBridgeManager().getAudioHolder();
        if( jsb != null )
        {
            cp.executeScript( jsb.getScriptPrefix() + function );
        }
    }
}
