/*
 * Tests the short answer pages by starting the player on a named page through TestHost and acting
 * as a user would. Synthetic key events go into the answer field on the AWT event thread, and
 * clicks go to buttons found by id. Each test then reads visibility, editability, attempts, score
 * and the caret thread's state. The static type and key helpers are package-visible, so other
 * tests can drive a text field the same way.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.ShortAnswerPage;
import com.zenvinor.cca.awt.item.InputTextItem;
import com.zenvinor.cca.awt.item.TextAreaItem;
import com.zenvinor.cca.awt.item.TextInputItem;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The short answer questions: sa1 (an input text item with its own caret; Enter
 * submits), canned1 (a masked field and the canned result pictures) and showme1 (a field as wide
 * as its answers and the Show Me button), driven as a user would: keys into the field, clicks on
 * Submit, Try Again and Show Me.
 */
public class ShortAnswerTest
{
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own host.
     */
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        // Runs after every test, so no player outlives the test that started it.
        host.stop();
    }

    /** Presses, types and releases the key of each character, as the keyboard gives them to the field. */
    static void type( final Component field, final String text ) throws Exception
    {
        // For 'P' and 'p' alike the extended key code is VK_P with no shift modifier, so the
        // letter's case comes only from the typed character.
        for( final char ch : text.toCharArray() )
        {
            key( field, KeyEvent.getExtendedKeyCodeForChar( ch ), ch );
        }
        // Settles once after the last character, so the caller reads the field after the queued
        // work has run.
        settle();
    }

    /**
     * Sends one key as press, typed and release on the event thread; invokeAndWait blocks the
     * caller until the field has handled all three.
     */
    static void key( final Component field, final int code, final char ch ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                // dispatchEvent delivers straight to the field, so the field need not hold the
                // focus.
                field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_PRESSED, now, 0, code, ch ) );
                // AWT requires a KEY_TYPED event to carry VK_UNDEFINED as its key code; any other
                // code makes the KeyEvent constructor throw IllegalArgumentException.
                field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch ) );
                field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_RELEASED, now, 0, code, ch ) );
            }
        } );
    }

    private static void enter( Component field ) throws Exception
    {
        // On sa1 this Enter submits the answer; on showme1 the field refuses it.
        key( field, KeyEvent.VK_ENTER, '\n' );
        settle();
    }

    private static void press( PageAwt page, String id ) throws Exception
    {
        // Clicks the item, then waits for the player's queued tasks, so the asserts see the
        // click's result.
        click( page.getPageItemById( id ) );
        waitForTasks();
    }

    private static boolean shows( PageAwt page, String id )
    {
        return page.getPageItemById( id ).isVisible();
    }

    private static TextInputItem textInput( PageAwt page )
    {
        // Returns the first TextInputItem among the page items, or null if there is none. Tests
        // use it to read the plain answer that sits behind a masked field.
        for( Object item : page.getPageItems() )
        {
            if( item instanceof TextInputItem )
            {
                return (TextInputItem)item;
            }
        }
        return null;
    }

    @Test
    public void wrongAnswerShowsItsFeedbackAndTryAgainThenTheRightOnePasses() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "sa1" );
        InputTextItem field = (InputTextItem)find( page, InputTextItem.class );
        type( field, "london" );
        enter( field );
        // The answer "london" shows the general incorrect feedback together with its own feedback,
        // and the field locks.
        assertTrue( shows( page, "fb_incorrect" ) && shows( page, "fb_london" ) && shows( page, "tryAgain" ) );
        assertFalse( shows( page, "fb_correct" ) || field.getEditable() );
        assertEquals( 1, page.getAttempts() );

        // Try Again empties and unlocks the field and hides the feedback, but keeps the attempt
        // count, which reaches 2 below.
        press( page, "tryAgain" );
        assertEquals( "", field.getInputText() );
        assertTrue( field.getEditable() && shows( page, "prompt_std" ) );
        assertFalse( shows( page, "fb_london" ) || shows( page, "fb_incorrect" ) );

        // Upper case "PARIS" passes, so sa1 compares answers without regard to case.
        type( field, "PARIS" );
        enter( field );
        assertTrue( shows( page, "fb_correct" ) && page.isPassed() );
        assertEquals( 2, page.getAttempts() );
        assertEquals( 100.0, page.score, 0.0 );
        // After a pass, neither Try Again nor Submit is offered.
        assertFalse( shows( page, "tryAgain" ) || shows( page, "done" ) );
    }

    @Test
    public void anEmptyAnswerIsAWrongAttempt() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "sa1" );
        // Enter with nothing typed still counts as an attempt, but it matches no answer, so no
        // answer-specific feedback shows.
        enter( find( page, InputTextItem.class ) );
        assertTrue( shows( page, "fb_incorrect" ) && shows( page, "tryAgain" ) );
        assertFalse( shows( page, "fb_london" ) );
        assertEquals( 1, page.getAttempts() );
    }

    /** The answer rule: graded answers first, then the ungraded ones for their feedback; the page's caseSensitive. */
    @Test
    public void typedAnswerIsComparedWithTheGradedThenTheUngradedAnswers() throws Exception
    {
        final ShortAnswerPage page = (ShortAnswerPage)host.startOn( "sa1" );
        InputTextItem field = (InputTextItem)find( page, InputTextItem.class );
        // "Paris " fails, so a trailing space is not trimmed. "London" matches only an ungraded
        // answer, which gives feedback but no pass.
        String[] answers = { "Paris", "paris", "Lyon", "London", "Paris " };
        boolean[] passes = { true, true, false, false, false };
        for( int i = 0; i < answers.length; i++ )
        {
            // updateText sets the answer without keys or Enter, and isPassed is read at once, so
            // grading follows the field's current text.
            field.updateText( answers[i] );
            assertEquals( answers[i], passes[i], page.isPassed() );
        }
    }

    @Test
    public void cannedImagesUnlockByTheResultAndTheFieldIsMasked() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "canned1" );
        TextAreaItem field = (TextAreaItem)find( page, TextAreaItem.class );
        Component correct = page.getPageItemById( "cgi_01" );
        Component incorrect = page.getPageItemById( "igi_01" );
        // Before any answer, both result pictures are on show but disabled.
        assertTrue( correct.isVisible() && incorrect.isVisible() );
        assertFalse( correct.isEnabled() || incorrect.isEnabled() );

        type( field, "open door" );
        // The nine characters of "open door" appear as nine asterisks, while the text input keeps
        // the plain text.
        assertEquals( "*********", field.getText() );
        assertEquals( "open door", textInput( page ).getInputText() );
        // On canned1, Submit is a click on "done" rather than Enter.
        press( page, "done" );
        // a wrong answer with an attempt left: the pictures stay locked
        assertTrue( shows( page, "fb_incorrect" ) && shows( page, "tryAgain" ) );
        // With an attempt left, neither picture unlocks after a wrong answer.
        assertFalse( correct.isEnabled() || incorrect.isEnabled() );

        press( page, "tryAgain" );
        type( field, "open sesame" );
        press( page, "done" );
        assertTrue( shows( page, "fb_correct" ) && page.isPassed() );
        // A pass unlocks only the correct picture and shows the answer item.
        assertTrue( correct.isEnabled() );
        assertFalse( incorrect.isEnabled() );
        assertTrue( shows( page, "answer_01" ) );
    }

    @Test
    public void lastWrongAttemptUnlocksTheIncorrectImage() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "canned1" );
        Component field = find( page, TextAreaItem.class );
        type( field, "abc" );
        press( page, "done" );
        press( page, "tryAgain" );
        type( field, "xyz" );
        press( page, "done" );
        // The second wrong attempt is the last one: the incorrect picture unlocks and Try Again
        // stays hidden.
        assertEquals( 2, page.getAttempts() );
        assertTrue( page.getPageItemById( "igi_01" ).isEnabled() );
        assertFalse( page.getPageItemById( "cgi_01" ).isEnabled() || shows( page, "tryAgain" ) );
    }

    @Test
    public void showMeFillsInTheAnswer() throws Exception
    {
        PageAwt page = host.startOn( "showme1" );
        TextAreaItem field = (TextAreaItem)find( page, TextAreaItem.class );
        type( field, "dir" );
        // Typing a wrong command ("dir") brings up the hint.
        assertTrue( shows( page, "hint_01" ) );
        press( page, "showMe" );
        // Show Me writes "ls -l" into both the visible field and the text input, then locks the
        // field and hides Show Me and the hint.
        assertEquals( "ls -l", field.getText() );
        assertEquals( "ls -l", textInput( page ).getInputText() );
        assertFalse( field.isEnabled() || field.isEditable() );
        assertFalse( shows( page, "showMe" ) || shows( page, "hint_01" ) );
    }

    /**
     * A field that does not scroll takes no character that would reach past its width
     * (WidthLimitedDocument): what it keeps of the typed text lies inside its width.
     */
    @Test
    public void fieldTakesNoTextWiderThanItself() throws Exception
    {
        PageAwt page = host.startOn( "showme1" );
        TextAreaItem field = (TextAreaItem)find( page, TextAreaItem.class );
        // Typed text of 46 characters, far more than the field can show.
        String typed = "abcdefghijklmnopqrstuvwxyz0123456789abcdefghij";
        type( field, typed );
        String kept = field.getText();
        // The kept text must be longer than 10 characters and a prefix of what was typed.
        assertTrue( kept.length() > 10 && typed.startsWith( kept ) );
        // Each caret position up to and including the end, where i equals the length, must lie
        // inside the field's width.
        for( int i = 0; i <= kept.length(); i++ )
        {
            assertTrue( field.modelToView( i ).x <= field.getWidth() );
        }
    }

    /** The field refuses a line break (Enter): its answer stays one line. */
    @Test
    public void fieldRefusesALineBreak() throws Exception
    {
        PageAwt page = host.startOn( "showme1" );
        TextAreaItem field = (TextAreaItem)find( page, TextAreaItem.class );
        type( field, "ls" );
        // Enter with no settle of its own; the next type call settles. If the line break were
        // taken, the text would not read "ls -l".
        key( field, KeyEvent.VK_ENTER, '\n' );
        type( field, " -l" );
        assertEquals( "ls -l", field.getText() );
        assertEquals( "ls -l", textInput( page ).getInputText() );
    }

    /** The live thread of the input fields' shared caret (009 CaretBlinkThread). */
    private static Thread caretThread()
    {
        // Looks up the caret thread by name among all live threads.
        for( Thread t : Thread.getAllStackTraces().keySet() )
        {
            if( "__CARET_TASK".equals( t.getName() ) && t.isAlive() )
            {
                return t;
            }
        }
        return null;
    }

    /** The field with the focus blinks its caret (the thread sleeps between blinks); without the focus the caret waits. */
    @Test
    public void focusedFieldBlinksItsCaret() throws Exception
    {
        PageAwt page = host.startOn( "sa1" );
        final Component field = find( page, InputTextItem.class );
        final Component submit = page.getPageItemById( "done" );
        // The focus request runs on the event thread, and waitForFocus holds until the field owns
        // the focus.
        EventQueue.invokeAndWait( new Runnable() { public void run() { field.requestFocus(); } } );
        waitForFocus( field );
        // Polls up to 100 times with a 50 ms sleep each, about 5 s plus settle time, until the
        // caret thread sits in a timed sleep between blinks.
        for( int i = 0; i < 100 && caretThread().getState() != Thread.State.TIMED_WAITING; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertTrue( field.hasFocus() );
        assertEquals( Thread.State.TIMED_WAITING, caretThread().getState() );

        // Moving the focus to Submit leaves no focused field, so the caret thread should move to
        // an untimed WAITING state.
        EventQueue.invokeAndWait( new Runnable() { public void run() { submit.requestFocus(); } } );
        waitForFocus( submit );
        for( int i = 0; i < 100 && caretThread().getState() != Thread.State.WAITING; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( Thread.State.WAITING, caretThread().getState() );
    }
}
