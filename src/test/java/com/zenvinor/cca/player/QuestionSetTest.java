package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.cca.player.QuestionBaseTest.choose;
import static com.zenvinor.cca.player.QuestionBaseTest.item;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.QuestionContainerPage;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The question set (G8, 002 QuestionContainerPage) on the sample's qset1: its buttons open its
 * child questions in turn, Next on a child goes back to the set, a child shown again keeps its
 * answer, and the set's points add up its children's.
 */
public class QuestionSetTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private static void waitVisible( Component c ) throws Exception
    {
        for( int i = 0; i < 100 && !c.isVisible(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertTrue( c.isVisible() );
    }

    private static void waitAnswered( AssessmentPage page ) throws Exception
    {
        for( int i = 0; i < 100 && page.isAnswerPending(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertFalse( page.isAnswerPending() );
    }

    /** Waits (up to 5 s) until the page with the id (a child page: no stub of the course) is on show. */
    private static void waitShown( String id ) throws Exception
    {
        for( int i = 0; i < 100 && ( state().getCurrentPage() == null || !id.equals( state().getCurrentPage().getID() ) ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( id, state().getCurrentPage().getID() );
        // the page's set-up (its items put back as the page file gives them) is over
        for( int i = 0; i < 100 && ( !state().getCurrentPage().isShowing() || state().getCurrentPage().isInSetup() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        settle();
    }

    private static AssessmentPage open( QuestionContainerPage set, String button, String child ) throws Exception
    {
        waitForInput( item( set, button ) );
        click( item( set, button ) );
        waitShown( child );
        return (AssessmentPage)state().getCurrentPage();
    }

    @Test
    public void answersKeptAndSetScored() throws Exception
    {
        QuestionContainerPage set = (QuestionContainerPage)host.startOn( "qset1" );
        waitForPage( "qset1" );
        assertEquals( 2, set.getChildPageCount() );
        assertEquals( 2, set.getPointValue() );
        assertEquals( 0, set.getScorePoints() );

        // question 1: answered wrongly
        AssessmentPage q1 = open( set, "qs_btn_1", "qset1_q1" );
        choose( q1, "a_exit" );
        click( item( q1, "done" ) );
        waitAnswered( q1 );
        waitVisible( item( q1, "fb_incorrect" ) );
        waitForInput( nextButton() );
        click( nextButton() );
        waitShown( "qset1" );
        assertSame( set, state().getCurrentPage() );
        assertFalse( "a question taken is not offered again", item( set, "qs_btn_1" ).isEnabled() );

        // question 2: answered rightly
        AssessmentPage q2 = open( set, "qs_btn_2", "qset1_q2" );
        choose( q2, "a_cc" );
        click( item( q2, "done" ) );
        waitAnswered( q2 );
        waitVisible( item( q2, "fb_correct" ) );

        // the set's score: one of two points
        assertEquals( 2, set.getPointValue() );
        assertEquals( 1, set.getScorePoints() );

        // question 1 keeps its wrong answer and feedback (the set scores it)
        assertTrue( item( q1, "fb_incorrect" ).isVisible() );
        assertFalse( q1.isAnswerPending() );
        assertEquals( 1, q1.getAttempts() );
        assertFalse( q1.isPassed() );
        assertTrue( q2.isPassed() );
    }

    /**
     * The set's rules: it is in review (its questions all taken) only after the last one; its
     * points and pass points add up its children's; Next on the last question goes on past the set.
     */
    @Test
    public void setInReviewAfterItsLastQuestion() throws Exception
    {
        QuestionContainerPage set = (QuestionContainerPage)host.startOn( "qset1" );
        waitForPage( "qset1" );
        int setIndex = state().getCurrentIndex();
        assertFalse( set.isInReview() );
        assertFalse( set.supportsScoring() );

        AssessmentPage q2 = open( set, "qs_btn_2", "qset1_q2" );
        choose( q2, "a_cc" );
        click( item( q2, "done" ) );
        waitAnswered( q2 );
        assertEquals( 1, set.getScorePoints() );
        assertEquals( ( (AssessmentPage)set.getChildPages()[0] ).getPassPoints() + ( (AssessmentPage)set.getChildPages()[1] ).getPassPoints(), set.getPassPoints() );
        waitForInput( nextButton() );
        click( nextButton() );
        waitShown( "qset1" );
        assertFalse( "question 1 still to take", set.isInReview() );

        AssessmentPage q1 = open( set, "qs_btn_1", "qset1_q1" );
        choose( q1, "a_lp" );
        click( item( q1, "done" ) );
        waitAnswered( q1 );
        assertTrue( "all questions taken", set.isInReview() );
        assertEquals( 2, set.getScorePoints() );
        waitForInput( nextButton() );
        click( nextButton() );
        for( int i = 0; i < 100 && state().getCurrentIndex() == setIndex; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( setIndex + 1, state().getCurrentIndex() );
    }
}
