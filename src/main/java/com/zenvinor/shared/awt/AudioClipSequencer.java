package com.zenvinor.shared.awt;

import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.CaretController;
import com.zenvinor.shared.util.DynamicClassHelper;

import java.util.Enumeration;

/**
 * Plays an enumeration of audio clips one after another.
 */

public class AudioClipSequencer extends CaretController {
    /**
     * Loaded on first use by name and then shared by all instances.
     */
    static Class observerClass;
    private ClipObserver clipObserver;

    private Enumeration clips;
    private Object currentClip;

    private volatile boolean continueRequested = false;
    private volatile int skipCount = 0;
    private final Object skipLock = new Object();

    /**
     * Loads the named class, rethrowing a ClassNotFoundException as a
     * NoClassDefFoundError.
     * 
     * @param className The fully qualified class name... the String returned by 
     * getName() on such a class
     * @return The desired Class instance
     */
    
    static Class classForName(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		// Rethrown as an Error because ClassNotFoundException is checked, so the lookup can
    		// sit inline in an array initializer.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

    /**
     * Removes the current observer from the clip
     */

    public void removeObserver() {
        // Cleared first so that the run loop will not call playNext again until continueToNextClip
        // is called anew.
        continueRequested = false;
        if (clipObserver != null) {
            DynamicClassHelper.invokeMethod(
                    currentClip,
                    "deleteObserver",
                    new Class[] { (observerClass == null ? (observerClass = classForName("java.util.Observer")) : observerClass) },
                    new Object[] { clipObserver },
                    "AudioObserverE3.performAudioCall()");
        }
    }

    /**
     * Plays the next clip if one is available or stops playing if no clips
     * remain in the enumeration
     */

    public void playNext() {

        // Detaches the observer from the previous clip before moving on, and clears any pending
        // continue request.
        removeObserver();

        if (active) {
        	resume();
        }

        if (clips.hasMoreElements()) {
            currentClip = clips.nextElement();
            BaseAudioController.getInstance().setPlayer(currentClip);

            BaseAudioController.getInstance().setPlaying(true);

            DynamicClassHelper.invokeMethod(currentClip, "play", null, null, "AudioObserverE3.performAudioCall()");

            // An observer is attached only when another clip follows. The last clip gets none, so
            // nothing requests a continue after it, and audio is marked inactive as soon as that
            // clip starts.
            if (clips.hasMoreElements()) {
                clipObserver = new ClipObserver(this, this);

                DynamicClassHelper
                        .invokeMethod(
                                currentClip,
                                "addObserver",
                                new Class[] { (observerClass == null ? (observerClass = classForName("java.util.Observer")) : observerClass) },
                                new Object[] { clipObserver },
                                "AudioObserverE3.performAudioCall()");
            } else {
                BaseAudioController.getInstance().setPlaying(false);
                stopPlayback();
            }
        } else {
            // Reached for an empty or exhausted enumeration.
            stopPlayback();
        }
    }

    /**
     * Resets the clip enumeration to clear out any clips left over from a
     * previous page
     */

    public void reset() {

        // The next playClips starts again at the first clip.
        synchronized (skipLock) {
            skipCount = 0;
        }

        DynamicClassHelper
                .invokeMethod(null, "resetClipBookmark", null, null, "GenericAudioController.resetClipBookmark()");

        BaseAudioController v1 = BaseAudioController.getInstance();
        if (v1 != null) {
            v1.setPlaying(false);
        }
    }

    /**
     * Initiates the automatic continuation from one clip to the next in the
     * enumeration
     */

    public void continueToNextClip() {
        if (AppSettings.getInstance().getBoolean("DEBUG")) {
            System.out
                    .println("AudioThreadE3 : continueToNextClip");
        }

        // Every request since the last reset is counted. playClips later discards that many clips
        // from a new enumeration. For example, after two requests, a four-clip enumeration resumes
        // at its third clip.
        continueRequested = true;
        synchronized (skipLock) {
            skipCount++;
        }
    }

    /**
     * Runs a thread that causes the next clip in the enumeration to be played
     * if currently requested
     */

    public synchronized void run() {
        // Thread.sleep below keeps this monitor held. Other synchronized calls on this object wait
        // until the loop is back in wait().
        paused = false;
        active = true;

        try {
            while (true) {
                ready = true;
                this.wait();

                if (stopped) {
                    // if stopped set audio inactive
                    BaseAudioController v1 = BaseAudioController.getInstance();
                    if (v1 != null) {
                        v1.setPlaying(false);
                    }
                    return;
                }

                // Polls every interval milliseconds. playNext clears continueRequested, so each
                // request plays one clip.
                while (!paused) {
                    if (continueRequested)
                        playNext();

                    Thread.sleep(interval);
                }
                active = true;
                paused = false;
            }
        }

        catch (InterruptedException e2) {
            BaseAudioController v1 = BaseAudioController.getInstance();
            if (v1 != null) {
                v1.setPlaying(false);
            }
        }
    }

    /**
     * Establishes the enumeration of sound clips to be played back-to-back if
     * possible
     * 
     * @param clipsToPlay
     *            The enumeration of sound clips
     */

    public void playClips(Enumeration clipsToPlay) {

        clips = clipsToPlay;

        // The enumeration must hold at least skipCount clips, or nextElement throws
        // NoSuchElementException.
        for (int i = 0; i < skipCount; i++) {
            clips.nextElement();
        }

        playNext();
    }

    /**
     * Starts the AudioClipSequencer thread
     * 
     * @param pauseInterval  How often to check for more clips
     * @param name           The name of the thread
     * @param priority       The thread priority
     * @param ac             The AudioClipSequencer to run
     */
    
    public static Thread startThread(int pauseInterval, String name, int priority, AudioClipSequencer ac) {

        // Set before the thread starts because the run loop sleeps for this interval.
        ac.setInterval(pauseInterval);

        Thread thread = new Thread(ac, name);

        thread.setPriority(priority);
        thread.start();

        ac.awaitStart();

        return thread;
    }

    /**
     * Stops playback and removes the clip observer unless paused
     */
    
    @Override
    public void stopPlayback() {
        // While paused this does nothing, and the clip observer stays attached.
        if (!paused) {
        	super.stopPlayback();
            removeObserver();
        }
    }
}
