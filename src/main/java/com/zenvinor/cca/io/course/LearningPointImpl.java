/*
 * Holds one learning point's id, title, video flag and page stubs in settable fields; Course walks
 * each point's stubs in order to list the course's pages.
 */
package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.LearningPoint;

/**
 * A learning point of the course, as the course file's LearningPoint element gives it.
 */
public class LearningPointImpl implements LearningPoint
{
    private String id;
    private boolean hasVideo;
    private String title;
    /**
     * Starts empty so the getter gives a usable array before setPageStubs is called;
     * Course.pageIds reads its length with no null check.
     */
    private CourseItem[] pageStubs = new CourseItem[0];

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public boolean hasVideo()
    {
        return hasVideo;
    }

    public void setHasVideo( boolean hasVideo )
    {
        this.hasVideo = hasVideo;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public CourseItem[] getPageStubs()
    {
        // Returns the stored array itself, not a copy.
        return pageStubs;
    }

    public void setPageStubs( CourseItem[] pageStubs )
    {
        this.pageStubs = pageStubs;
    }
}
