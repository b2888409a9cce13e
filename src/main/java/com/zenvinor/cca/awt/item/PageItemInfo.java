package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.ItemAttributes;

/**
 * What the role play and branch pages read of an item from its course-file attributes:
 * a rating item's "ratingValue" (0 the default rating, 2 the alternative, 3 the failing one),
 * a choice's "branchIndex", "itemIndex", "correct", "marked" and "hidden"; and the state a
 * rating item shows ("state": 1 chosen in this attempt, 0 not).
 */
public interface PageItemInfo extends ItemBase
{
    ItemAttributes getAttributes();

    default int getRatingValue()
    {
        return getAttributes().getInt( "ratingValue" );
    }

    default int getBranchIndex()
    {
        return getAttributes().getInt( "branchIndex" );
    }

    default int getItemIndex()
    {
        return getAttributes().getInt( "itemIndex" );
    }

    default boolean isCorrect()
    {
        return getAttributes().getBoolean( "correct" );
    }

    default boolean isMarked()
    {
        return getAttributes().getBoolean( "marked" );
    }

    default boolean isHidden()
    {
        return getAttributes().getBoolean( "hidden" );
    }

    default void setState( int state )
    {
        getAttributes().put( "state", String.valueOf( state ) );
    }
}
