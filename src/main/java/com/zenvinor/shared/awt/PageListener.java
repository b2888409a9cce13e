package com.zenvinor.shared.awt;

/** Told as a drill-down page opens its child pages one by one, and when it is back from them. */
public interface PageListener
{
    /** A child page (a cca PageAwt) is on show. */
    void childPageLoaded( Object page );

    /** The drill-down page is on show again. */
    void childPagesFinished();

    /** A grouped page's child page (003 ChallengePage's solution page) is on show: childPageLoaded. */
    default void pageShown( Object page )
    {
        childPageLoaded( page );
    }

    /** The grouped page is on show again: childPagesFinished. */
    default void pageClosed()
    {
        childPagesFinished();
    }

    /** A parent page's child page (003 AudioHotspotPage's) is on show: childPageLoaded. */
    default void childPageShown( Object page )
    {
        childPageLoaded( page );
    }

    /** The parent page is on show again: childPagesFinished. */
    default void parentReturned()
    {
        childPagesFinished();
    }
}
