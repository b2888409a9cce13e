package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.templatePage.BranchPage;
import com.zenvinor.cca.awt.container.templatePage.RolePlayPage;
import com.zenvinor.cca.awt.container.templatePage.RoleplayState;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * The branch pages of the role play rp1 (G1, 002 BranchPage): Score or Explore leads to the branch
 * page of the current conversation, whose html page (through rpWrapper.htm) the host shows. A choice
 * comes back as rpWrapper.htm's script hands it on: the page on show takes it (setParameters) and
 * the player goes on (next()). A choice leads to its child page (the customer's answer and the
 * feedback); "0" as the child page ends the branch. Scored, the choice rates the role play; the
 * correct choice ends the conversation at once, a wrong one leads to its feedback and back to the
 * role play with the conversation still to do.
 */
public class BranchPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private RolePlayPage start() throws Exception
    {
        RolePlayPage page = (RolePlayPage)host.startOn( "rp1" );
        settle();
        return page;
    }

    /** What rpWrapper.htm's choose(...) does when the learner clicks a choice of the branch html. */
    private static void choose( final String branch, final String item, final String childPage ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                ( (BranchPage)state().getCurrentPage() ).setParameters( branch, item, childPage, "false" );
                state().next();
            }
        } );
        settle();
    }

    /** Waits until the built page of that id (a branch page, or the role play again) is on show. */
    private static void waitFor( String id ) throws Exception
    {
        for( int i = 0; i < 100 && !id.equals( state().getCurrentPage().getID() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( id, state().getCurrentPage().getID() );
    }

    private String lastDocument()
    {
        return host.shownDocuments.lastElement().toString();
    }

    @Test
    public void aWrongScoredChoiceLeadsToItsFeedbackAndBackToTheRolePlay() throws Exception
    {
        RolePlayPage page = start();
        RoleplayState rp = page.getBranchContext().getRoleplayState();
        click( (Component)page.getPageItemById( "score" ) );
        waitFor( "rp1_b1" );
        assertTrue( lastDocument(), lastDocument().contains( "assets/html/rpWrapper.htm?x-location=" ) );
        assertTrue( lastDocument(), lastDocument().contains( "output/lesson1/branch/rp1_b1.htm" ) );
        assertTrue( "scored", lastDocument().contains( "x-score=false" ) );
        assertTrue( "outside the test", lastDocument().contains( "x-test=false" ) );
        assertFalse( "a branch page keeps Next to its html page", state().isNextEnabled() );

        choose( "rp1_b1", "ch1_interrupt", "rp1_b1_interrupt" );
        waitFor( "rp1_b1_interrupt" );
        assertTrue( lastDocument(), lastDocument().contains( "branch/rp1_b1_interrupt.htm" ) );
        assertEquals( "rated 3: three points off", 6, rp.getRemainingPoints() );
        assertTrue( rp.isLocked() );

        choose( null, null, "0" );
        waitFor( "rp1" );
        assertEquals( "the conversation is still to do", 0, rp.getAttempts() );
        assertFalse( "the role play is failed", rp.isAvailable() );
    }

    @Test
    public void theCorrectChoiceEndsTheConversationAndScoreGoesOnWithTheNext() throws Exception
    {
        RolePlayPage page = start();
        RoleplayState rp = page.getBranchContext().getRoleplayState();
        click( (Component)page.getPageItemById( "score" ) );
        waitFor( "rp1_b1" );
        choose( "rp1_b1", "ch1_listen", "rp1_b1_listen" );
        waitFor( "rp1" );
        assertEquals( 1, rp.getAttempts() );
        assertEquals( 9, rp.getRemainingPoints() );

        waitForInput( (Component)page.getPageItemById( "score" ) );
        click( (Component)page.getPageItemById( "score" ) );
        waitFor( "rp1_b2" );
        choose( "rp1_b2", "ch2_guess", "rp1_b2_guess" );
        waitFor( "rp1_b2_guess" );
        choose( null, null, "0" );
        waitFor( "rp1" );
        assertEquals( 7, rp.getRemainingPoints() );
        assertFalse( rp.isLocked() );
        assertEquals( 1, rp.getAttempts() );
    }

    @Test
    public void exploringShowsTheFeedbackUnratedAndEndsTheConversation() throws Exception
    {
        RolePlayPage page = start();
        RoleplayState rp = page.getBranchContext().getRoleplayState();
        click( (Component)page.getPageItemById( "explore" ) );
        waitFor( "rp1_b1" );
        assertTrue( "not scored", lastDocument().contains( "x-score=true" ) );
        choose( "rp1_b1", "ch1_interrupt", "rp1_b1_interrupt" );
        waitFor( "rp1_b1_interrupt" );
        assertEquals( "exploring rates nothing", 9, rp.getRemainingPoints() );
        choose( null, null, "0" );
        waitFor( "rp1" );
        assertEquals( 1, rp.getAttempts() );
    }
}
