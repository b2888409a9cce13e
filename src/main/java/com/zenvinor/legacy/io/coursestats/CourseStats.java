package com.zenvinor.legacy.io.coursestats;

import com.zenvinor.legacy.io.course.Bookmark;

/**
 * The learner's record of the course in the running legacy player (PlayerContext.getStats()):
 * the bookmark is the last page the learner was shown (the version box shows it).
 */
public class CourseStats
{
    private Bookmark bookmark;

    /** When (System.currentTimeMillis) the learner's course time started; 0: it starts afresh (the toolbar's Start button). */
    public static long startTime;

    public Bookmark getBookmark()
    {
        return bookmark;
    }

    /** When the learner started the course (shown its first page) and completed it; null until then. */
    private java.util.Date startDate;
    private java.util.Date endDate;

    public boolean hasStartDate()
    {
        return startDate != null;
    }

    public java.util.Date getStartDate()
    {
        return startDate;
    }

    public boolean hasEndDate()
    {
        return endDate != null;
    }

    public java.util.Date getEndDate()
    {
        return endDate;
    }

    /** The course's completion, as the player last worked it out (PlayerAppletContext.refresh); with refresh it is worked out now. */
    public boolean isCompleted( boolean refresh )
    {
        if( refresh && com.zenvinor.shared.player.PlayerContext.getInstance() != null )
        {
            com.zenvinor.shared.player.PlayerContext.getInstance().refresh();
        }
        return endDate != null;
    }

    /** Records the course's completion: the first time it is complete is its end date. */
    public void setCompleted( boolean completed )
    {
        if( completed && endDate == null )
        {
            endDate = new java.util.Date();
        }
    }

    public void setBookmark( Bookmark bookmark )
    {
        if( startDate == null )
        {
            startDate = new java.util.Date();
        }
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
