package com.zenvinor.legacy.player;

/** An item that goes back to its first state (a question's answer is cleared). */
public interface Resettable
{
    void reset();
}
