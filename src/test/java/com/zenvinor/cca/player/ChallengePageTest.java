package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.ContentItem;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.ChallengePage;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The challenge page (G9) on the sample page challenge1: "Show solution" hides the challenge and
 * steps through the solutions in the solution box; "Back" steps back and, before the first
 * solution, shows the challenge again. "Try it" opens the page's child pages; past the last the
 * challenge is back and shows its summary and the "Learn more" link.
 */
public class ChallengePageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private static boolean shows( PageAwt page, String id )
    {
        return page.getPageItemById( id ).isShowing();
    }

    private static void clickAndSettle( PageAwt page, String id ) throws Exception
    {
        click( page.getPageItemById( id ) );
        // the solution buttons run their step as a task
        waitForTasks();
    }

    /** Waits until the page (a course page or a child page) with the id is on show. */
    private static void waitForShown( String id ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            PageAwt page = state().getCurrentPage();
            if( page != null && id.equals( page.getPageData().getId() ) && page.isShowing() )
            {
                return;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "page " + id + " is not shown, but " + state().getCurrentPage().getPageData().getId() );
    }

    @Test
    public void showSolutionStepsThroughTheSolutionsAndBackReturnsToTheChallenge() throws Exception
    {
        ChallengePage page = (ChallengePage)host.startOn( "challenge1" );
        ContainerAwt challenge = AwtUtil.findContainer( page.getChildComponents(), "challenge_container" );
        ContainerAwt solutions = AwtUtil.findContainer( page.getChildComponents(), "solution_container" );
        assertTrue( shows( page, "intro_01" ) );
        assertFalse( shows( page, "prevSolution" ) );
        assertFalse( solutions.isVisible() );

        clickAndSettle( page, "nextSolution" );
        assertEquals( 0, page.getCurrentSolutionIndex() );
        assertFalse( challenge.isVisible() );
        assertTrue( solutions.isShowing() );
        assertTrue( shows( page, "sol_1" ) );
        assertFalse( shows( page, "sol_2" ) );
        assertTrue( shows( page, "prevSolution" ) );

        clickAndSettle( page, "nextSolution" );
        assertEquals( 1, page.getCurrentSolutionIndex() );
        assertTrue( shows( page, "sol_2" ) );
        assertFalse( shows( page, "sol_1" ) );
        assertFalse( "no solution after the last", shows( page, "nextSolution" ) );
        assertEquals( "Solution 2 of 2", ( (TitledContainerAwt)solutions ).getTitle().getCurrentText().replaceAll( " +", " " ).trim() );

        // Back (reset): the solution before, then the challenge again
        clickAndSettle( page, "prevSolution" );
        assertTrue( shows( page, "sol_1" ) );
        clickAndSettle( page, "prevSolution" );
        assertEquals( -1, page.getCurrentSolutionIndex() );
        assertTrue( challenge.isShowing() );
        assertTrue( shows( page, "intro_01" ) );
        assertFalse( solutions.isVisible() );
        assertFalse( shows( page, "prevSolution" ) );
    }

    @Test
    public void tryItOpensTheChildPagesAndTheChallengeComesBackWithItsSummary() throws Exception
    {
        ChallengePage page = (ChallengePage)host.startOn( "challenge1" );
        assertFalse( shows( page, "learnMore" ) );

        click( page.getPageItemById( "try_01" ) );
        waitForShown( "challenge1_try1" );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "challenge1_try2" );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "challenge1" );
        settle();
        assertTrue( shows( page, "summary_01" ) );
        assertFalse( shows( page, "intro_01" ) );
        assertTrue( shows( page, "learnMore" ) );

        waitForInput( page.getPageItemById( "learnMore" ) );
        click( page.getPageItemById( "learnMore" ) );
        waitForShown( "challenge1_more1" );
    }

    @Test
    public void backOnTheFirstChildPageReturnsAndAnUnknownGroupOpensNothing() throws Exception
    {
        final ChallengePage page = (ChallengePage)host.startOn( "challenge1" );
        java.awt.EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                page.openGroup( "no_such_group" );
            }
        } );
        settle();
        assertEquals( page, state().getCurrentPage() );

        click( page.getPageItemById( "try_01" ) );
        waitForShown( "challenge1_try1" );
        waitForInput( (Component)com.zenvinor.cca.awt.NavigationBar.getInstance().getCenterPanel().getGotoPrevButton() );
        click( (Component)com.zenvinor.cca.awt.NavigationBar.getInstance().getCenterPanel().getGotoPrevButton() );
        waitForShown( "challenge1" );
        settle();
        // back before the first page: the summary shows, as after the last one
        assertTrue( shows( page, "summary_01" ) );
    }
    /**
     * challengehtml1: "Watch it" opens the html child page (002 ChallengeHtmlPage). It hands the host
     * its start page with the challenge wrapper and the solution/question numbers; its first item
     * shows; the video's cue points (the wrapper's showCaption / hideVideoGroup) show and hide the
     * captions of its video group; Next goes back to the challenge, now with its summary.
     */
    @Test
    public void theHtmlChildPageLaunchesItsWrapperAndItsVideoDrivesTheCaptions() throws Exception
    {
        final ChallengePage page = (ChallengePage)host.startOn( "challengehtml1" );
        host.shownDocuments.clear();
        clickAndSettle( page, "watch_01" );
        waitForShown( "challengehtml1_watch" );
        final com.zenvinor.cca.awt.container.templatePage.ChallengeHtmlPage child =
            (com.zenvinor.cca.awt.container.templatePage.ChallengeHtmlPage)state().getCurrentPage();
        settle();
        String url = String.valueOf( host.shownDocuments.lastElement() );
        assertTrue( url, url.indexOf( "assets/html/start.htm?x-htmlFile=" ) >= 0 );
        assertTrue( url, url.indexOf( "cqWrapper.htm?x-location=" ) >= 0 && url.indexOf( "lesson1/challenge/meeting.htm" ) >= 0 );
        assertTrue( url, url.indexOf( "x-headerTitle=The" ) >= 0 );
        assertTrue( url, url.indexOf( ",x-solution=0,x-question=1,x-numQuestions=0" ) >= 0 );
        assertTrue( shows( child, "resp_intro" ) );
        assertFalse( shows( child, "cap_1" ) );
        java.awt.EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                child.showCaption( 1, "meeting" );
                child.showCaption( 2, "meeting" );
            }
        } );
        assertTrue( shows( child, "cap_1" ) && shows( child, "cap_2" ) );
        java.awt.EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                child.hideVideoGroup( "meeting" );
                child.showCaption( 3, "nogroup" );
            }
        } );
        assertFalse( shows( child, "cap_1" ) || shows( child, "cap_2" ) );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "challengehtml1" );
        assertTrue( shows( page, "summary_01" ) );
        assertFalse( shows( page, "intro_01" ) );
    }

    @Test
    public void theVideoQuestionShowsTheChosenAnswersResponsesAndGoesBackToTheChallenge() throws Exception
    {
        final ChallengePage page = (ChallengePage)host.startOn( "challengevideo1" );
        clickAndSettle( page, "answer_01" );
        waitForShown( "challengevideo1_q1" );
        final PageAwt child = state().getCurrentPage();
        settle();
        // the group's last page (its summary) is not counted as a question
        assertTrue( child.getPageItemById( "challenge_question" ).getText(), child.getPageItemById( "challenge_question" ).getText().startsWith( "Question 1 of 1:" ) );
        assertFalse( shows( child, "nextQuestion" ) || shows( child, "resp_ask1" ) );
        clickAndSettle( child, "a_ask" );
        assertTrue( shows( child, "resp_ask1" ) );
        // the chosen answer is highlighted: its box runs along the text, past the text's end
        java.awt.image.BufferedImage answer = drawn( child.getPageItemById( "a_ask" ) );
        int[] column = answer.getRGB( answer.getWidth() * 7 / 8, 0, 1, answer.getHeight(), null, 0, 1 );
        boolean boxed = false;
        for( int y = 1; y < column.length; y++ )
            boxed |= column[y] != column[0];
        assertTrue( "the chosen answer's box covers its text", boxed );
        assertFalse( shows( child, "resp_ask2" ) || shows( child, "resp_tell1" ) );
        assertTrue( shows( child, "nextQuestion" ) );
        click( nextButton() );
        // the next response shows through a transition, a task of its own
        waitForTasks();
        assertTrue( shows( child, "resp_ask2" ) );
        assertEquals( "Summary", child.getPageItemById( "nextQuestion" ).getText() );
        clickAndSettle( child, "nextQuestion" );
        waitForShown( "challengevideo1_sum" );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "challengevideo1" );
        assertTrue( shows( page, "summary_01" ) );
        // the header has the challenge's title again
        String title = ( (ContentItem)find( CCAPlayer.playerContext.getPlayerFrame().getMainPanel().getNavPanel(), ContentItem.class ) ).getTextItem().getCurrentText();
        assertTrue( title, title.endsWith( "Challenge: The Late Report" ) );
    }
}
