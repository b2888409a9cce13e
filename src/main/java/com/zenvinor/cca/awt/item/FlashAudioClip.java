package com.zenvinor.cca.awt.item;

/**
 * A Flash item of the page that plays the page's audio itself (in the host page). The audio
 * controller drives it; the Flash item reports its status back through the host
 * (NavigationAudioController.setSwfStatus).
 */
public interface FlashAudioClip
{
    /** Starts the clip from its start. */
    void play();

    /** Goes on from where the clip was stopped. */
    void resume( boolean fromStart );

    /** Stops the clip (it can be resumed). */
    void stop();

    /** Stops the clip that is playing. */
    void stopPlayback();

    /** Stops the clip that is still loading. */
    void cancelLoad();

    /** Whether the clip has started playing. */
    boolean isStarted();

    /** Sets the clip back to its start. */
    void reset();

    /** Releases the clip that never started. */
    void release();

    /** Whether the Flash item switches its audio on and off itself. */
    boolean handlesToggle();

    /** Tells the Flash item to switch its audio; it is given the state before the switch. */
    void setPlayback( boolean playbackEnabled );

    void freePageResources();

    /** The Flash item's parameters, added to the size data sent to the host page. */
    String getParams();
}
