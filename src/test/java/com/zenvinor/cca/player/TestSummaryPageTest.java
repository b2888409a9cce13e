package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;
import com.zenvinor.cca.awt.assess.TestSummaryPage;
import com.zenvinor.cca.awt.assess.f;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.shared.util.AppSettings;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import org.junit.After;
import org.junit.Test;

/**
 * The test summary page (D9, 007 assess/TestSummaryPage): the sample's test (t1, t2 on the tested
 * objective obj2) taken with a wrong answer, then again (Retake on the summary) with both right;
 * the summary's row of the objective shows its first, best and current score and whether it is
 * passed (at the mastery score, MASTERY_SCORE, 80 by default).
 */
public class TestSummaryPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** A user's click on an answer's button, then on Done (ScoreReportTest's). */
    private static void answer( String id ) throws Exception
    {
        ScoreReportTest.answer( id, null );
    }

    /** Waits (up to 5 s) for the test summary page to be on show. */
    private static TestSummaryPage waitForSummary() throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            if( state().getCurrentPage() instanceof TestSummaryPage && !com.zenvinor.shared.awt.AwtFlags.uiLocked )
            {
                // the page is current before it is set up (on the event thread): its setup ends first
                settle();
                return (TestSummaryPage)state().getCurrentPage();
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no test summary; on show: " + state().getCurrentPage() );
    }

    /** The summary's row of the objective: its title, first, best and current score, status. */
    private static String row( TestSummaryPage page )
    {
        java.util.Vector rows = new java.util.Vector();
        collect( page, rows, f.class );
        f row = null;
        for( int i = 0; i < rows.size(); i++ )
        {
            f r = (f)rows.elementAt( i );
            if( r.isLessonRow() && "obj2".equals( r.getActivity().getId() ) )
            {
                row = r;
            }
        }
        assertTrue( "the objective's row", row != null );
        // its cells, as the row shows them: title, first, best and current score, status
        java.util.Vector cells = new java.util.Vector();
        collect( row, cells, com.zenvinor.cca.awt.item.sc.class );
        return plain( cell( cells, "title" ) ) + " | " + plain( cell( cells, "first" ) ) + " " + plain( cell( cells, "best" ) ) + " "
            + plain( cell( cells, "current" ) ) + " | " + plain( cell( cells, "status" ) );
    }

    /** The text of the row's cell ts_row_<name>. */
    private static String cell( java.util.Vector cells, String name )
    {
        int i = 0;
        while( !( "ts_row_" + name ).equals( ( (TextItemAwt)cells.elementAt( i ) ).getID() ) )
        {
            i++;
        }
        return ( (TextItemAwt)cells.elementAt( i ) ).getFullText();
    }

    /** A text item's text without its font markup (|s 13 |f SansSerif |b ...). */
    private static String plain( String text )
    {
        return text == null ? null : text.replaceAll( "\\|[sf] \\S+", "" ).replaceAll( "\\|[bpi]", "" ).trim();
    }

    /** The text item of that id on the page (badge, course score ...). */
    private static String text( Container c, String id )
    {
        Component[] all = c.getComponents();
        for( int i = 0; i < all.length; i++ )
        {
            if( all[i] instanceof TextItemAwt && id.equals( ( (TextItemAwt)all[i] ).getID() ) )
            {
                return plain( ( (TextItemAwt)all[i] ).getFullText() );
            }
            if( all[i] instanceof Container )
            {
                String found = text( (Container)all[i], id );
                if( found != null )
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the page's text items. */
    private static java.util.List texts( Container c )
    {
        java.util.List list = new java.util.ArrayList();
        Component[] all = c.getComponents();
        for( int i = 0; i < all.length; i++ )
        {
            if( all[i] instanceof TextItemAwt )
            {
                list.add( plain( ( (TextItemAwt)all[i] ).getFullText() ) );
            }
            else if( all[i] instanceof Container )
            {
                list.addAll( texts( (Container)all[i] ) );
            }
        }
        return list;
    }

    @Test
    public void summaryShowsTheScoresAndRetakeTakesTheTestAgain() throws Exception
    {
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        host.startOn( "t1" );
        answer( "a_wrong" );
        waitForPage( "t2" );
        answer( "a_right" );
        TestSummaryPage page = waitForSummary();
        assertEquals( 84, state().getNavigationState().getPageType() );
        assertEquals( "Test Results", text( page, "badge_id" ) );
        assertEquals( "Answer the questions of a test. | 50% 50% 50% | Not passed: retake", row( page ) );
        assertTrue( "the course's best score", texts( page ).contains( "|> 50.0%" ) );

        // Retake on the summary: the test again from its first page, both right
        click( retake( page ) );
        waitForPage( "t1" );
        answer( "a_right" );
        waitForPage( "t2" );
        answer( "a_right" );
        page = waitForSummary();
        assertEquals( "Answer the questions of a test. | 50% 100% 100% | Passed", row( page ) );

        // Next on the results: the page after the test
        click( nextButton() );
        waitForPage( "tdone" );
        assertFalse( state().getCurrentPage() instanceof TestSummaryPage );
    }

    /** With CCA_USER_COMPLETION_NOTIFICATION_ON_TEST_SUMMARY the header keeps the course score (its status icon comes only without it): the summary still shows. */
    @Test
    public void completionNotificationBesideTheCourseScore() throws Exception
    {
        AppSettings.getInstance().put( "CCA_USER_COMPLETION_NOTIFICATION_ON_TEST_SUMMARY", "true" );
        host.startOn( "tintro" );
        click( nextButton() );
        TestSummaryPage page = waitForSummary();
        assertTrue( texts( page ).contains( "Select Take Test to begin the test." ) );
    }

    /** The summary's Retake Test button (shown after the test, Take Test hidden). */
    private static Component retake( TestSummaryPage page )
    {
        java.util.Vector found = new java.util.Vector();
        collect( page, found, com.zenvinor.cca.awt.item.me.class );
        Component visible = null;
        for( int i = 0; i < found.size(); i++ )
        {
            Component c = (Component)found.elementAt( i );
            if( c.isVisible() )
            {
                assertTrue( "one header button shows", visible == null );
                visible = c;
            }
        }
        return visible;
    }

    /** The components of the class in c, in their order. */
    private static void collect( Container c, java.util.Vector found, Class type )
    {
        Component[] all = c.getComponents();
        for( int i = 0; i < all.length; i++ )
        {
            if( type.isInstance( all[i] ) )
            {
                found.addElement( all[i] );
            }
            else if( all[i] instanceof Container )
            {
                collect( (Container)all[i], found, type );
            }
        }
    }

    /** The pass rule: an objective is passed at the mastery score (MASTERY_SCORE); under it, with retake on, it is to be retaken, with retake off only not passed. */
    @Test
    public void passAndFailFollowTheMasteryScore() throws Exception
    {
        AppSettings.getInstance().put( "MASTERY_SCORE", "50" );
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        host.startOn( "t1" );
        answer( "a_wrong" );
        waitForPage( "t2" );
        answer( "a_right" );
        TestSummaryPage page = waitForSummary();
        assertEquals( "Answer the questions of a test. | 50% 50% 50% | Passed", row( page ) );
        assertFalse( state().getNavigationState().hasFailedTopics() );

        AppSettings.getInstance().put( "MASTERY_SCORE", "60" );
        AppSettings.getInstance().put( "RETAKE_ENABLED", "false" );
        assertTrue( state().getNavigationState().hasFailedTopics() );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().getCurrentPage().prepare();
            }
        } );
        assertTrue( row( page ).endsWith( "| Not passed" ) );
        assertEquals( "no test to take again", 0, state().getPendingTarget() );
    }

    /** The summary's button shown in the page's toolbar (Skip Test, Go to End). */
    private static Component toolbarButton( TestSummaryPage page, int index )
    {
        java.util.Vector found = new java.util.Vector();
        collect( page, found, com.zenvinor.cca.awt.item.l.class );
        java.util.Vector buttons = new java.util.Vector();
        for( int i = 0; i < found.size(); i++ )
        {
            if( !( found.elementAt( i ) instanceof com.zenvinor.cca.awt.item.me ) )
            {
                buttons.addElement( found.elementAt( i ) );
            }
        }
        return (Component)buttons.elementAt( index );
    }

    /** Before the test (Next on the page before it) its summary offers Take Test and, with TEST_SKIPPABLE, Skip Test; after it, with GOTO_END, Go to End. */
    @Test
    public void takeSkipAndGoToEnd() throws Exception
    {
        AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" );
        AppSettings.getInstance().put( "TEST_SKIPPABLE", "true" );
        AppSettings.getInstance().put( "GOTO_END", "true" );
        host.startOn( "tintro" );
        click( nextButton() );
        TestSummaryPage page = waitForSummary();
        assertEquals( 83, state().getNavigationState().getPageType() );
        assertTrue( texts( page ).contains( "Select Take Test to begin the test." ) );
        Component take = retake( page );
        assertEquals( "Take Test", plain( ( (com.zenvinor.cca.awt.item.zb)take ).getValue() ) );
        Component skip = toolbarButton( page, 0 );
        assertTrue( "Skip Test shows", skip.isVisible() );

        // Skip Test: the first page after the test
        click( skip );
        waitForPage( "tdone" );

        // back before the test; Take Test begins it
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().navigateTo( new com.zenvinor.cca.util.NavigationTarget( "tintro" ) );
            }
        } );
        waitForPage( "tintro" );
        click( nextButton() );
        page = waitForSummary();
        click( retake( page ) );
        waitForPage( "t1" );
        answer( "a_right" );
        waitForPage( "t2" );
        answer( "a_right" );
        page = waitForSummary();
        assertEquals( 84, state().getNavigationState().getPageType() );

        // Go to End: the course end page
        Component end = toolbarButton( page, 1 );
        assertTrue( "Go to End shows", end.isVisible() );
        click( end );
        for( int i = 0; i < 100 && !( state().getCurrentPage() instanceof com.zenvinor.cca.awt.EndPage ); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( "the course end page", state().getCurrentPage() instanceof com.zenvinor.cca.awt.EndPage );
    }
}
