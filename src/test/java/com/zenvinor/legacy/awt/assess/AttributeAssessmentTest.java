package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.TestHost;

import org.junit.After;
import org.junit.Test;

/**
 * J7: the sample's attribute self-assessment (AttributeSummaryPage, a SelfAssessmentSummaryPage2):
 * Next opens its outcome page; the chosen option's points go to the attribute's row, which the
 * summary shows as its result.
 */
public class AttributeAssessmentTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void chosenPointsShowOnTheAttribute() throws Exception
    {
        SelfAssessmentSummaryPage2 summary = (SelfAssessmentSummaryPage2)RatingTest.openPage( host, SelfAssessmentSummaryPage2.class );
        RolePlayScreen select = RolePlayTest.next( host, summary );
        assertTrue( select instanceof AssessOutcomePage );
        RolePlayTest.choose( select, 1 );
        RolePlayTest.next( host, summary );
        assertSame( summary, RolePlayTest.shown( summary ) );
        String texts = RolePlayTest.visibleTexts( summary );
        assertTrue( texts, texts.startsWith( "Your self-assessment result:" ) );
        assertTrue( texts, texts.contains( "- Patience:  3" ) );
    }
}
