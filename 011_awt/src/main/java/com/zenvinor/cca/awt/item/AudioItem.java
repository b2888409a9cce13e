package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AudioManager;
import com.zenvinor.cca.awt.AudioPolicy;
import com.zenvinor.cca.io.courseinterface.PropertySheetItem;
import com.zenvinor.cca.player.PlayerAwt;
import com.zenvinor.shared.awt.AudioEvent;
import com.zenvinor.shared.awt.AudioPlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Environment;

import java.awt.Container;
import java.util.Observable;

/**This is the abstract base class for items that play audio through
 * a hidden frame.
 * Playback state is kept by the AudioManager.
 */
public abstract class AudioItem extends NonVisualItem
{
    public void toggleAudio(boolean switchToNarration)
    {
    	// Switching to narration pauses playback; switching back resumes only if audio is on.
    	// Observers get event 3 or 2 respectively.
    	if( switchToNarration )
        {
    		//pause audio and notify observers
            pauseAudio();
            ((Observable)getAudioManager()).notifyObservers( new AudioEvent( 3));
        }
        else
        {
        	// resume audio if applicable and notify observers
        	resumeAudioIfNeeded();
            ((Observable)getAudioManager()).notifyObservers( new AudioEvent( 2));
        }
    }
    
    /** Called with the audio path during init; does nothing here. */    
    public void onAudioPath( String fileURL){}
    
    public void init(PropertySheetItem _pItem)
    {
        super.init(_pItem);
        if ( _pItem != null && _pItem.getProperties() != null )
        {
        	String topic = (String)_pItem.getProperties().get( "topicPath");
        	// Example: topicPath "t/" and audioFilename "a.mp3" give audioFile "t/a.mp3".
        	audioFile = topic+(String)_pItem.getProperties().get( "audioFilename");
        	onAudioPath( audioFile);
        }
        // lastAudioFile is static, so this clears it for every AudioItem and makes the next resume
        // start a new track.
        lastAudioFile = null;
    }
    
    public void freePageResources()
    {
        super.freePageResources();
        // Dropped here; getAudioManager fetches the instance again on next use.
        audioManager = null;
    }
    
    public void freeAllResources()
    {
        super.freeAllResources();
        audioManager = null;
        itemDescriptor = null;
    }
    
        /** Passes the audio state to the audio manager, registering this item
         * with it if isRegister is set.*/
    protected void updateState(boolean isAudioSwf, boolean isAudioPlaying, boolean isRegister)
    {
            // Registration, when requested, happens before the swf flag and playing state are
            // passed on.
            if( isRegister)
                {getAudioManager().register( this);}
            getAudioManager().setSwfAudio( isAudioSwf);
            getAudioManager().setPlaying( isAudioPlaying);
    }
    
    /** Passes the audio state to the audio manager without registering. */
    protected void updateState(boolean isAudioSwf, boolean isAudioPlaying)
    {
            updateState( isAudioSwf, isAudioPlaying, false);
    }
    
    /** Hook; does nothing here. */
    public void onReady(){}
    
    /** Hook; does nothing here. */
    public void onStart(){}
    
    /** Get the audio filename. */
    public String getName()
    {
    	return audioFile;
    }
    
    /** Hook; does nothing here. */
    public void onAudioToggled(boolean on){}
    
    public void playAudio(boolean newTrack)
    {
    	if( audioFile != null)
        {
            // Recorded before the frame is addressed, so resumeAudioIfNeeded can tell later
            // whether this file was the last one played.
            lastAudioFile = audioFile;
            String sAddr = null;
            // In swf mode a new track, or a stopped player, restarts playback; otherwise playback
            // is toggled back on. This cast requires the manager to be an AudioPlayer. Outside swf
            // mode playback is always toggled on.
            if(AudioPlayer.isSwfMode())
            {
            	if (newTrack || ((AudioPlayer) getAudioManager()).isStopped())
            	{
            		// frameUrl must already carry a query part, because every parameter is
            		// appended with '&'.
            		sAddr = frameUrl+
                    "&x-audioFile="+audioFile+ "&x-swftoggle=restart&x-maintoggle=true";
            	}
            	else
            	{
            		sAddr = frameUrl+
                    "&x-audioFile="+audioFile+ "&x-swftoggle=toggleon&x-maintoggle=true";
            	}
                updateState(true, true, true);
            }
            else
            {
                sAddr = frameUrl+
                    "&x-audioFile="+audioFile+ "&x-swftoggle=toggleon&x-maintoggle=true";
                updateState( false, true, true);
            }
            sendToFrame(sAddr);
           sAddr = null;
        }
    }
    
