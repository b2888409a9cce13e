package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.awt.UiLockTask;
import com.zenvinor.shared.awt.AudioClipSequencer;
import com.zenvinor.shared.awt.BaseAudioController;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.DynamicClassHelper;
import com.zenvinor.shared.util.CaretController;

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
        if (audioClip != null) {
            // Pauses the shared queue, then halts the current player through its "halt" method by
            // reflection.
            if (audioPlayer2 != null) {
                audioPlayer2.stopPlayback();
            }
            DynamicClassHelper.invoke(audioClip, "halt", null, null, "IntAudioItem.halt()");
        } else {
            System.out.println(PlayerContext.getMessage("M_NoAudioToStop"));
        }
    }

    /** Like pausePlayback, but release all resources. */
    public void releasePlayer() {
        // The queue player is static, so shutting it down stops playback for every instance until
        // ensurePlayerStarted creates a new one.
        if (audioPlayer2 != null) {
            ((CaretController) audioPlayer2).stop();
            audioPlayer2 = null;
            audioThread = null;
        }
    }

    /** pause all playback of audio originating here */
    public synchronized void pausePlayback() {
        if (audioPlayer2 != null) {
            audioPlayer2.stopPlayback();
        }
    }

    /**
     * Make sure the player is started
     *  
     */
    public void ensurePlayerStarted() {
        // One queue player and thread serve all instances; they are created on first use only.
        if (audioPlayer2 == null) {
            audioPlayer2 = new AudioClipSequencer();
            audioThread = AudioClipSequencer.startThread(500, "_E3AUDIO_Thread", Thread.NORM_PRIORITY, audioPlayer2);
        }
    }

    /** cause the media to play and start the thread if needed */
    public void playAudio() {
        // Any earlier playback is paused first so a new request does not overlap it.
        pausePlayback();
        // Mark media as playing
        NavigationAudioController.getInstance().setPlaying(true);
        // provide the eventhub a reference to the new player request
        NavigationAudioController.getInstance().setPlayer(this);
        if (BaseAudioController.isAudioAvailable()) {
            // With no player loaded, the queue is reset and the clips are loaded on demand.
            if (audioClip == null) {
                ensurePlayerStarted();
                audioPlayer2.reset();
                loadPlayer();
            }
            if (audioClip != null) {
                long size = ((Long) DynamicClassHelper.invoke(audioClip,
                        "getClipSize", null, null, "IntAudioItem.play()")).longValue();
                // A zero clip size means the clip is not in memory; it is reloaded only when audio
                // feedback is on.
                if (size == 0 && BaseAudioController.isAudioAvailable()) {
                    // reload an empty clip
                    loadPlayer();
                }
                // Check/see if we are playing multiple (> 1) clips
                if (clips != null && clips.size() > 1) {
                    // multiple clips have been specified, so queue them all
                    NavigationAudioController.getInstance().setPlayer(audioClip);
                    audioPlayer2.playClips(getClipEnumeration());
                } else {
                    // a single clip has been specified (or there happen to be no second clip specified)
                    NavigationAudioController.getInstance().setPlayer(audioClip);
                    // Only player type 0 is started here; other types are not played.
                    switch (UiLockTask.queueItem(audioClip)) {
                        case 0:
                            // start audio for Media Sync
                            if (AppSettings.getInstance()
                                    .isSet("MEDIA_SYNC")) {
                                audioPlayer2.reset();
                            }
                            DynamicClassHelper.invoke(audioClip, "play", null, null, "IntAudioItem.play()");
                            break;
                    }
                }
            } else {
                System.out.println(PlayerContext.getMessage("M_NoAudioToPlay"));
                NavigationAudioController.getInstance().setPlaying(false);
                NavigationAudioController.getInstance().setPlayer(null);
            }

        }
    }

    /**
     * Accessor for getting the audio path
     * 
     * @return audioPath the path of the audio file
     */
    public String getName() {
        return fileName;
    }

    /**
     * Accessor for setting the audio path
     * 
     * @param name
     *            the path of the audio file
     */
    public void setAudioPath(String name) {
        fileName = name;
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
            long size = ((Long) DynamicClassHelper.invoke(audio.createAudioClip(),
                    "getClipSize", null, null, "IntAudioItem.play()")).longValue();
            if (size == 0) {
                audio.loadClip();
            }
            // add this audio clip/player to the queue
            v.addElement(audio.createAudioClip());
        }

        return v.elements();
    }

    /** load the audio clip */
    private void loadClip() {
        // A clip that fails to load leaves audioClip as it was; the error is printed only when
        // DEBUG is enabled.
        try {
            audioClip = super.createAudioClip();
        } catch (java.io.IOException x) {
            // print the error and continue without audio
            if (AppSettings.getInstance().isEnabled("DEBUG")) {
                System.out.println("Unable to load audio clip: " + fileName);
            }
        }
    }

    /** load all the audio clips */
    private void loadAllClips() {
        // Clips are loaded up front only when preloading is enabled; otherwise they load when
        // played.
        if (!AppSettings.getInstance().isSet("PRELOAD_AUDIO")) {
            return;
        }

        Enumeration e = clips.elements();

        while (e.hasMoreElements()) {
            ((AudioItemAwt2) e.nextElement()).loadClip();
        }
    }

    /** platform specific implementation */
    public Object createAudioClip() {
        // A clip sequence uses its first clip's player, which may itself come from a nested
        // sequence.
        if (clips != null && clips.size() > 0) {
            return ((AudioItemAwt2) clips.elementAt(0)).createAudioClip();
        } else {
            return super.audioClip;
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
                audioClip = createAudioClip();
            } else {
                audioClip = super.createAudioClip();
            }
        } catch (java.io.IOException x) {
            // print the error and continue without audio
            if (AppSettings.getInstance().isEnabled("DEBUG")) {
                System.out.println("Unable to load audio file: " + fileName);
            }
        }

    }

    public void setClips(Vector v) {
        clips = v;
    }

    public void initFromFile(String filename, String audiofolder) {
        fileName = audiofolder + filename;
        // The extension check ignores case; e.g. folder "snd/" with file "intro" gives
        // "snd/intro.we", while "intro.WE" is kept as is.
        if (!fileName.toLowerCase().endsWith(".we")) {
            fileName = fileName + ".we";
        }
        
        fileName = to16BitName(fileName);
        detectFormat(fileName);
        // Load failures are ignored, so the shared player still starts even when the audio data is
        // missing.
        try {
        	downloadAudio(fileName);
        } catch (Exception x) { }
        // create the player
        ensurePlayerStarted();
    }

    /** single playback thread shared by all instances */
    private static Thread audioThread = null;
    /**
     * shared playback queue
     */
    public static AudioClipSequencer audioPlayer2;
    private Vector clips;
}
