package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.AnswerOption;
import com.zenvinor.legacy.awt.ScoreTracker;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import org.junit.After;
import org.junit.Test;

/**
 * J3: the sample's matching page (015 MatchingPage: statements "Goes to the page before" / "Goes to
 * the next page", answers A Back, B Next): a press on a statement's slot, then on an answer, matches
 * them; the page is right only when every slot holds its answer; a wrong answer waits for Try Again.
 */
public class MatchingTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    static AnswerOption option( AssessPlayerFrame page, String text )
    {
        for( int i = 0; i < page.pageItems.length; i++ )
        {
            if( page.pageItems[i] instanceof AnswerOption && ( (AnswerOption)page.pageItems[i] ).getText().equals( text ) )
            {
                return (AnswerOption)page.pageItems[i];
            }
        }
        throw new AssertionError( "no answer " + text );
    }

    /** A press on choice i's slot, then on the answer. */
    static void match( AssessPlayerFrame page, int i, String answer ) throws Exception
    {
        ( (MatchingChoice)page.getContainers()[i] ).choice.fireAction();
        option( page, answer ).fireAction();
        AppletHost.settle();
    }

    @Test
    public void wrongMatchesThenRightOnes() throws Exception
    {
        AssessPlayerFrame page = RatingTest.openPage( host, MatchingScreen.class );
        match( page, 0, "Next" );
        match( page, 1, "Back" );
        assertEquals( "B Next", ( (MatchingChoice)page.getContainers()[0] ).getSelectedAnswer() );
        MultiChoiceTest.done( page );
        assertEquals( "Not quite: look at the navigation bar again.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_RETRY, page.getStatus() );
        assertTrue( TestHost.button( page, "TryAgainButton" ).isVisible() );

        TestHost.button( page, "TryAgainButton" ).fireAction();
        AppletHost.settle();
        assertEquals( -1, ( (MatchingChoice)page.getContainers()[0] ).getChoiceId() );
        match( page, 0, "Back" );
        match( page, 1, "Next" );
        MultiChoiceTest.done( page );
        assertEquals( "Right: Back goes to the page before, Next to the next page.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
        assertFalse( TestHost.button( page, "DoneButton" ).isEnabled() );
    }

    /** Scoring: an answer is in one slot only (a second match takes it out of the first); a slot left empty is wrong. */
    @Test
    public void eachAnswerIsMatchedOnceAndEverySlotCounts() throws Exception
    {
        AssessPlayerFrame page = RatingTest.openPage( host, MatchingScreen.class );
        MatchingChoice first = (MatchingChoice)page.getContainers()[0];
        match( page, 0, "Back" );
        assertEquals( 1, ScoreTracker.getInstance().getScore() );
        match( page, 1, "Back" );
        assertEquals( -1, first.getChoiceId() );
        assertEquals( null, first.getSelectedAnswer() );
        assertEquals( 0, ScoreTracker.getInstance().getScore() );
        assertFalse( page.isAnswerCorrect() );
        match( page, 0, "Back" );
        match( page, 1, "Next" );
        assertEquals( 2, ScoreTracker.getInstance().getScore() );
        assertTrue( page.isAnswerCorrect() );
    }
}
