/*
 * Drives a role play page through a test host started on rp1 or rp2 and checks how choices change
 * its RoleplayState. The first three tests record choices straight on the BranchContext's branch
 * state. The last one clicks them on the built branch pages. The tests then read the remaining
 * points, the lock, the attempt count and the items sorted into all, handled-well and to-improve
 * lists. The static helpers poll with settle and 50 ms sleeps, because Done's task runs away from
 * the event thread. Each test starts its own player, and the After method stops it and releases
 * AppSettings.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.templatePage.BranchContext;
import com.zenvinor.cca.awt.container.templatePage.RolePlayPage;
import com.zenvinor.cca.awt.container.templatePage.RoleplayState;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.PageItemInfo;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The role play (G2, 002 RolePlayPage and RoleplayState, with the BranchContext that carries its
 * state): rp1 has three branch pages (9 start points) and a pass share of 70% (6 points). A choice
 * of a branch page is recorded on the context's branch state, as the branch page does; it rates its
 * attribute and takes its rating's value off the points; Done shows the summary.
 */
public class RolePlayTest
{
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * host.
     */
    private final TestHost host = new TestHost();

    /**
     * Runs after each test, passed or failed, so a failed assertion still stops the player and
     * releases the settings before the next test starts.
     */
    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private RolePlayPage start() throws Exception
    {
        // The cast holds only for ids whose first page is a RolePlayPage, as rp1 and rp2 are in
        // these tests.
        RolePlayPage page = (RolePlayPage)host.startOn( "rp1" );
        // Settles before the page is handed out, so the test reads the context and state only
        // after the host has settled.
        settle();
        return page;
    }

    /**
     * collectItems fills three vectors made here; they come back in the order all, good, improve,
     * which the tests index as 0, 1 and 2.
     */
    private static Vector[] collect( RoleplayState state )
    {
        Vector all = new Vector(), good = new Vector(), improve = new Vector();
        state.collectItems( all, good, improve );
        return new Vector[] { all, good, improve };
    }

    /**
     * Turns items into their IDs so a list can be compared as one string: Vector.toString gives
     * the bracketed, comma-separated form, e.g. "[a_listen, a_ask]".
     */
    private static Vector ids( Vector items )
    {
        Vector ids = new Vector();
        for( int i = 0; i < items.size(); i++ )
        {
            ids.addElement( ( (ItemBase)items.elementAt( i ) ).getID() );
        }
        return ids;
    }

    /**
     * Looks a rating item up by ID among the state's rating items and returns its "state"
     * attribute as a string, or null when no rating has that ID.
     */
    private static String shownState( RoleplayState state, String ratingId )
    {
        ItemBase[] ratings = state.getRatingItems();
        for( int i = 0; i < ratings.length; i++ )
        {
            if( ratings[i].getID().equals( ratingId ) )
            {
                return ( (PageItemInfo)ratings[i] ).getAttributes().getString( "state" );
            }
        }
        return null;
    }

    private static boolean shown( RolePlayPage page, String id )
    {
        // The item must exist: an unknown id gives null, and the cast and call then throw instead
        // of returning false.
        return ( (Component)page.getPageItemById( id ) ).isVisible();
    }

    /** Clicks Done and waits (up to 5 s) for its task to show the given item, then until the task has ended (it shows the summary before the rest). */
    private static void done( RolePlayPage page, String id ) throws Exception
    {
        click( (Component)page.getPageItemById( "done" ) );
        // At most 100 rounds of 50 ms, so after about 5 s the loop gives up and the caller's
        // assertions fail rather than hang.
        for( int i = 0; i < 100 && !shown( page, id ); i++ )
        {
            Thread.sleep( 50 );
            settle();
        }
        // The item shows before the task has ended, so this waits for the rest of the task before
        // the caller asserts on the other items.
        waitForTasks();
    }

