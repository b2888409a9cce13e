package com.zenvinor.shared.awt;

/**
 * An audio controller whose clip the learner can pause and go on with (016 ToolbarButtonListener:
 * the toolbar's Task button).
 */
public interface AudioPlayer
{
    /** A playing clip pauses; a paused one plays on. */
    void togglePause();
}
