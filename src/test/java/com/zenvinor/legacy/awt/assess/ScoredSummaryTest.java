package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.TestHost;

import org.junit.After;
import org.junit.Test;

/**
 * J9: the sample's scored single-path summary (015 SinglePathSummaryPage, view ScoredQuestionPage):
 * the path's screens in turn, then the summary of the steps handled well (the count text stays
 * hidden until the page is complete, locked or in review); the running score's rules (a wrong answer costs 1, a skipped one 3).
 */
public class ScoredSummaryTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** The sample's page whose view is a ScoredQuestionPage itself (the role play's is a subclass). */
    static ScoredQuestionPage open( TestHost host ) throws Exception
    {
        host.startPlayer();
        for( int p = 0; p < 30; p++ )
        {
            com.zenvinor.legacy.player.PlayerController.getInstance().goTo( 0, 2, p, true );
            for( int i = 0; i < 100 && com.zenvinor.legacy.player.NavigationState.getInstance().getPageIndex() != p; i++ )
            {
                Thread.sleep( 50 );
            }
            com.zenvinor.shared.player.AppletHost.settle();
            Object page = com.zenvinor.legacy.player.NavigationState.getInstance().getCurrentPage();
            if( page != null && page.getClass() == ScoredQuestionPage.class )
            {
                return (ScoredQuestionPage)page;
            }
        }
        throw new AssertionError( "no scored summary in the sample" );
    }

    @Test
    public void rightPathShowsTheStepsHandledWell() throws Exception
    {
        AssessPlayerFrame summary = open( host );
        assertEquals( "A customer asks why the bill is higher this month. Select Next to begin.\n", RolePlayTest.visibleTexts( summary ) );
        RolePlayScreen listening = RolePlayTest.next( host, summary );
        RolePlayTest.choose( listening, 0 );
        RolePlayScreen answering = RolePlayTest.next( host, summary );
        RolePlayTest.choose( answering, 0 );
        RolePlayTest.next( host, summary );
        RolePlayTest.next( host, summary );

        assertSame( summary, RolePlayTest.shown( summary ) );
        String texts = RolePlayTest.visibleTexts( summary );
        assertTrue( texts, texts.contains( "You handled these steps well:" ) );
        assertTrue( texts, texts.contains( "Step 1: Listening" ) && texts.contains( "Step 2: Answering" ) );
        assertFalse( texts, texts.contains( "These steps need work:" ) );
        // not complete, locked or in review: the count text stays hidden
        assertFalse( texts, texts.contains( "You answered" ) );
    }

    @Test
    public void wrongChoiceShowsTheCountsInTheSummary() throws Exception
    {
        AssessPlayerFrame summary = open( host );
        RolePlayScreen listening = RolePlayTest.next( host, summary );
        RolePlayTest.choose( listening, 1 );
        RolePlayTest.next( host, summary );
        RolePlayTest.next( host, summary );

        assertSame( summary, RolePlayTest.shown( summary ) );
        String texts = RolePlayTest.visibleTexts( summary );
        // the count text's two " x " take the right answers and the page's score
        assertTrue( texts, texts.contains( "You answered 0 of 3 steps." ) );
        assertTrue( texts, texts.contains( "These steps need work:" ) && texts.contains( "Step 1: Listening" ) );
    }

    @Test
    public void wrongAndSkippedAnswersLowerTheRunningScore() throws Exception
    {
        ScoredQuestionPage summary = open( host );
        summary.resetCounts();
        assertFalse( summary.isLocked() );
        assertEquals( 9, summary.lastIndex );
        summary.recordOutcome( 0, AssessmentSummaryPage.OUTCOME_WRONG, 1, 0 );
        assertEquals( 8, summary.lastIndex );
        summary.recordOutcome( 1, AssessmentSummaryPage.OUTCOME_SKIPPED, 1, 0 );
        assertEquals( 5, summary.lastIndex );
        summary.recordOutcome( 1, AssessmentSummaryPage.OUTCOME_CORRECT, 1, 0 );
        assertEquals( 5, summary.lastIndex );
        // the threshold: a status of 6 (of a pass score of 9) locks the page once the running score is 6 or less
        summary.status = 6;
        assertTrue( summary.isLocked() );
        summary.status = 0;
        assertFalse( summary.isLocked() );
    }
}
