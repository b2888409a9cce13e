package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.AudioHelper;
import com.zenvinor.cca.awt.EventHub;
import com.zenvinor.shared.awt.AppFlags;
import com.zenvinor.shared.awt.AudioQueuePlayer;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.QueueWorker;

import java.util.Enumeration;
import java.util.Vector;

/**
 * AudioItem extension to allow playing of an array of sequential clips.
 */
public class AudioItemAwt2 extends AudioItemAwt {
    /**
     * Create an empty sound item for building from primitives
     */
    public AudioItemAwt2() {
    }

    /** free all value resources */
    public void freeAllResources() {
        super.freeAllResources();
        clips = null;
    }

    /** Free resources that are specific to a page (or section) */
    public void freePageResources() {
        super.freePageResources();
        // Each clip frees its own page resources before the list is dropped.
        if (clips != null) {
            java.util.Enumeration e = clips.elements();
            while (e.hasMoreElements()) {
                ((AudioItemAwt2) e.nextElement()).freePageResources();
            }
            clips.removeAllElements();
            clips = null;
        }
    }

    /**
     * Handle a stop event
     *  
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            // Pauses the shared queue, then halts the current player through its "halt" method by
            // reflection.
            audioPlayer2.pause();
            DynamicClassHelper.invoke(audioPlayer, "halt", null, null, "IntAudioItem.halt()");
        } else {
            System.out.println(PlayerContext.getPlayerContext().messages.getMessage("M_NoAudioToStop"));
        }
    }

    /** Like pausePlayback, but release all resources. */
    public void releasePlayer() {
        // The queue player is static, so shutting it down stops playback for every instance until
        // ensurePlayerStarted creates a new one.
        if (audioPlayer2 != null) {
            ((QueueWorker) audioPlayer2).shutdown();
            audioPlayer2 = null;
            audioThread = null;
        }
    }

    /** pause all playback of audio originating here */
    public synchronized void pausePlayback() {
        if (audioPlayer2 != null) {
            audioPlayer2.pause();
        }
    }

    /**
     * Make sure the player is started
     *  
     */
    public void ensurePlayerStarted() {
        // One queue player and thread serve all instances; they are created on first use only.
        if (audioPlayer2 == null) {
            audioPlayer2 = new AudioQueuePlayer();
            audioThread = AudioQueuePlayer.startThread(500, "_E3AUDIO_Thread", Thread.NORM_PRIORITY, audioPlayer2);
        }
    }

    /** cause the media to play and start the thread if needed */
    public void playAudio() {
        // Any earlier playback is paused first so a new request does not overlap it.
        pausePlayback();
        // Mark media as playing
        ((AppFlags) EventHub.getInstance()).setPlayState(1);
        // provide the eventhub a reference to the new player request
        EventHub.getInstance().setCurrentMedia(this);
        if (AppFlags.isAudioEnabled()) {
            // With no player loaded, the queue is reset and the clips are loaded on demand.
            if (audioPlayer == null) {
                audioPlayer2.reset();
                loadPlayer();
            }
            if (audioPlayer != null) {
                long size = ((Long) DynamicClassHelper.invoke(audioPlayer,
                        "getClipSize", null, null, "IntAudioItem.play()")).longValue();
                // A zero clip size means the clip is not in memory; it is reloaded only when audio
                // feedback is on.
                if (size == 0 && AppFlags.isAudioFeedbackEnabled()) {
                    // reload an empty clip
                    loadPlayer();
                }
                // Check/see if we are playing multiple (> 1) clips
                if (clips != null && clips.size() > 1) {
                    // multiple clips have been specified, so queue them all
                    EventHub.getInstance().setCurrentMedia(audioPlayer);
                    audioPlayer2.playAll(getClipEnumeration());
                } else {
                    // a single clip has been specified (or there happen to be no second clip specified)
                    EventHub.getInstance().setCurrentMedia(audioPlayer);
                    // Only player type 0 is started here; other types are not played.
                    switch (AudioHelper.getPlayerType(audioPlayer)) {
                        case 0:
                            // start audio for Media Sync
                            if (AppFlags.getCurrent()
                                    .isMediaSync()) {
                                audioPlayer2.reset();
                            }
                            DynamicClassHelper.invoke(audioPlayer, "play", null, null, "IntAudioItem.play()");
                            break;
                    }
                }
            } else {
                System.out.println(PlayerContext.getPlayerContext().messages.getMessage("M_NoAudioToPlay"));
                ((AppFlags) EventHub.getInstance()).setPlayState(0);
                EventHub.getInstance().setCurrentMedia(null);
            }

        }
    }

