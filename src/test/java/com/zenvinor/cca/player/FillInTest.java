package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.EmbeddedTextPage;
import com.zenvinor.cca.awt.container.templatePage.FillInPage;
import com.zenvinor.cca.awt.item.FeedbackItemAwt;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import org.junit.After;
import org.junit.Test;

/**
 * Fill-in (F3, 002 FillInPage): the words for the blank of the stem are the answers of a
 * multiple-choice page with the fill-in prompt; a wrong word, Try Again, the right word. 002
 * EmbeddedTextPage puts the chosen word into the blank of its stem (002 EmbeddedTextItem).
 */
public class FillInTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    @Test
    public void wrongWordThenRightWord() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "fillin1" );
        assertTrue( page instanceof FillInPage );
        assertEquals( PlayerContext.resolveText( "M_FillIn_Prompt" ), page.getPromptText() );

        MultiChoiceTest.choose( page, "a_help" );
        click( MultiChoiceTest.item( page, "done" ) );
        MultiChoiceTest.waitAttempts( page, 1 );
        assertTrue( MultiChoiceTest.shown( page, "fb_incorrect" ) );
        assertFalse( page.isPassed() );

        MultiChoiceTest.tryAgain( page );
        MultiChoiceTest.choose( page, "a_next" );
        click( MultiChoiceTest.item( page, "done" ) );
        MultiChoiceTest.waitAttempts( page, 2 );
        assertTrue( MultiChoiceTest.shown( page, "fb_correct" ) );
        assertTrue( page.isPassed() );
        assertEquals( 100.0, page.score, 0.001 );
    }

    /** EmbeddedTextPage: the stem's blank ("|Dblank1 8") takes the chosen word once the question is answered. */
    @Test
    public void embeddedBlankTakesTheChosenWord() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "embed1" );
        assertTrue( page instanceof EmbeddedTextPage );
        FeedbackItemAwt stem = (FeedbackItemAwt)page.getPageItemsByCategory( "embedded" )[0];
        assertTrue( stem.getText().indexOf( "|Dblank1" ) >= 0 );
        MultiChoiceTest.choose( page, "a_next" );
        click( MultiChoiceTest.item( page, "done" ) );
        MultiChoiceTest.waitAttempts( page, 1 );
        assertTrue( MultiChoiceTest.shown( page, "fb_correct" ) );
        assertTrue( stem.getText(), stem.getText().indexOf( "|Xblank1 Next |x" ) >= 0 );
    }

    /** Page links (002 PageLinkItem): a pressed word stands in the blank at once, before Done; the next one replaces it. */
    @Test
    public void pageLinkPutsItsWordIntoTheBlankAtOnce() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "embed2" );
        FeedbackItemAwt stem = (FeedbackItemAwt)page.getPageItemsByCategory( "embedded" )[0];
        MultiChoiceTest.choose( page, "l_help" );
        settle();
        assertTrue( stem.getText(), stem.getText().indexOf( "|Xblank1 Help |x" ) >= 0 );
        MultiChoiceTest.choose( page, "l_next" );
        settle();
        assertTrue( stem.getText(), stem.getText().indexOf( "|Xblank1 Next |x" ) >= 0 );
        assertEquals( 0, page.getAttempts() );
    }
}
