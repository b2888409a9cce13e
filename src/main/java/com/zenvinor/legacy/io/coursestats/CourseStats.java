package com.zenvinor.legacy.io.coursestats;

import com.zenvinor.legacy.io.course.Bookmark;

/**
 * The learner's record of the course in the running legacy player (PlayerContext.getStats()):
 * the bookmark is the last page the learner was shown (the version box shows it).
 */
public class CourseStats
{
    private Bookmark bookmark;

    public Bookmark getBookmark()
    {
        return bookmark;
    }

    public void setBookmark( Bookmark bookmark )
    {
        this.bookmark = bookmark;
        visited.put( bookmark.getId(), bookmark );
    }

    /** The places of the pages the learner was shown (bookmark ids). */
    private final java.util.Hashtable visited = new java.util.Hashtable();

    /** How many different pages of the course the learner was shown. */
    public int getVisitedCount()
    {
        return visited.size();
    }

    /** The status reported for each page, by its place (the bookmark id "lesson.topic.page"). */
    private final java.util.Hashtable pageStatus = new java.util.Hashtable();

    /**
     * A page reports its status (an html page finished in the UAE wrapper reports 4): it is kept
     * for the page at the bookmark, the page shown.
     */
    public void reportStatus( int status, Object data )
    {
        if( bookmark != null )
        {
            pageStatus.put( bookmark.getId(), new Integer( status ) );
        }
    }
}
