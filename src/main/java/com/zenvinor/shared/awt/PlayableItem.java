package com.zenvinor.shared.awt;

/**
 * An item whose media plays (AudioStreamQueue waits until none of its items plays any more).
 */
public interface PlayableItem
{
    boolean isActive();

    boolean isPlaying();

    void setActive( boolean active );

    void setPlaying( boolean playing );
}
