package com.zenvinor.shared.audio;

/**
 * Is told when a decoding stream has decoded all its sound.
 */
public interface StreamListener
{
    void setDone( boolean done );
}
