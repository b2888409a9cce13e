package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.io.courseinterface.LessonItem;
import com.zenvinor.cca.io.courseinterface.LessonResolver;
import com.zenvinor.cca.util.LocationId;

import java.util.Vector;

/**
 * The course as a test (003 CourseNavigator) reads it. A course file is one lesson of one topic:
 * its lesson and its topic are the course. Its tested pages are the pages of its tested
 * objectives; the course's root attributes sectionSelection and studyMode choose how a test draws
 * its questions and whether it may run in study mode.
 */
public class CourseRef implements LessonItem, LessonResolver
{
    private final PlayerState state;

    CourseRef( PlayerState state )
    {
        this.state = state;
    }

    public CourseRef getCourseInterface()
    {
        return this;
    }

    private Course course()
    {
        return state.getCourse();
    }

    public LessonItem getLesson( LocationId location )
    {
        return this;
    }

    public LocationId getLessonLocation( LocationId topicLocation )
    {
        return new LocationId( LocationId.LESSON_TEST, course().getId(), null );
    }

    public LessonItem getTopic( LocationId location )
    {
        return this;
    }

    /** The question pages of the course's tested objectives. */
    public PageAwt[] getPages()
    {
        Vector pages = new Vector();
        CourseSection[] sections = course().getSections();
        for( int i = 0; sections != null && i < sections.length; i++ )
        {
            CourseItem[] stubs = sections[i] == null || !sections[i].isTested() ? null : sections[i].getPageStubs();
            for( int j = 0; stubs != null && j < stubs.length; j++ )
            {
                pages.addElement( state.buildPage( stubs[j].getId() ) );
            }
        }
        PageAwt[] all = new PageAwt[pages.size()];
        pages.copyInto( all );
        return all;
    }

    /** The status label of the course's test: the course's title. */
    public String getStatusLabel()
    {
        return course().getTopicTitle();
    }

    public String getCourseStatusLabel()
    {
        return getStatusLabel();
    }

    /** The status label of a question in test prep: its objective's text (the location's parent). */
    public String getStatusLabelFor( LocationId location )
    {
        CourseSection[] sections = course().getSections();
        for( int i = 0; sections != null && i < sections.length; i++ )
        {
            if( sections[i] != null && sections[i].getId().equals( location.getPageId() ) )
            {
                return sections[i].getText();
            }
        }
        return getStatusLabel();
    }

    public boolean usesSectionSelection()
    {
        return "true".equalsIgnoreCase( course().getAttribute( "sectionSelection" ) );
    }

    public boolean hasStudyMode()
    {
        return "true".equalsIgnoreCase( course().getAttribute( "studyMode" ) );
    }
}
