/*
 * Wraps a course item's audio content as an untyped clip object and drives it by calling methods
 * by name through DynamicClassHelper (freeResources, halt, StopCurrentAudioStat, getClipSize,
 * play). The clip comes from itemData.getContent(). It is loaded early by prepareAudio unless the
 * parent container defers audio, or late on the first playAudio. releaseAudio frees the clip's
 * resources and drops the item data, while release only drops references.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseItemInterface;
import com.zenvinor.shared.awt.AudioNavigationController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.io.IOException;

public class AudioItem extends BaseItem
{
    private Object audioClip;
    
    @Override
    public CourseItemInterface getItemData() {
        return super.itemData;
    }
    
    /**
     * Also drops itemData. freeResources is called only when a clip is loaded.
     */
    @Override
    public void releaseAudio() {
        super.releaseAudio();
        super.itemData = null;
        if (this.audioClip != null) {
            DynamicClassHelper.invokeMethod(this.audioClip, "freeResources", null, null, "IntAudioItem.freeAwtResources()");
            this.audioClip = null;
        }
    }
    
    @Override
    public void release() {
        super.release();
        super.itemData = null;
        this.audioClip = null;
    }
    
    /**
     * On IOException the clip keeps its previous value, and a localized message is printed.
     */
    public void loadAudio() {
        try {
            this.audioClip = super.itemData.getContent();
        }
        catch (IOException ex) {
            System.out.println(PlayerContext.getInstance().messages.getString("M_AudioFileLoadError"));
        }
    }
    
    /** The item's clip (null before it is loaded, or when there is none). */
    public Object getAudioClip() {
        return this.audioClip;
    }
    
    /**
     * Calls halt only on a loaded clip. It never loads one.
     */
    public void stopAudio() {
        if (this.audioClip != null) {
            DynamicClassHelper.invokeMethod(this.audioClip, "halt", null, null, "IntAudioItem.halt()");
        }
        else {
            System.out.println(PlayerContext.getInstance().messages.getString("M_NoAudioToStop"));
        }
    }
    
    /**
     * Does nothing when navigation audio is off. Otherwise it loads the clip if needed, stops the
     * current audio, and reloads when the clip size is zero. If no clip is available it prints a
     * message and sets the controller state to 0.
     */
    public void playAudio() {
        if (NavigationAudioController.isAudioEnabled()) {
            if (this.audioClip == null) {
                this.loadAudio();
            }
            if (this.audioClip != null) {
                DynamicClassHelper.invokeMethod(this.audioClip, "StopCurrentAudioStat", null, null, "IntAudioItem.play()");
                // An empty clip is reloaded before playing
                if (((Long)DynamicClassHelper.invokeMethod(this.audioClip, "getClipSize", null, null, "IntAudioItem.play()")) == 0L && AudioNavigationController.isReloadEnabled()) {
                    this.loadAudio();
                }
                DynamicClassHelper.invokeMethod(this.audioClip, "play", null, null, "IntAudioItem.play()");
            }
            else {
                System.out.println(PlayerContext.getInstance().messages.getString("M_NoAudioToPlay"));
                ((AudioNavigationController)NavigationAudioController.getInstance()).setState(0);
            }
        }
    }
    
    /**
     * When the parent defers audio, loading waits for the first playAudio.
     */
    public void prepareAudio() {
        if (!super.parentContainer.isAudioDeferred()) {
            this.loadAudio();
        }
    }
}