    public void stopAudio()
    {
        String sAddr = frameUrl+
            "&x-swftoggle=toggleoff&x-maintoggle=true";

        sendToFrame(sAddr);
        // Stopping does not register this item with the manager.
        updateState( false, false);
    }
    
     /*
     * Resumes playback if audio is on; a new track is started unless
     * the last played file is the current one.
     */
    public void resumeAudioIfNeeded()
    {
        // Only audio in STATE_ON is resumed; otherwise nothing is sent.
        if( audioState == STATE_ON )
        {
            boolean newTrack = true;
            if (lastAudioFile != null && lastAudioFile.equals(audioFile))
                newTrack = false;
            // resume audio
            playAudio(newTrack);
        }
    }
    
    /** Halts the play without changing the audio state. */
    public void haltAudio()
    {
        // Unlike pauseAudio, the manager's playing state is left unchanged.
        sendToFrame(frameUrl+
            "&x-swftoggle=halt");
    }
    
    public void pauseAudio()
    {
    	// pause the play
    	String sAddr = frameUrl+
            "&x-swftoggle=halt";
                        
        sendToFrame(sAddr);
        
        updateState( false, false);
        
    }
    
    public void resetAudio()
    {
        // Policy mode 1 leaves everything untouched. Any other mode clears the last file, resets
        // the frame, and registers this item as not playing.
        switch( AudioPolicy.getMode(this))
        {
            case 1:
                break;
            default:
                lastAudioFile = null;
                String sAddr = frameUrl+
                "&x-swftoggle=reset";
                sendToFrame(sAddr);
                updateState(false, false, true);
                break;
       } // switch
    }
    
    /**
     * Use the audioState to determine whether audio is on or off
     */
    public boolean isAudioOn()
    {
        return (audioState == STATE_ON);
    }
    
    /** Stops playback.*/
    public void stopPlayback()
    {
        stopAudio();
    }
    
    /** Always false. */
    public boolean isLocked()
    {
        return false;
    }
    
    /** Not added to any parent. */
    public void addToParent(Container _parentItem, Object _pageItem)
    {
    }
    
    /**
     * Returns the query that toggles the audio off.
     */
    public String getToggleOffQuery()
    {
        // x-maintoggle carries the current audio state, unlike stopAudio, which always sends true.
        return "&x-swftoggle=toggleoff&x-maintoggle="+isAudioOn();
    }
    
    public static void sendToFrame (String audioURL)
    {
         // In the player environment the target is "HiddenFrame", or "UtilHiddenFrame" when the
         // player uses a utility frame; outside it, "PageHTMLHiddenFrame".
         if (Environment.getInstance().isPlayerEnvironment()&&
    	 		!((PlayerAwt)PlayerContext.getPlayer()).usesUtilityFrame())
    	 {
    	 	 PlayerContext.getPlayer().showDocument(audioURL, "HiddenFrame");
    	 }
    	 else if (Environment.getInstance().isPlayerEnvironment())
    	 {
    		 PlayerContext.getPlayer().showDocument(audioURL, "UtilHiddenFrame");
    	 }
    	 else
    	 {
    		 PlayerContext.getPlayer().showDocument(audioURL, "PageHTMLHiddenFrame");
    	 }
    }
    
     public void setAudio(String fileUrl, String state)
    {
        setAudio( fileUrl, state, STATE_ON);
    }
    
    public void setAudio( String fileUrl, String state, int onState)
    {
        audioFile = fileUrl;
        isAudioOn();
    }
    
    public static int STATE_OFF = 0;
    public static int STATE_ON = 1;
    /**
     * Starts as STATE_OFF, so resumeAudioIfNeeded does nothing and isAudioOn is false until the
     * state is changed.
     */
    protected int audioState = 0;
    AudioManager audioManager;
    /**
     * Static, so one value is shared by every AudioItem.
     */
    static String lastAudioFile = null;
    String audioFile;
    String frameUrl;
    
    /** Get the audio manager instance, fetching it on first use. */
    public AudioManager getAudioManager()
    {
    	if( audioManager == null)
    	{
            audioManager = AudioManager.getInstance();
    	}
            return audioManager;
    }
}
