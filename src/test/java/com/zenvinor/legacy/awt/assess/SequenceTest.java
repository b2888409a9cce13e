package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.TestHost;

import org.junit.After;
import org.junit.Test;

/**
 * J4: the sample's sequence page (015 SequencePage: steps 1-3, items "Read the page", "Select
 * Next", "Read the next page"): a step's box, then an item, puts the item at that step; the order
 * is right only when every step holds its item.
 */
public class SequenceTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void wrongOrderThenRightOrder() throws Exception
    {
        AssessPlayerFrame page = RatingTest.openPage( host, SequencePage.class );
        MatchingTest.match( page, 0, "Select Next" );
        MatchingTest.match( page, 1, "Read the page" );
        MatchingTest.match( page, 2, "Read the next page" );
        MultiChoiceTest.done( page );
        assertEquals( "Not quite: what do you do before you select Next?", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_RETRY, page.getStatus() );

        TestHost.button( page, "TryAgainButton" ).fireAction();
        MatchingTest.match( page, 0, "Read the page" );
        MatchingTest.match( page, 1, "Select Next" );
        MatchingTest.match( page, 2, "Read the next page" );
        MultiChoiceTest.done( page );
        assertEquals( "Right: read, select Next, then read the next page.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
        assertTrue( ( (SequencePage)page ).complete );
    }
}
