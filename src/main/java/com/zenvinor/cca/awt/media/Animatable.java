package com.zenvinor.cca.awt.media;

/**
 * An item that plays an animation frame by frame (AnimationItem): its animation task starts it
 * after its delay and then calls updateFrame once a frame until it is no longer playing.
 */
public interface Animatable
{
    /** Makes the item show and sets it playing from its current track. */
    void startPlaying();

    /** When the animation started (System.currentTimeMillis), for timing it. */
    void setStartTime( double startTime );

    /** Shows the next frame. */
    void updateFrame();

    boolean isAnimationDone();

    /** Whether the item draws its frames. */
    boolean isRendering();

    /** Plays the animation forward (its entrance) or in reverse (its exit). */
    void setForward( boolean forward );

    /** The wait before the animation plays forward, in milliseconds. */
    long getDelay();

    /** The wait before the animation plays in reverse, in milliseconds. */
    long getReverseDelay();

    /** Puts the animation back to the start of its current track. */
    void resetState();
}
