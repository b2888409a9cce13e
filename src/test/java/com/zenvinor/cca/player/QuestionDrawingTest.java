package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static com.zenvinor.cca.player.TestHost.*;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.io.xml.CourseXmlLoader;
import com.zenvinor.shared.util.AppSettings;
import org.junit.After;
import org.junit.Test;

/**
 * How many of an objective's tested pages a test draws (D7, 003 CourseXmlLoader's question counts):
 * the percentage of its pages (objective attribute, else the course's, else the settings table),
 * rounded, capped by the maximum, never below one.
 */
public class QuestionDrawingTest
{
    private final TestHost host = new TestHost();
    { AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" ); } // the test's questions in the course's order

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** The loader's rule, as the sample course's loader applies it. */
    private static int count( CourseXmlLoader loader, int percentage, int pages, int max ) throws Exception
    {
        java.lang.reflect.Method m = CourseXmlLoader.class.getDeclaredMethod( "computeQuestionCount", int.class, int.class, int.class );
        m.setAccessible( true );
        return ( (Integer)m.invoke( loader, percentage, pages, max ) ).intValue();
    }

    @Test
    public void testDrawsByPercentageAndMaximum() throws Exception
    {
        host.startOn( "t1" );
        // the sample's tested objective obj2 lists its two test pages and shows them all
        CourseSection obj2 = null;
        CourseSection[] objectives = state().getCourse().getSections();
        for( int i = 0; i < objectives.length; i++ )
        {
            if( "obj2".equals( objectives[i].getId() ) )
            {
                obj2 = objectives[i];
            }
        }
        assertEquals( 2, obj2.getPostTestQuestionCount() );

        CourseXmlLoader loader = new CourseXmlLoader( CCAPlayer.playerContext, "course.xml" );
        assertEquals( 3, count( loader, 50, 5, -1 ) );   // 2.5 rounds up
        assertEquals( 2, count( loader, 50, 5, 2 ) );    // capped by the maximum
        assertEquals( 1, count( loader, 10, 3, -1 ) );   // at least one question
        assertEquals( 4, count( loader, 100, 4, 0 ) );   // a maximum of 0 is no maximum
        assertEquals( 1, count( loader, -1, 4, -1 ) );   // no percentage: one question
    }
}
