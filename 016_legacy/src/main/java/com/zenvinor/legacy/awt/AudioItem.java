/*
 * Holds one item's audio clip and drives it through DynamicClassHelper.b, which calls the named
 * method ("play", "halt", "freeResources", "getClipSize") on the clip object. loadAudio builds the
 * clip from descriptor. playAudio loads the clip when it is still absent, reloads an empty clip
 * when the audio player asks for it, and then plays. haltAudio stops the clip, and
 * freeAwtResources releases it. All of these methods share the audioClip field, and clear drops it
 * without releasing anything.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;
import com.zenvinor.shared.awt.AudioPlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.io.IOException;

public class AudioItem extends ItemBase
{

    public ItemDescriptor getCourseInterface()
    {
        return descriptor;
    }

    /**
     * Releases the clip through its "freeResources" method before dropping the reference, unlike
     * clear, which only nulls the fields.
     */
    public void freeAwtResources()
    {
        super.freeAwtResources();
        descriptor = null;
        if(audioClip != null)
        {
            DynamicClassHelper.b(audioClip, "freeResources", null, null, "IntAudioItem.freeAwtResources()");
            audioClip = null;
        }
    }

    public void clear()
    {
        super.clear();
        descriptor = null;
        audioClip = null;
    }

    /**
     * On IOException only a message is printed, and audioClip keeps whatever value it had before
     * the call.
     */
    public void loadAudio()
    {
        try
        {
            audioClip = descriptor.createAudio();
        }
        catch(IOException ie)
        {
            System.out.println(PlayerContext.getInstance().messages.getMessage("M_AudioFileLoadError"));
        }
    }

    public void haltAudio()
    {
        if(audioClip != null)
            DynamicClassHelper.b(audioClip, "halt", null, null, "IntAudioItem.halt()");
        else
            System.out.println(PlayerContext.getInstance().messages.getMessage("M_NoAudioToStop"));
    }

    public void playAudio()
    {
        // With navigation audio disabled nothing loads or plays, and the controller state is left
        // alone.
        if(!NavigationAudioController.isAudioEnabled())
            return;
        if(audioClip == null)
            loadAudio();
        if(audioClip != null)
        {
            DynamicClassHelper.b(audioClip, "StopCurrentAudioStat", null, null, "IntAudioItem.play()");
            long l1 = ((Long)DynamicClassHelper.b(audioClip, "getClipSize", null, null, "IntAudioItem.play()")).longValue();
            // an empty clip is loaded again before playing
            if(l1 == 0L && AudioPlayer.isReloadNeeded())
            {
                // The old clip is remembered so it can be released only if loadAudio really
                // replaced it; when the reload fails, audioClip still equals oldClip and stays
                // usable.
                Object oldClip = audioClip;
                loadAudio();
                if(audioClip != oldClip)
                    DynamicClassHelper.b(oldClip, "freeResources", null, null, "IntAudioItem.play()");
            }
            DynamicClassHelper.b(audioClip, "play", null, null, "IntAudioItem.play()");
        } else
        {
            // With no clip after the load attempt, the navigation audio controller's state is set
            // to 0.
            System.out.println(PlayerContext.getInstance().messages.getMessage("M_NoAudioToPlay"));
            ((AudioPlayer)NavigationAudioController.getInstance()).setState(0);
        }
    }

    /**
     * Under lazy loading the clip is not built here; playAudio then loads it on the first play.
     */
    public void ensureLoaded()
    {
        if(owner.isLazyLoading())
            return;
        loadAudio();
    }

    private Object audioClip;
}
