package com.zenvinor.cca.awt.item;

/**
 * An audio clip that can be held back while the UI is locked and played once it is unlocked.
 */
public interface PendingClip
{
    void play();
}