    /**
     * Accessor for getting the audio path
     * 
     * @return audioPath the path of the audio file
     */
    public String getName() {
        return audioPath;
    }

    /**
     * Accessor for setting the audio path
     * 
     * @param name
     *            the path of the audio file
     */
    public void setAudioPath(String name) {
        audioPath = name;
    }

    /**
     * Return a enumeration of the audio clips
     * 
     * @return enumeration of audio players
     */
    private java.util.Enumeration getClipEnumeration() {
        java.util.Vector v = new Vector();
        Enumeration e = clips.elements();
        // run through each clip
        while (e.hasMoreElements()) {
            // Any clip not yet loaded is loaded before it joins the queue, so playback does not
            // hit an empty clip.
            AudioItemAwt2 audio = (AudioItemAwt2) e.nextElement();
            // check/see if the audio clip has been loaded
            long size = ((Long) DynamicClassHelper.invoke(audio.createAudioPlayer(),
                    "getClipSize", null, null, "IntAudioItem.play()")).longValue();
            if (size == 0) {
                audio.loadClip();
            }
            // add this audio clip/player to the queue
            v.addElement(audio.createAudioPlayer());
        }

        return v.elements();
    }

    /** load the audio clip */
    private void loadClip() {
        // A clip that fails to load leaves audioPlayer as it was; the error is printed only when
        // DEBUG is enabled.
        try {
            audioPlayer = super.createAudioPlayer();
        } catch (java.io.IOException x) {
            // print the error and continue without audio
            if (AppSettings.getInstance().isEnabled("DEBUG")) {
                System.out.println("Unable to load audio clip: " + audioPath);
            }
        }
    }

    /** load all the audio clips */
    private void loadAllClips() {
        // Clips are loaded up front only when preloading is enabled; otherwise they load when
        // played.
        if (!AppSettings.getInstance().isPreloadEnabled()) {
            return;
        }

        Enumeration e = clips.elements();

        while (e.hasMoreElements()) {
            ((AudioItemAwt2) e.nextElement()).loadClip();
        }
    }

    /** platform specific implementation */
    public Object createAudioPlayer() {
        // A clip sequence uses its first clip's player, which may itself come from a nested
        // sequence.
        if (clips != null && clips.size() > 0) {
            return ((AudioItemAwt2) clips.elementAt(0)).createAudioPlayer();
        } else {
            return super.audioPlayer;
        }
    }

    /**
     * Initialize the audio item from data resources
     */
    public void loadPlayer() {
        try {
            if (clips != null && clips.size() != 0) {
                for (int i = 0; i < clips.size(); i++) {
                    ((AudioItemAwt2) clips.elementAt(i)).loadPlayer();
                }
                // for this clip sequence we only want the first clip's player
                audioPlayer = createAudioPlayer();
            } else {
                audioPlayer = super.createAudioPlayer();
            }
        } catch (java.io.IOException x) {
            // print the error and continue without audio
            if (AppSettings.getInstance().isEnabled("DEBUG")) {
                System.out.println("Unable to load audio file: " + audioPath);
            }
        }

    }

    public void setClips(Vector v) {
        clips = v;
    }

    public void initFromFile(String filename, String audiofolder) {
        audioPath = audiofolder + filename;
        // The extension check ignores case; e.g. folder "snd/" with file "intro" gives
        // "snd/intro.we", while "intro.WE" is kept as is.
        if (!audioPath.toLowerCase().endsWith(".we")) {
            audioPath = audioPath + ".we";
        }
        
        toAudioFileName(audioPath);
        // Load failures are ignored, so the shared player still starts even when the audio data is
        // missing.
        try {
        	loadAudioData(audioPath);
        } catch (Exception x) { }
        // create the player
        ensurePlayerStarted();
    }

    /** single playback thread shared by all instances */
    private static Thread audioThread = null;
    /**
     * shared playback queue
     */
    public static AudioQueuePlayer audioPlayer2;
    private Vector clips;
}