    @Test
    public void goodChoicesKeepThePointsAndShowAsHandledWell() throws Exception
    {
        RolePlayPage page = start();
        BranchContext context = page.getBranchContext();
        RoleplayState state = context.getRoleplayState();
        assertEquals( "three points per branch page", 9, state.getRemainingPoints() );
        // Recording on the branch state, as the branch page does, rates that page's attribute;
        // listen and ask are good choices, so no points go.
        context.getState().recordItem( "rp1_b1", "ch1_listen" );
        context.getState().recordItem( "rp1_b2", "ch2_ask" );
        // Still 9 after two choices: a good choice's rating takes nothing off the points.
        assertEquals( 9, state.getRemainingPoints() );
        assertTrue( state.isAvailable() );
        // Three attributes in all: the two chosen ones are handled well, none is to improve, and
        // a_close, not chosen on any page, is in neither list.
        Vector[] items = collect( state );
        assertEquals( 3, items[0].size() );
        assertEquals( "[a_listen, a_ask]", ids( items[1] ).toString() );
        assertTrue( items[2].isEmpty() );
        assertEquals( "1", shownState( state, "r_good" ) );

        done( page, "roleplay_summary" );
        assertTrue( shown( page, "roleplay_summary" ) );
        assertTrue( shown( page, "roleplay_attr_header" ) );
        assertEquals( "You handled these well:", ( (TextItemAwt)page.getPageItemById( "roleplay_attr_header" ) ).getBodyText() );
        // With nothing to improve, the improve header stays hidden while the handled-well header
        // shows.
        assertFalse( shown( page, "roleplay_attr_header_improve" ) );
        assertTrue( "the attributes handled well show", shown( page, "a_listen" ) && shown( page, "a_ask" ) );
        assertFalse( shown( page, "a_close" ) );
        assertTrue( "the rating items show", shown( page, "r_good" ) );
    }

    @Test
    public void aChoiceThatGoesWrongLocksTheRolePlayAndShowsAsToImprove() throws Exception
    {
        RolePlayPage page = start();
        BranchContext context = page.getBranchContext();
        RoleplayState state = context.getRoleplayState();
        // A single wrong choice on the first branch is enough to take 9 down to 6 and lock the
        // role play.
        context.getState().recordItem( "rp1_b1", "ch1_interrupt" );
        assertEquals( "a rating of 3 takes 3 points", 6, state.getRemainingPoints() );
        // Per the class's figures the pass share of 9 points is 6, so 6 remaining reaches the
        // threshold; locked also means not available.
        assertTrue( "6 of 9 is at the 70% threshold: locked", state.isLocked() );
        assertFalse( state.isAvailable() );
        assertEquals( "a failing rating shows as the alternative", "1", shownState( state, "r_alt" ) );
        assertEquals( "0", shownState( state, "r_fail" ) );
        // The wrong choice on rp1_b1 puts a_listen, the attribute that page rates, on the
        // to-improve list.
        assertEquals( "[a_listen]", ids( collect( state )[2] ).toString() );

        // Done waits for the improve header here, since the handled-well header stays hidden.
        done( page, "roleplay_attr_header_improve" );
        assertTrue( shown( page, "roleplay_attr_header_improve" ) );
        assertFalse( "no attribute handled well: no header", shown( page, "roleplay_attr_header" ) );
    }

    @Test
    public void theStateCarriesFromBranchToBranchUntilReset() throws Exception
    {
        RolePlayPage page = start();
        BranchContext context = page.getBranchContext();
        RoleplayState state = context.getRoleplayState();
        context.getState().recordItem( "rp1_b2", "ch2_guess" );
        assertEquals( "a rating of 2 takes 2 points", 7, state.getRemainingPoints() );
        assertFalse( "7 is above the threshold", state.isLocked() );
        // Marking the branch complete counts an attempt but leaves the points at 7.
        context.getState().setComplete( true );
        assertEquals( "a complete branch ends its attempt", 1, state.getAttempts() );
        // The 2 points lost on rp1_b2 carry over: a good choice on rp1_b3 leaves 7, because the
        // state lives on the context, not on one branch page.
        context.getState().recordItem( "rp1_b3", "ch3_confirm" );
        assertEquals( 7, state.getRemainingPoints() );
        // ch3_confirm adds a_close to the handled-well list, while ch2_guess earlier left a_ask to
        // improve.
        assertEquals( "[a_close]", ids( collect( state )[1] ).toString() );
        assertEquals( "[a_ask]", ids( collect( state )[2] ).toString() );
        // reset brings back all 9 points, zero attempts and empty lists.
        state.reset();
        assertEquals( 9, state.getRemainingPoints() );
        assertEquals( 0, state.getAttempts() );
        assertTrue( collect( state )[1].isEmpty() );
    }

