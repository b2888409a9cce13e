package com.zenvinor.cca.awt;

/**
 * A page that plays its animations as a sequence of effects (the show-me of a skill try page):
 * an EffectSequenceThread draws the sequence's frames up to the running effect's frame and tells
 * the page when that effect is complete.
 */
public interface FrameSequence
{
    /** The index of the effect that runs. */
    int getCurrentIndex();

    /** The frame of the sequence that is shown. */
    int getCurrentFrame();

    /** Shows the sequence's frame. */
    void drawFrame( int frame );

    /** The effect at index has played to its end. */
    void effectComplete( int index );

    /** Whether the whole sequence has played. */
    boolean isFinished();

    /** Draws the sequence's current state again. */
    void refresh();
}
