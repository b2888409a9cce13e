package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.MediaItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.LearningPoint;

import java.util.Vector;

/**
 * Base of the course pages that are built from their page stub (the course file's entry for the
 * page). It knows whether the page's learning point carries video, holds the page's media item,
 * remembers whether the page was visible before the last show or hide, and lays the page's items
 * out at once when they are not built one by one with the video.
 */
public class CorePage extends PageAwt
{
    /**
     * When set, a request sent to the page's html wrapper does not wait for the wrapper's reply.
     */
    public boolean noWait = false;

    /** The item that plays the page's audio (through the page's video player, VideoPage). */
    protected MediaItem audioItem;

    /** Whether the page was visible after the last setVisible call. */
    protected boolean previouslyVisible = false;

    /** The page's entry in the course file. */
    protected CourseItem pageStub;

    public void init( CourseItem target )
    {
        pageStub = target;
        super.init( target );
    }

    /**
     * Whether the learning point the page belongs to carries video.
     */
    public boolean hasVideo()
    {
        if( pageStub == null || pageStub.getLearningPointId() == null )
            return false;
        Course course = getNavigationMgr().getCourse();
        if( course == null )
            return false;
        LearningPoint[] points = course.getLearningPoints();
        for( int i = 0; i < points.length; i++ )
        {
            if( pageStub.getLearningPointId().equals( points[i].getId() ) )
                return points[i].hasVideo();
        }
        return false;
    }

    public void setVisible( boolean show )
    {
        super.setVisible( show );
        previouslyVisible = show;
    }

    /**
     * Shows the page without video: every item takes its initial visibility at once, instead of
     * being built one by one with the video.
     */
    protected void layoutNonVideo()
    {
        Vector items = getPageItems();
        if( items == null )
            return;
        for( int i = 0; i < items.size(); i++ )
        {
            PageItemAwt item = (PageItemAwt)items.elementAt( i );
            item.setVisible( item.isInitiallyVisible() );
        }
        validate();
    }

    /**
     * Lays the page out again and repaints it.
     */
    public void refreshLayout()
    {
        invalidate();
        validate();
        repaint();
    }
}
