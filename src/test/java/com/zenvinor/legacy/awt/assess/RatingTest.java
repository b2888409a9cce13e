/*
 * Tests the rating pages: a single scale whose one step is the answer, and a page with one scale
 * per statement. openPage is the shared way into the question topic for the other tests in this
 * package: it starts the player and steps through pages 0 to 19 with PlayerController.goTo(0, 2,
 * p, true), waiting for each to show. It returns the first current page that is an instance of the
 * given view type. A subclass also matches.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.KeyNavigationBar;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Checkbox;

import org.junit.After;
import org.junit.Test;

/**
 * J5: the sample's rating page (015 RatingPage: one step of a scale, SingleChoiceScreen) and its
 * rating of statements (015 RatingMultiPage, RatingPage2: a scale per statement, right when the
 * step picked lies in the statement's RangeItem range).
 */
public class RatingTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** Starts the player and opens the first page of the question topic whose view is of the type. */
    static AssessPlayerFrame openPage( TestHost host, Class type ) throws Exception
    {
        host.startPlayer();
        for( int p = 0; p < 20; p++ )
        {
            // The page shown before the jump is kept so the loop below can tell when the jump has
            // landed.
            Object shown = NavigationState.getInstance().getCurrentPage();
            PlayerController.getInstance().goTo( 0, 2, p, true );
            // Polls every 50 ms up to 100 times, about 5 s. If the current page never changes, the
            // type check below runs anyway once the wait ends.
            for( int i = 0; i < 100 && NavigationState.getInstance().getCurrentPage() == shown; i++ )
            {
                Thread.sleep( 50 );
            }
            // isInstance is used, so a page whose view is a subclass of the type is returned too.
            if( type.isInstance( NavigationState.getInstance().getCurrentPage() ) )
            {
                AppletHost.settle();
                return (AssessPlayerFrame)NavigationState.getInstance().getCurrentPage();
            }
        }
        // Twenty pages without a match fails the test instead of returning null.
        throw new AssertionError( "no page of " + type );
    }

    @Test
    public void ratingOneStep() throws Exception
    {
        AssessPlayerFrame page = openPage( host, SingleChoiceScreen.class );
        Checkbox[] steps = ( (ChoiceItem)page.getContainers()[0] ).getOptions();
        // Step indexes are zero-based: index 2 is the third step of the scale.
        assertEquals( "3 Agree", steps[2].getLabel() );
        steps[0].setState( true );
        MultiChoiceTest.done( page );
        assertEquals( "Not quite: try Next and see where it takes you.", ShortAnswerTest.shownFeedback( page ) );
        steps[2].setState( true );
        MultiChoiceTest.done( page );
        assertEquals( "Right: Next does take you to the next page.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
    }

    @Test
    public void ratingStatementsWrongThenRight() throws Exception
    {
        AssessPlayerFrame page = openPage( host, RatingPage2.class );
        RatingRowItem first = (RatingRowItem)page.getContainers()[0];
        RatingRowItem second = (RatingRowItem)page.getContainers()[1];
        // The first statement's scale must be on screen before anything is rated.
        KeyNavigationBar scale = first.getScale();
        assertTrue( scale.isShowing() );

        // nothing rated: wrong
        MultiChoiceTest.done( page );
        assertEquals( "Not quite: one rating is off. Think about what Back and Next do.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_RETRY, page.getStatus() );

        // the first right (5), the second off (3): still wrong
        first.getScale().select( 4 );
        second.getScale().select( 2 );
        assertEquals( 5, first.getRating() );
        assertTrue( first.isCorrect() );
        assertFalse( second.isCorrect() );
        // Index 0 gives rating 1, which lies in the second statement's range where rating 3 did
        // not.
        second.getScale().select( 0 );
        assertTrue( second.isCorrect() );
        // Both ratings now lie in their ranges, so this second attempt is right and ends the
        // question.
        MultiChoiceTest.done( page );
        assertEquals( "Right: you rated both statements well.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
    }
}
