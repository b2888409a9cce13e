/*
 * Drives the self-assessment summary page through a TestHost. resultFor opens the summary and uses
 * Next to reach its select page. It then picks one option, goes back with Next and returns the
 * summary's visible text. Each test checks which feedback range that option's points chose. The
 * low-points test also checks that Next then leaves the finished page.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;

import org.junit.After;
import org.junit.Test;

/**
 * J7: the sample's self-assessment (QuadrantSummaryPage, a SelfAssessmentSummaryPage): Next opens
 * its select page; the chosen option's points pick the range whose feedback the summary shows, and
 * the summary is then done (Next goes on).
 */
public class SelfAssessmentTest
{
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        // Runs after every test, even a failed one, so no player carries over into the next test.
        host.stop();
    }

    private String resultFor( int option ) throws Exception
    {
        SelfAssessmentSummaryPage summary = (SelfAssessmentSummaryPage)RatingTest.openPage( host, SelfAssessmentSummaryPage.class );
        assertEquals( "Self-assessment: how do you deal with an upset customer? Select Next to begin.\n", RolePlayTest.visibleTexts( summary ) );
        // While the summary is not finished, Next returns its select page instead of leaving it.
        RolePlayScreen select = RolePlayTest.next( host, summary );
        assertTrue( select instanceof AssessSelectPage );
        assertFalse( select.hasBranching() );
        // Option indexes are zero-based; the tests use 0 for low points and 2 for high points.
        RolePlayTest.choose( select, option );
        // The second Next must bring back the same summary object, now finished.
        RolePlayTest.next( host, summary );
        assertSame( summary, RolePlayTest.shown( summary ) );
        assertTrue( summary.isFinished() );
        return RolePlayTest.visibleTexts( summary );
    }

    @Test
    public void lowPointsGiveTheFirstRange() throws Exception
    {
        String texts = resultFor( 0 );
        assertTrue( texts, texts.contains( "You stay calm with upset customers: keep listening first." ) );
        assertFalse( texts, texts.contains( "Upset customers unsettle you" ) );
        assertTrue( texts, texts.startsWith( "Your self-assessment result:" ) );
        // done: Next leaves the page
        Object page = NavigationState.getInstance().getCurrentPage();
        // advance runs asynchronously, so the loop polls up to 100 times at 50 ms (about 5 s)
        // until the current page differs from the one captured before.
        host.applet.advance();
        for( int i = 0; i < 100 && NavigationState.getInstance().getCurrentPage() == page; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( NavigationState.getInstance().getCurrentPage() != page );
    }

    @Test
    public void highPointsGiveTheSecondRange() throws Exception
    {
        String texts = resultFor( 2 );
        assertTrue( texts, texts.contains( "Upset customers unsettle you: try the role play again and practise listening first." ) );
    }
}
