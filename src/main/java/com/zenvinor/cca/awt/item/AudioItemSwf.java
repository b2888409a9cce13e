/*
 * Plays audio through an embedded flash page by appending command parameters to baseUrl and
 * passing them to sendCommand, and keeps the frame's audio item, playing flag and controls in step
 * with each command. lastAudioFile tells playAudio whether to send a new file with play or resume
 * it with toggleon; reset, unregisterAudio and init clear it so the next play starts fresh.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.util.Properties;

/**
 * AudioItemSwf - This class extends AudioItem to handle audio through an
 *                embedded flash object.
 */
public class AudioItemSwf extends AudioItem implements AudioControl {

	public void reset() {
		lastAudioFile = null;
	}

	public void unregisterAudio() {
		lastAudioFile = null;
		getFrame().setAudioItem(null);
		getFrame().setPlaying(false);
	}

	public void loadAudioClip() {
	}

	public void haltAudio() {
		// Both branches send the halt toggle; only a playing item adds the main-toggle flag, and
		// either way the frame ends up not playing with controls inactive.
		if (isPlaying()) {
			String url = baseUrl + "&x-swftoggle=halt&x-maintoggle=true";
			sendCommand(url);
		}
		else {
			String url = baseUrl + "&x-swftoggle=halt";

			sendCommand(url);	
		}

		 getFrame().setPlaying(false);	
		 getFrame().setControlsActive(false);
	}
	
	public void stop() {
		// A playing item is stopped through stopAudio; otherwise this sends toggleoff and updates
		// the frame itself.
		if (isPlaying()) {
			stopAudio();

		}
		else {
			String url = baseUrl + "&x-swftoggle=toggleoff";
			sendCommand(url);
           	
           	getFrame().setPlaying(false);
			getFrame().setControlsActive(false);	
		}
	}

	public void setHalted(boolean halt) {
	}

	public void playAudio() {
		
		switch (UiLockTask.queueItem(this)) {
			
			// A result of 1 abandons this play request; any other result goes on.
			case 1:
				return;
		}
		
		// Already playing: only re-registers with the frame and sends no command.
		if (state == PLAYING) {
			getFrame().setAudioItem(this);
			getFrame().setPlaying(true);
			getFrame().setControlsActive(true);
		}
		else if (com.zenvinor.shared.awt.BaseAudioController.isAudioAvailable()) {
				 
			if (audioFile != null) {
	
				String url;
	
				// The file played last time is resumed with toggleon; any other file starts with
				// play.
				if (lastAudioFile == null || lastAudioFile != audioFile) {
					url = baseUrl + "&x-audiofile=" + audioFile + "&x-swftoggle=play";
				}
				else {
					url = baseUrl + "&x-audiofile=" + audioFile + "&x-swftoggle=toggleon";	
				}
	
				lastAudioFile = audioFile;
			   
                if (AppSettings.getInstance().isSet("AUTOADVANCE_DEBUG")) {
                    System.out
                            .println("Auto Advance: Audio File to play: " + audioFile);
                }
				// The flag is the inverse of isAudioOn: audio on sends false.
				String audioFlag = "&x-audio_disabled=" + (com.zenvinor.shared.awt.BaseAudioController.isAudioOn() ? "false" : "true");
				
				url = url + audioFlag;
	
				getFrame().setAudioItem(this);
				getFrame().setPlaying(true);
				getFrame().setControlsActive(true);
	
				sendCommand(url);
	
			}
			else {
				System.out.println(PlayerContext.getInstance().getString("M_NoAudioToPlay"));
	
				getFrame().setAudioItem(null);
				getFrame().setPlaying(false);
	
				lastAudioFile = null;
			}
		}	
	}

	public void onStateChanged(boolean off) {
		
		// isPausable returns true in this class, so the mute command is sent unless a subclass
		// overrides it.
		if (!isPausable()) {
			return;
		}
		
		String url = baseUrl + "&x-audioFile=" + audioFile;
		String state = (off) ? "&x-mute=true" : "&x-mute=false";

		sendCommand(url + state);
	}

	public boolean isPausable() {
		return true;
	}

	public void setAudioInfo(String file, String coursePath, int status) {

		// coursePath needs a trailing separator: "c/" and "a.mp3" give "c/media/audio/a.mp3".
		String path = coursePath + "media/audio/";

		audioFile = path + file;

		downloadAudio(audioFile);

		state = status;
	}

	public void initFromPath(String path, String course) {
		setAudioInfo(path, course, IDLE);
	}

	public void init(CourseInterface item) {

		super.init(item);
		System.out.println("AudiItemSWF, init - item");

		if (item != null && item.getAttributes() != null) {

			String path = (String) item.getAttributes().getValue("topicPath");
			Properties p = AppSettings.getProperties();
			String audioPath = p.getProperty("SWF_AUDIO_PATH", "media/audio/");
			path = path + audioPath;

			audioFile = path + (String) item.getAttributes().getValue("audioFilename");
			downloadAudio(audioFile);
		}

		// Cleared so the next playAudio starts this file with play rather than toggleon.
		lastAudioFile = null;
	}

	public AudioItemSwf() {

		audioFile = null;
		baseUrl = "assets/html/flashaudioload.htm?";

		lastAudioFile = null;
		frame = null;
	}
}
