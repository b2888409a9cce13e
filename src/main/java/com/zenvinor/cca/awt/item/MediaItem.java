package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.video.VideoAudio;
import com.zenvinor.shared.audio.SSAudio;
import com.zenvinor.shared.util.AppSettings;

import java.io.IOException;

/**
 * Item whose audio is played through a video player.
 */
public class MediaItem extends AudioItemAwt {
    
    /**
     * No initialization is performed for this item.
     */ 
    public void init(CourseInterface courseContext) {
    }
    
    /**
     * Only delegates to the base reset.
     */
    public void resetAudio() {
	super.onReset();
    }
    
    /**
     * Pauses the current clip, loading the player first if no clip is loaded.
     */
    public void pauseAudio() {

        // load the player if no clip is loaded
        if (!hasClip())
            loadAudioClip();
        	
	    // Pause
	    if (audioClip != null)
	    ((VideoAudio)audioClip).pause();		
    }
    
    /**
     * Stops the current clip, loading the player first if no clip is loaded.
     */
    public void stopAudio() {
        
        // load the player if no clip is loaded
        if (!hasClip())
            loadAudioClip();
        	
	    // Stop
	    if (audioClip != null)
	    ((VideoAudio)audioClip).halt();	   
    }

    /**
     * true when the player has a clip loaded.
     */
    boolean hasClip() {
	
	boolean flag = false;
	
	// A clip counts as loaded only when the player exists and reports a clip size above 0. The
	// cast relies on createAudioPlayer returning a VideoPlayer.
	if	(audioClip != null &&
	         ((VideoAudio)audioClip).getClipSize()>0) {
		
		flag = true;		
	}
	
	return flag;
    }
    
    /**
     * actively play the assigned audio.
     */
    public void playAudio() {

        // audio is switched off globally
        if (AppSettings.isAudioSuppressed())
            return;
        
        // load the player if no clip is loaded
        if (!hasClip())
            loadAudioClip();
    
        // loadPlayer can leave the player null, and then nothing plays.
        if (audioClip != null) {
        
            // stop the currently playing audio.
            SSAudio.StopCurrentAudioStat();
            
            // play only when the player status is 0.
            int status = UiLockTask.queueItem(audioClip);
            if (status == 0) {
		        ((VideoAudio)audioClip).play();
		    }	
        }
    }
    
    /**
     * Release active audio player resources.
     */
    public void releaseAudioPlayer() {
	
	    // reset the clip bookmark.
	    SSAudio.resetClipBookmark();
    }
    
    /**
     * create an audio player for use with this item.
     */
    public Object createAudioClip() throws IOException {
	
        // A new player is made on each call. Every cast to VideoPlayer in this class depends on
        // this type.
        return new VideoAudio();
    }
}
