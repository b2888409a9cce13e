package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.assess.AssessmentIndex;
import com.zenvinor.cca.awt.assess.TestStatusPage;
import com.zenvinor.cca.awt.assess.k;
import com.zenvinor.cca.awt.item.ValueItem;
import com.zenvinor.shared.util.AppSettings;
import java.awt.Component;
import java.awt.EventQueue;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/**
 * The test status page (D8, 007 assess/TestStatusPage): the assessment toolbar's Status button
 * opens it (PageManager's testStatusPage) over the sample's test (t1, t2) with its header and the
 * question index; a question put off opens from the index, and the bar's close-status button
 * goes back to the question the page was opened from.
 */
public class TestStatusPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** Waits until that page is on show (a special page leaves the course's current index as it was). */
    private static PageAwt waitFor( Class type, PageAwt page ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            // read on the event thread: a page change there is seen whole
            final PageAwt[] current = new PageAwt[1];
            EventQueue.invokeAndWait( () -> current[0] = state().getCurrentPage() );
            PageAwt shown = current[0];
            if( ( page == null ? type.isInstance( shown ) : shown == page ) && shown.isShowing() && !com.zenvinor.shared.awt.AwtFlags.uiLocked )
            {
                return shown;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "not shown: " + ( page == null ? type.getName() : page.getID() ) + ", but " + state().getCurrentPage() );
    }

    /** Status: the assessment toolbar's first button. */
    private static TestStatusPage openStatus() throws Exception
    {
        java.util.List buttons = new java.util.ArrayList( CCAPlayer.playerContext.getToolbarManager().getAssessmentToolbar().getItems() );
        buttons.removeIf( item -> !( item instanceof com.zenvinor.cca.awt.item.zb ) );
        click( (Component)buttons.get( 0 ) );
        return (TestStatusPage)waitFor( TestStatusPage.class, null );
    }

    /** The index's question items (not its placeholders). */
    private static Vector questions( TestStatusPage page )
    {
        AssessmentIndex index = (AssessmentIndex)find( page, AssessmentIndex.class );
        Vector items = new Vector();
        for( int i = 0; i < index.getComponentCount(); i++ )
        {
            if( index.getComponent( i ) instanceof k && ( (k)index.getComponent( i ) ).getComponentCount() > 0 )
            {
                items.addElement( index.getComponent( i ) );
            }
        }
        return items;
    }

    @Test
    public void statusShowsTheTestsQuestionsAndOpensTheOnePutOff() throws Exception
    {
        // the test's first question (t1 or t2: the test may draw its questions in another order)
        host.params.put( "bookmark", "t1" );
        host.startPlayer();
        final PageAwt t1 = waitFor( com.zenvinor.cca.awt.container.templatePage.db.class, null );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().answerLater();
            }
        } );
        for( int i = 0; i < 100 && ( state().getCurrentPage() == t1 || com.zenvinor.shared.awt.AwtFlags.uiLocked ); i++ )
        {
            Thread.sleep( 50 );
        }
        String firstId = t1.getID();

        TestStatusPage page = openStatus();
        assertEquals( PageState.TEST_STATUS, state().getPageState().getState() );
        assertTrue( ( (com.zenvinor.cca.awt.item.TextItemAwt)page.getPageItemById( "badge_id" ) ).getFullText().contains( "Test Status" ) );
        // during the test the legend explains the Answer Later mark (not the after-test "not answered" one)
        assertTrue( page.getPageItemById( "ts_al_id" ).isVisible() );
        assertFalse( page.getPageItemById( "ts_na_id" ).isVisible() );
        Vector items = questions( page );
        assertEquals( 2, items.size() );
        ValueItem first = (ValueItem)( (k)items.elementAt( 0 ) ).getComponent( 0 );
        assertEquals( "Question 1", first.getText() );
        assertTrue( "put off: opens", ( (k)items.elementAt( 0 ) ).isActive() );
        assertFalse( "not answered: does not open", ( (k)items.elementAt( 1 ) ).isActive() );
        // the bar shows its close-status button in place of Back and Next
        Component close = (Component)field( NavigationBar.getInstance().getCenterPanel(), "closeStatusButton" );
        assertTrue( close.isVisible() );

        click( first );
        waitFor( null, t1 );
        assertEquals( PageState.CONTENT, state().getPageState().getState() );

        // again from t1: closing the status page goes back to the question
        openStatus();
        click( (Component)field( NavigationBar.getInstance().getCenterPanel(), "closeStatusButton" ) );
        waitFor( null, t1 );
        assertEquals( PageState.CONTENT, state().getPageState().getState() );
        assertEquals( firstId, shownId() );
    }

    private static Object field( Object owner, String name ) throws Exception
    {
        java.lang.reflect.Field f = com.zenvinor.cca.awt.container.NavigationCenterPanel.class.getDeclaredField( name );
        f.setAccessible( true );
        return f.get( owner );
    }
}
