/*
 * Checks CourseXmlLoader against the sample course in sample/cca/. One test loads course.xml into
 * a Course and checks its ids, titles, sections, learning points and page stubs. The other test
 * checks the pre-test question count, which is taken as a percentage of the pages and then held to
 * a maximum. SampleContext gives the loader its base URL, and the shared context is released after
 * each test.
 */
package com.zenvinor.cca.io.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.LearningPoint;
import com.zenvinor.shared.player.PlayerContext;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

public class CourseXmlLoaderTest
{
    /** A player context whose base URL is the sample course's folder. */
    static class SampleContext extends PlayerContext
    {
        SampleContext()
        {
            super( null );
        }

        /**
         * The path is relative to the working directory, so these tests have to run from the
         * project root.
         */
        public URL getBaseUrl()
        {
            try
            {
                return new File( "sample/cca/" ).toURI().toURL();
            }
            catch( Exception e )
            {
                // A malformed URL becomes an unchecked exception, so a bad path fails the test at
                // once.
                throw new IllegalStateException( e.toString() );
            }
        }
    }

    private final PlayerContext context = new SampleContext();

    @After
    public void releaseContext()
    {
        // Runs after every test, so nothing held by this context carries into the next test.
        context.release();
    }

    @Test
    public void loadsTheSampleCourse() throws Exception
    {
        Course course = new Course();
        new CourseXmlLoader( context, "course.xml" ).load( course, course );

        assertEquals( "sample_course", course.getId() );
        assertEquals( 3, course.getDtdVersion() );
        assertEquals( "Getting Started with the Course Player", course.getTopicTitle() );
        assertEquals( "BS", course.getTopicType() );
        // This is only a lower bound, because the sample course may hold more objectives than obj1
        // and obj2.
        assertTrue( "obj1, obj2 and the objectives added since", course.getSections().length >= 2 );
        assertEquals( "obj1", course.getSections()[0].getId() );
        assertFalse( course.getSections()[0].isTested() );

        LearningPoint[] points = course.getLearningPoints();
        assertEquals( "Moving Through a Course", points[0].getTitle() );
        assertEquals( "lp3", points[2].getId() );
        CourseItem[] pages = points[0].getPageStubs();
        assertEquals( 3, pages.length );
        // Stubs are numbered from 1, so index i holds page(i+1) and its file page(i+1).xml.
        for( int i = 0; i < 3; i++ )
        {
            assertEquals( "page" + ( i + 1 ), pages[i].getId() );
            assertEquals( "page" + ( i + 1 ) + ".xml", pages[i].getFile() );
            assertEquals( "lp1", pages[i].getLearningPointId() );
            assertEquals( "sample_course", pages[i].getCourseId() );
        }
    }

    @Test
    public void preTestCountRoundsThePercentageAndKeepsToTheMaximum() throws Exception
    {
        Course course = new Course();
        CourseXmlLoader loader = new CourseXmlLoader( context, "course.xml" );
        // Closes the loader's stream, which this test never reads, since it only calls
        // preTestQuestionCount.
        loader.closeStream();
        Hashtable attrs = new Hashtable();
        attrs.put( "showPercentageQuestionsPreTest", "50" );

        // 50% of 5 pages is 2.5 questions: rounded up to 3
        assertEquals( 3, loader.preTestQuestionCount( course, attrs, 5 ) );

        // A maximum of 2 caps the rounded count, so min(3, 2) gives 2.
        attrs.put( "maxQuestionsPreTest", "2" );
        assertEquals( 2, loader.preTestQuestionCount( course, attrs, 5 ) );
    }
}
