package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ActionItem;

/**
 * A page that keeps one of its action items chosen at a time (the rating page, RatingPage2):
 * an item that the learner chooses tells it, and it clears the others.
 */
public interface RatingGroup
{
    void hideOtherSelected( ActionItem item );
}
