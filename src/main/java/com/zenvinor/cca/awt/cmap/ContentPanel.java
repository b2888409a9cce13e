/*
 * Builds the course map's list of entries from a course: setCourse stores the course and calls
 * build, which clears what was there and adds, for each learning point, a LessonMapPage leading to
 * the point's first page, followed by one LessonMapPage for each of the point's page stubs. The
 * entries are kept in a vector in display order, and refresh and setActive reach each one through
 * it; applyState only forwards to setActive.
 */
package com.zenvinor.cca.awt.cmap;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseDetails;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseLesson;
import com.zenvinor.cca.io.courseinterface.LearningPoint;
import com.zenvinor.cca.util.TopicInfo;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

/**
 * The course map's body: an entry (LessonMapPage) for each learning point of the course, as
 * the course file lists them, each followed by an entry for each of its pages.
 */
public class ContentPanel extends ContainerAwt
{
    private final PageAwt page;
    private Course course;
    private final Vector entries = new Vector();

    public ContentPanel( PageAwt page )
    {
        this.page = page;
    }

    public void setCourse( CourseInterface course )
    {
        this.course = (Course)course;
        build();
    }

    /** Makes the entries afresh from the course. */
    public void build()
    {
        // Children, page items and the entries vector are cleared together so that the vector
        // stays in step with the children, since refresh and setActive walk the vector.
        removeAll();
        clearPageItems();
        entries.removeAllElements();
        if( course == null )
        {
            return;
        }
        CourseDetails details = new CourseDetails( course );
        LearningPoint[] points = course.getLearningPoints();
        for( int i = 0; i < points.length; i++ )
        {
            CourseItem[] stubs = points[i].getPageStubs();
            // The lesson has no activities and only carries the point's title, shared by the
            // point's entry and its page entries.
            CourseLesson lesson = new CourseLesson( points[i].getTitle(), new CourseActivity[0] );
            LessonMapPage entry = new LessonMapPage();
            // A point with no page stubs gets a null first page id.
            entry.setFirstPageId( stubs.length > 0 ? stubs[0].getId() : null );
            entry.load( details, lesson, details.isRequired(), false, page, null, null, false );
            addEntry( entry );
            for( int j = 0; j < stubs.length; j++ )
            {
                LessonMapPage topic = new LessonMapPage();
                topic.load( details, lesson, details.isRequired(), false, page, new TopicInfo( stubs[j] ), null, false );
                addEntry( topic );
            }
        }
        // One column with a row per entry; for example, two points with three stubs each give 2 ×
        // (1 + 3) = 8 rows.
        setLayout( new GridLayout( entries.size(), 1 ) );
        int height = 0;
        for( int i = 0; i < entries.size(); i++ )
        {
            height += ( (Component)entries.elementAt( i ) ).getPreferredSize().height;
        }
        // The panel is as tall as the entries' preferred heights added up, and at least 400 wide.
        setSize( Math.max( getWidth(), 400 ), height );
        validate();
    }

    private void addEntry( LessonMapPage entry )
    {
        entries.addElement( entry );
        addChildComponent( entry );
        add( entry );
    }

    /** Brings the entries' marks (visited, completed, current page) up to date. */
    public void refresh()
    {
        for( int i = 0; i < entries.size(); i++ )
        {
            ( (LessonMapPage)entries.elementAt( i ) ).refresh();
        }
    }

    public void setActive( boolean active )
    {
        for( int i = 0; i < entries.size(); i++ )
        {
            ( (Component)entries.elementAt( i ) ).setEnabled( active );
        }
    }

    public void applyState( boolean status )
    {
        setActive( status );
    }
}
