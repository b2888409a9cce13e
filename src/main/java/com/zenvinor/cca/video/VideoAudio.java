package com.zenvinor.cca.video;

import com.zenvinor.shared.audio.SSAudio;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Observable;
import java.util.Observer;

/**
 * Audio control for video content. Playback commands are sent as URLs to
 * the hidden HTML frame of the page.
 */
public class VideoAudio extends SSAudio
{
	private boolean playing = false;
	
	// relative path to the video "controlling" html content
	public static String videoApiUrl = "assets/html/videoApi.htm?";
	
	/**
	 * Commands are URLs loaded into the frame named "PageHTMLHiddenFrame".
	 */
	protected static void sendCommand( String vCmd )
	{
		PlayerContext.getInstance().showDocumentPath( vCmd, "PageHTMLHiddenFrame");
	}
	
	public void halt()
	{ 
		// The pause command and event 4 are sent only while playing; the flag is cleared either
		// way.
		if ( playing )
		{
			fireEvent( 4 );
			String vCmd = videoApiUrl + "x-cmd=pauseVideo";
			sendCommand( vCmd );
		}
		playing = false;
	}

	/**
	 * Invoked when you want the video to start playing. Any other audio
	 * that is currently playing is halted first.
	 */
	 public void play( )
	 {
		 // Only one audio is current, so any other one is halted first.
		 if ( ( SSAudio.currentAudio != null ) && ( SSAudio.currentAudio != this ) )
		 {
			 SSAudio.currentAudio.halt( );
		 }

		 SSAudio.currentAudio = this;

		 String vCmd = videoApiUrl;
		 
		 // playState 1 continues with playVideo, anything else restarts. x-mute is the inverse of
		 // soundOn, so sound on gives "x-mute=false".
		 if ( SSAudio.playState == 1 )
         {
			 vCmd += "x-cmd=playVideo&x-mute=" + !SSAudio.soundOn; 
         }
		 else
		 {
			 vCmd += "x-cmd=restartVideo&x-mute=" + !SSAudio.soundOn; 
		 }

		 SSAudio.playState = 1;
		 
		 sendCommand( vCmd );
		 playing = true;
	 }

	/**
	 * Invoked when you want the audio track to resume playing.
	 */
	public void resume()
	{
		 // resume() and pause() only fire events and set flags; they send no command to the frame.
		 SSAudio.currentAudio = this;
		 SSAudio.playState = 1;

		fireEvent( 5 );
		playing = true;
	}

	/**
	 * Invoked when you want the audio track to temporarily pause.
	 */
	public void pause()
	{ 
		fireEvent( 1 );
		playing = false;
	} 

	/*
	 * Toggles mute of the audio
	 */
	public boolean toggleAudio()
	{
		// Flips the shared soundOn flag, sends mute or unmute, and returns the new state.
		String vCmd = videoApiUrl;
		
        if (SSAudio.soundOn)
        {
            SSAudio.soundOn = false;
            fireToggleEvent(8);
            vCmd += "x-cmd=muteVideo";
        }
        else
        {
            SSAudio.soundOn = true;
            fireToggleEvent(9);
            vCmd += "x-cmd=unmuteVideo";
        }
        
        sendCommand( vCmd );
        
        return SSAudio.soundOn;
	}
	 
	 /**
     * Tells whether the audio is considered done when the user temporarily
     * mutes it by clicking on the audio speaker button.
     * 
     * @return always false for video
     */
    public boolean setClipDoneWhenToggleOn()
    {
        return false;
    }

    /**
     * Adds the observer to the fader start and fader end observables.
     * 
     * @param o
     *            the <tt>Observer</tt> to add
     */
    public void addObserver( Observer o )
    {
        ( ( Observable ) super.faderStart ).addObserver( o );
        ( ( Observable ) super.faderEnd ).addObserver( o );
    }

	/**
	 * Sets the shared audio flags and the lock object.
	 */
	public VideoAudio()
	{
		// These static flags affect every SSAudio once any VideoAudio is built.
		SSAudio.htmlControlled = true;
		SSAudio.videoEnabled = true;

		// Used in conjunction with synchronized (audio) statements
		// with blocking functions
		this.audioLock = new byte[1];

		playing = false;
	}
}
