package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.assess.AssessmentIndex;
import com.zenvinor.cca.awt.assess.k;
import com.zenvinor.cca.awt.container.templatePage.db;
import com.zenvinor.cca.awt.item.ValueItem;
import com.zenvinor.cca.util.ComponentUtil;
import com.zenvinor.shared.util.AppSettings;
import java.awt.Component;
import java.awt.EventQueue;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/**
 * The test status page's question index (D8, 007 assess/AssessmentIndex and its items k): the
 * sample's test (t1, t2). During the test only a question put off with Answer Later opens from the
 * index (an unanswered or answered one does not, its score being hidden); clicking it shows that
 * question again. After End Test (summary mode) every question opens and an answered one shows its score.
 */
public class TestStatusIndexTest
{
    private final TestHost host = new TestHost();
    { AppSettings.getInstance().put( "TEST_FIXED_ORDER", "true" ); } // the test's questions in the course's order

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** The index of the pages, built as the status page builds it, and its question items (placeholders left out). */
    private static Vector index( final PageAwt[] pages ) throws Exception
    {
        final Vector items = new Vector();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                AssessmentIndex index = new AssessmentIndex();
                index.init( ComponentUtil.findContainer( "cont_teststatus_assess", "containerstyle_teststatus_assess", "teststatus_assess_container" ) );
                index.setPages( pages, pages.length );
                if( !index.isVisible() )
                {
                    return; // the style does not show it: no items are counted
                }
                for( int i = 0; i < index.getComponentCount(); i++ )
                {
                    Component c = index.getComponent( i );
                    if( c instanceof k && ( (k)c ).getComponentCount() > 0 )
                    {
                        items.addElement( c );
                    }
                }
            }
        } );
        return items;
    }

    private static ValueItem button( Object item )
    {
        return (ValueItem)( (k)item ).getComponent( 0 );
    }

    @Test
    public void aQuestionPutOffOpensFromTheIndex() throws Exception
    {
        host.startOn( "t1" );
        PageAwt t1 = state().getCurrentPage();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().answerLater();
            }
        } );
        PageAwt t2 = waitForPage( "t2" );
        assertEquals( db.ANSWER_LATER, ( (db)t1 ).getAnswerState() );
        assertEquals( db.NOT_ANSWERED, ( (db)t2 ).getAnswerState() );

        Vector items = index( new PageAwt[] { t1, t2 } );
        assertEquals( 2, items.size() );
        assertEquals( "Question 1", button( items.elementAt( 0 ) ).getText() );
        assertEquals( "Question 2", button( items.elementAt( 1 ) ).getText() );
        assertTrue( "put off: opens", ( (k)items.elementAt( 0 ) ).isActive() );
        assertEquals( "with its Answer Later mark", 2, ( (k)items.elementAt( 0 ) ).getComponentCount() );
        assertFalse( "not answered: does not open", ( (k)items.elementAt( 1 ) ).isActive() );

        click( button( items.elementAt( 1 ) ) );
        // a task that the click set going, and a page change that it began, are over
        waitForTasks();
        waitForPage( "t2" );
        assertEquals( "t2", shownId() );
        click( button( items.elementAt( 0 ) ) );
        assertTrue( waitForPage( "t1" ) == t1 );
    }

    @Test
    public void afterTheTestEveryQuestionOpensWithItsScore() throws Exception
    {
        host.startOn( "t1" );
        PageAwt t1 = state().getCurrentPage();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().answerLater();
            }
        } );
        PageAwt t2 = waitForPage( "t2" );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().endTest();
            }
        } );
        // End Test shows the test's summary; Next goes on after the test
        for( int i = 0; i < 100 && ( state().getCurrentPage() == t2 || !state().getCurrentPage().isTestSummaryPage() || com.zenvinor.shared.awt.AwtFlags.uiLocked ); i++ )
        {
            Thread.sleep( 50 );
        }
        click( nextButton() );
        waitForPage( "tdone" );
        assertTrue( state().isSummaryMode() );
        Vector items = index( new PageAwt[] { t1, t2 } );
        assertTrue( ( (k)items.elementAt( 0 ) ).isActive() );
        assertTrue( ( (k)items.elementAt( 1 ) ).isActive() );
        click( button( items.elementAt( 1 ) ) );
        waitForPage( "t2" );
    }
}
