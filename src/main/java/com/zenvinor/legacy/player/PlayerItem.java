package com.zenvinor.legacy.player;

/**
 * An item of a page that the learner works with (004 FeedbackButtonItem): whether it takes input and
 * whether the mouse can pick it.
 */
public interface PlayerItem
{
    boolean isEnabledForInput();

    boolean isMouseSelectable();
}