    /** Waits until the page's item is shown (Done's task runs away from the event thread). */
    private static void waitShown( com.zenvinor.cca.awt.PageAwt page, String id ) throws Exception
    {
        // Unlike done, this does not wait for tasks; a caller that needs Done's task ended calls
        // waitForTasks itself.
        for( int i = 0; i < 100 && !( (Component)page.getPageItemById( id ) ).isVisible(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
    }

    /** Waits until the built page of that id (a branch page, or the role play again) is on show. */
    private static void waitForBuilt( String id ) throws Exception
    {
        // state() is the host's player state; the loop ends once its current page has the id, or
        // after about 5 s, when the assertion below fails showing both ids.
        for( int i = 0; i < 100 && !id.equals( state().getCurrentPage().getID() ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( id, state().getCurrentPage().getID() );
    }

    /**
     * rp2's branch pages are 002 RolePlayPage2s: Score, then the choices clicked on the page. The
     * wrong choice (rated 3) shows the customer's answer and its feedback, Continue goes back to
     * the role play with the conversation complete and the role play locked; the right one on the
     * next page keeps the points.
     */
    @Test
    public void choicesClickedOnTheBranchPageRateTheRolePlay() throws Exception
    {
        // rp2 has two branch pages, so it starts with 2 × 3 = 6 points.
        RolePlayPage page = (RolePlayPage)host.startOn( "rp2" );
        settle();
        RoleplayState state = page.getBranchContext().getRoleplayState();
        assertEquals( "three points per branch page", 6, state.getRemainingPoints() );
        // Score takes the player to the first branch page, which becomes the current page.
        click( (Component)page.getPageItemById( "score" ) );
        waitForBuilt( "rp2_b1" );
        // The branch is read from the state once it is current; the role play's own page object is
        // kept for its Score button later.
        com.zenvinor.cca.awt.PageAwt branch = state().getCurrentPage();
        Component done = (Component)branch.getPageItemById( "done" );
        // Done stays disabled until a choice is made; choose is the multiple choice test's helper.
        assertFalse( "Done waits for a choice", done.isEnabled() );
        MultiChoiceTest.choose( (com.zenvinor.cca.awt.container.templatePage.AssessmentPage)branch, "c1_interrupt" );
        settle();
        assertTrue( done.isEnabled() );
        click( done );
        // The answer shows first; waitForTasks then lets Done's task finish before the points are
        // checked.
        waitShown( branch, "resp_c1_interrupt" );
        waitForTasks();
        assertTrue( "the customer's answer", ( (Component)branch.getPageItemById( "resp_c1_interrupt" ) ).isVisible() );
        assertTrue( "the feedback", ( (Component)branch.getPageItemById( "fb_c1_interrupt" ) ).isVisible() );
        assertFalse( ( (Component)branch.getPageItemById( "resp_c1_listen" ) ).isVisible() );
        // 6 − 3 = 3, and 3 of 6 is 50%, under the 70% pass share, so the role play locks.
        assertEquals( "a rating of 3 takes 3 points", 3, state.getRemainingPoints() );
        assertTrue( state.isLocked() );
        // Continue is clicked only after waitForInput returns for it.
        waitForInput( (Component)branch.getPageItemById( "continue" ) );
        click( (Component)branch.getPageItemById( "continue" ) );
        waitForBuilt( "rp2" );
        assertEquals( "the conversation is complete", 1, state.getAttempts() );

        // The second Score goes to rp2_b2, the next branch page.
        waitForInput( (Component)page.getPageItemById( "score" ) );
        click( (Component)page.getPageItemById( "score" ) );
        waitForBuilt( "rp2_b2" );
        branch = state().getCurrentPage();
        MultiChoiceTest.choose( (com.zenvinor.cca.awt.container.templatePage.AssessmentPage)branch, "c2_ask" );
        settle();
        click( (Component)branch.getPageItemById( "done" ) );
        waitShown( branch, "fb_c2_ask" );
        assertTrue( ( (Component)branch.getPageItemById( "fb_c2_ask" ) ).isVisible() );
        assertEquals( "the right choice takes nothing", 3, state.getRemainingPoints() );
        waitForInput( (Component)branch.getPageItemById( "continue" ) );
        click( (Component)branch.getPageItemById( "continue" ) );
        waitForBuilt( "rp2" );
        // Two completed conversations give two attempts.
        assertEquals( 2, state.getAttempts() );
    }
}
