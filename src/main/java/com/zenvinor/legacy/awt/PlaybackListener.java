package com.zenvinor.legacy.awt;

/**
 * Told of the page's playback: onFinish when it has played to its end, onNext when the player
 * moves on to another page (016 AnimatedItem stops its animations, or forgets them).
 */
public interface PlaybackListener
{
    void onFinish();

    void onNext();
}
