package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * J8: the sample's case study (CaseStudy1Page, view CaseStudyAssessment): the case and its question
 * buttons; a button opens its question in the case's place, Next brings the case back with that
 * button off; once every question was opened the case takes the answers: it passes (score 100) only
 * when every question was answered right.
 */
public class CaseStudyTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static ButtonItem button( CaseStudyAssessment cs, int i )
    {
        return (ButtonItem)cs.getContainers()[i].getComponent( 0 );
    }

    /** Opens question i by its button, answers option (Done), and goes back to the case with Next. */
    private AssessPlayerFrame answer( CaseStudyAssessment cs, int i, int option ) throws Exception
    {
        final ButtonItem b = button( cs, i );
        EventQueue.invokeAndWait( new Runnable() { public void run() { b.fireAction(); } } );
        AppletHost.settle();
        Component shown = RolePlayTest.shown( cs );
        assertTrue( shown != cs );
        AssessPlayerFrame q = (AssessPlayerFrame)shown;
        assertSame( cs.getChildPages()[i], q );
        ( (ChoiceItem)q.getContainers()[0] ).getOptions()[option].setState( true );
        q.submit();
        host.applet.advance();
        for( int n = 0; n < 100 && RolePlayTest.shown( cs ) != cs; n++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.settle();
        assertSame( cs, RolePlayTest.shown( cs ) );
        assertFalse( button( cs, i ).isEnabled() );
        return q;
    }

    @Test
    public void questionsComeBackToTheCase() throws Exception
    {
        CaseStudyAssessment cs = (CaseStudyAssessment)RatingTest.openPage( host, CaseStudyAssessment.class );
        assertEquals( "Case: Ann starts the course, reads a page and wants to go on. Answer both questions.\n", RolePlayTest.visibleTexts( cs ) );
        assertEquals( "Question 1", button( cs, 0 ).label );
        assertEquals( "Question 2", button( cs, 1 ).label );
        assertTrue( button( cs, 1 ).isEnabled() );

        AssessPlayerFrame q1 = answer( cs, 0, 1 );
        assertTrue( q1.isLastAnswerCorrect() );
        assertFalse( cs.isComplete() );
        assertTrue( button( cs, 1 ).isEnabled() );

        // the second question answered wrong: the case is complete but not passed
        answer( cs, 1, 1 );
        assertTrue( cs.isComplete() );
        assertFalse( cs.allChildrenPassed() );
        assertEquals( 0.0, cs.getScore(), 0.0 );
        assertTrue( RolePlayTest.visibleTexts( cs ).contains( "Some answers of the case need another look." ) );
    }

    @Test
    public void aGroupShowsItsCaseStudyInItsPlace() throws Exception
    {
        ParallelPagesPage group = (ParallelPagesPage)RatingTest.openPage( host, ParallelPagesPage.class );
        CaseStudyAssessment cs = (CaseStudyAssessment)RolePlayTest.shown( group );
        assertSame( group, cs.parentPage );
        assertEquals( "Case: Ben opens a course and looks for the next page. Answer both questions.\n", RolePlayTest.visibleTexts( cs ) );
        answer( cs, 0, 1 );
        answer( cs, 1, 0 );
        // the group is complete once its case is; the case gives the group its result
        assertTrue( group.isComplete() );
        assertTrue( group.getScore() == 100.0 );
        assertTrue( RolePlayTest.visibleTexts( cs ).contains( "Well done" ) );
    }

    @Test
    public void theCasePassesOnlyWithEveryQuestionRight() throws Exception
    {
        CaseStudyAssessment cs = (CaseStudyAssessment)RatingTest.openPage( host, CaseStudyAssessment.class );
        answer( cs, 1, 0 );
        assertFalse( cs.isComplete() );
        assertEquals( 1, cs.countCompleted() );
        assertEquals( 2, cs.countTotal() );
        assertTrue( cs.anyChildPassed() );
        assertFalse( cs.allChildrenPassed() );
        answer( cs, 0, 1 );
        assertTrue( cs.isComplete() );
        assertTrue( cs.allChildrenPassed() );
        assertEquals( 100.0, cs.getScore(), 0.0 );
        String texts = RolePlayTest.visibleTexts( cs );
        assertTrue( texts, texts.contains( "Well done: you answered every question of the case right." ) );
        assertFalse( texts, texts.contains( "need another look" ) );
    }
}
