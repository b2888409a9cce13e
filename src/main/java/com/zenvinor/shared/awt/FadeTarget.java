package com.zenvinor.shared.awt;

/**
 * An item that a FadeTask fades in, one frame per step of the task.
 */
public interface FadeTarget
{
    /** Paints the next frame of the fade; false once the fade has ended. */
    boolean stepFrame();

    void setFadeStarted( boolean started );

    void setFadeFinished( boolean finished );
}
