/*
 * Tests three question pages opened by number through ShortAnswerTest.openQuestion: a one-choice
 * page of radio boxes, a checklist of check boxes and an option select on a KeyNavigationBar. Each
 * test sets the answer directly on the AWT components, presses Done through the shared done
 * helper, then checks the feedback text, the page status and whether the inputs were disabled. The
 * done helper is also used by RatingTest and MatchingTest. Each test's player is stopped
 * afterwards in stopPlayer.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Checkbox;

import org.junit.After;
import org.junit.Test;

/**
 * J2: the sample's multiple-choice page (one choice: radio boxes) and checklist (ChecklistPage
 * makes its options check boxes): nothing chosen and a wrong choice are wrong, exactly the right
 * options are right; the last attempt ends the question.
 */
public class MultiChoiceTest
{
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own host and
     * player.
     */
    private final TestHost host = new TestHost();

    /**
     * Runs after every test, including failed ones, so a player is never left running into the
     * next test.
     */
    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /**
     * Finds the page's button named DoneButton and fires it as a press would, then calls
     * AppletHost.settle so the caller's checks of feedback and status run afterwards.
     */
    static void done( AssessPlayerFrame page ) throws Exception
    {
        TestHost.button( page, "DoneButton" ).fireAction();
        AppletHost.settle();
    }

    @Test
    public void oneChoice() throws Exception
    {
        AssessPlayerFrame page = ShortAnswerTest.openQuestion( host, 1 );
        assertTrue( page instanceof MultiChoiceScreen );
        ChoiceItem choice = (ChoiceItem)page.getContainers()[0];
        Checkbox[] options = choice.getOptions();
        assertEquals( "Next", options[1].getLabel() );
        // A non-null CheckboxGroup makes AWT show the options as radio boxes, where only one can
        // be on.
        assertTrue( options[0].getCheckboxGroup() != null );

        options[2].setState( true );
        done( page );
        assertEquals( "Not quite: that button does not take you to the next page.", ShortAnswerTest.shownFeedback( page ) );
        // Within a CheckboxGroup, turning option 1 on turns option 2 off, which the next line
        // checks.
        options[1].setState( true );
        assertFalse( options[2].getState() );
        done( page );
        assertEquals( "Right: Next takes you to the next page.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
        // Once the right answer ends the question, the options are disabled.
        assertFalse( options[0].isEnabled() );
    }

    @Test
    public void checklistEmptyThenPartlyRightUsesUpTheAttempts() throws Exception
    {
        AssessPlayerFrame page = ShortAnswerTest.openQuestion( host, 2 );
        Checkbox[] options = ( (ChoiceItem)page.getContainers()[0] ).getOptions();
        // No group here: the checklist's options are independent check boxes.
        assertNull( options[0].getCheckboxGroup() );

        // Done with nothing checked is the first attempt and counts as wrong, leaving the page in
        // STATE_RETRY.
        done( page );
        assertEquals( "Not quite: look at the navigation bar again.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_RETRY, page.getStatus() );
        // Only option 0 of the two right options is checked, so this second attempt is still
        // wrong.
        options[0].setState( true );
        done( page );
        // two attempts, both wrong: the question is over
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
        assertFalse( page.isLastAnswerCorrect() );
        assertEquals( 2, page.getAttempts() );
    }

    /** The option select (015 OptionSelectItem on a KeyNavigationBar): a click picks a choice, the arrow keys move it. */
    @Test
    public void optionSelect() throws Exception
    {
        AssessPlayerFrame page = ShortAnswerTest.openQuestion( host, 3 );
        OptionSelectItem option = (OptionSelectItem)page.getContainers()[0];
        com.zenvinor.legacy.awt.KeyNavigationBar bar = (com.zenvinor.legacy.awt.KeyNavigationBar)option.getComponent( 1 );
        assertFalse( bar.isActive() );
        // Picks index 2 directly, then sends a released right-arrow key to the bar, which moves
        // the choice to index 3.
        bar.select( 2 );
        bar.dispatchEvent( new java.awt.event.KeyEvent( bar, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_RIGHT, java.awt.event.KeyEvent.CHAR_UNDEFINED ) );
        assertEquals( 3, bar.getSelectedIndex() );
        done( page );
        // This question gives the same thanks whatever is chosen, and the bar is disabled after
        // Done.
        assertEquals( "Thank you for your answer.", ShortAnswerTest.shownFeedback( page ) );
        assertFalse( bar.isEnabled() );
    }

    @Test
    public void checklistRight() throws Exception
    {
        AssessPlayerFrame page = ShortAnswerTest.openQuestion( host, 2 );
        Checkbox[] options = ( (ChoiceItem)page.getContainers()[0] ).getOptions();
        // Exactly options 0 and 1 on, the checklist's right set, is right on the first attempt.
        options[0].setState( true );
        options[1].setState( true );
        done( page );
        assertEquals( "Right: Back and Next are on the navigation bar.", ShortAnswerTest.shownFeedback( page ) );
        assertTrue( page.isLastAnswerCorrect() );
    }
}
