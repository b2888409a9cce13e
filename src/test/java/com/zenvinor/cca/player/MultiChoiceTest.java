package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.ShuffledItemContainer;
import com.zenvinor.cca.awt.container.templatePage.AssessmentPage;
import com.zenvinor.cca.awt.container.templatePage.MultiChoiceContainer;
import com.zenvinor.cca.awt.item.AnswerButtonItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Multiple choice (F2, 002 MultiChoiceContainer with 002 AnswerButtonItem answers in a 006
 * ShuffledItemContainer): mc1 has one right answer (radio buttons: choosing one takes the other
 * back), mc2 two (check boxes, each answer scored), mcg1 pictures; the answers are shuffled and keep
 * their key.
 */
public class MultiChoiceTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    static Component item( AssessmentPage page, String id )
    {
        return (Component)page.getPageItemById( id );
    }

    /** A click on the answer's text (an answer takes clicks beside its button, not left of it); then the pointer leaves it. */
    static void choose( AssessmentPage page, String id ) throws Exception
    {
        final Component c = item( page, id );
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_PRESSED, now, 0, 40, 8, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_RELEASED, now, 0, 40, 8, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_CLICKED, now, 0, 40, 8, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_EXITED, now, 0, -1, -1, 0, false ) );
            }
        } );
    }

    static boolean chosen( AssessmentPage page, String id )
    {
        return ( (AnswerButtonItem)item( page, id ) ).isCorrect();
    }

    /** What the answer draws (its button, its mark and its text), as pixels. */
    static int[] drawn( AssessmentPage page, String id ) throws Exception
    {
        BufferedImage image = TestHost.drawn( item( page, id ) );
        return image.getRGB( 0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth() );
    }

    /** Waits (up to 5 s) until the page's item (a feedback) shows. */
    static boolean shown( AssessmentPage page, String id ) throws Exception
    {
        for( int i = 0; i < 100 && !item( page, id ).isVisible(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        return item( page, id ).isVisible();
    }

    /** Try Again, and waits (up to 5 s) until the page is ready for the next attempt (its Done button shows). */
    static void tryAgain( AssessmentPage page ) throws Exception
    {
        click( item( page, "tryAgain" ) );
        for( int i = 0; i < 100 && !item( page, "done" ).isVisible(); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertTrue( item( page, "done" ).isVisible() );
        waitForTasks();
    }

    /** Waits (up to 5 s) until the page's attempts reach the count. */
    static void waitAttempts( AssessmentPage page, int attempts ) throws Exception
    {
        for( int i = 0; i < 100 && page.getAttempts() != attempts; i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( attempts, page.getAttempts() );
        waitForTasks();
    }

    /** One answer: the answers are exclusive; wrong, Try Again, right; feedback, attempts and score. */
    @Test
    public void singleAnswerWrongThenRight() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mc1" );
        assertTrue( page instanceof MultiChoiceContainer );
        assertTrue( "one key makes it single-answer", page.isSingleItem() );
        choose( page, "a_next" );
        choose( page, "a_exit" );
        settle();
        assertTrue( chosen( page, "a_exit" ) );
        assertFalse( "choosing another answer takes the first back", chosen( page, "a_next" ) );

        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        assertTrue( shown( page, "fb_incorrect" ) );
        assertFalse( page.isPassed() );
        assertEquals( 0.0, page.getScore( true ), 0.001 );

        tryAgain( page );
        assertFalse( chosen( page, "a_exit" ) );
        choose( page, "a_back" );
        click( item( page, "done" ) );
        waitAttempts( page, 2 );
        assertTrue( shown( page, "fb_correct" ) );
        assertFalse( item( page, "fb_incorrect" ).isVisible() );
        assertTrue( page.isPassed() );
        assertEquals( 100.0, page.getScore( true ), 0.001 );
    }

    /** No answer is drawn chosen for being the key; a click draws it chosen, and the answer taken back is drawn as before. */
    @Test
    public void aClickDrawsTheAnswerChosen() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mc1" );
        int[] back = drawn( page, "a_back" );
        int[] exit = drawn( page, "a_exit" );
        choose( page, "a_exit" );
        settle();
        assertFalse( Arrays.equals( exit, drawn( page, "a_exit" ) ) );
        choose( page, "a_back" );
        settle();
        assertFalse( "the key is drawn chosen once chosen", Arrays.equals( back, drawn( page, "a_back" ) ) );
        assertTrue( "in its own font", Arrays.equals( exit, drawn( page, "a_exit" ) ) );
    }

    /** Picture answers: each answer shows its picture (80x60) beside its radio button; the key answer passes. */
    @Test
    public void pictureAnswers() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mcg1" );
        assertTrue( page.isSingleItem() );
        assertTrue( item( page, "a_circle" ).getPreferredSize().height >= 60 );
        assertTrue( item( page, "a_circle" ).getPreferredSize().width >= 80 );
        choose( page, "a_circle" );
        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        assertTrue( shown( page, "fb_correct" ) );
        assertTrue( page.isPassed() );
    }

    /** Several answers: each is scored, a missed key is partly right (partly correct feedback). */
    @Test
    public void multipleAnswersPartlyRight() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mc2" );
        assertFalse( "two keys make it multiple-answer", page.isSingleItem() );
        choose( page, "a_back" );
        choose( page, "a_print" );
        settle();
        assertTrue( "check boxes: both stay chosen", chosen( page, "a_back" ) && chosen( page, "a_print" ) );
        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        // the keys chosen, of the keys and answers chosen: Back of Back, Next, Print
        assertEquals( 100.0 / 3, page.score, 0.001 );
        assertFalse( page.isPassed() );
        assertFalse( page.isWrongAnswerState() );
        assertTrue( shown( page, "fb_partly" ) );
        assertFalse( item( page, "fb_incorrect" ).isVisible() );
    }

    /** Submitted with nothing chosen, a question scores 0: the wrong answer's feedback. */
    @Test
    public void nothingChosenIsWrong() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mc2" );
        click( item( page, "done" ) );
        waitAttempts( page, 1 );
        assertEquals( 0.0, page.score, 0.001 );
        assertTrue( page.isWrongAnswerState() );
        assertTrue( shown( page, "fb_incorrect" ) );
    }

    /** SHUFFLE_DISABLED keeps the authored order, each answer with its own key. */
    @Test
    public void shuffleDisabledKeepsTheAuthoredOrder() throws Exception
    {
        AppSettings.getInstance().put( "SHUFFLE_DISABLED", "true" );
        AssessmentPage page = (AssessmentPage)host.startOn( "mc2" );
        Vector answers = ( (ShuffledItemContainer)find( page, ShuffledItemContainer.class ) ).getItems();
        String[] ids = { "a_back", "a_next", "a_print", "a_zoom" };
        for( int i = 0; i < ids.length; i++ )
        {
            PageItemAwt answer = (PageItemAwt)answers.elementAt( i );
            assertEquals( ids[i], answer.getID() );
            assertEquals( i < 2, ( (AnswerButtonItem)answer ).isCorrectItem() );
        }
    }

    /** Shuffled on the page: whatever the order, the two keys stay with Back and Next. */
    @Test
    public void shuffledAnswersKeepTheirKeys() throws Exception
    {
        AssessmentPage page = (AssessmentPage)host.startOn( "mc2" );
        Vector answers = ( (ShuffledItemContainer)find( page, ShuffledItemContainer.class ) ).getItems();
        assertEquals( 4, answers.size() );
        int keys = 0;
        for( int i = 0; i < answers.size(); i++ )
        {
            AnswerButtonItem answer = (AnswerButtonItem)answers.elementAt( i );
            boolean key = answer.getID().equals( "a_back" ) || answer.getID().equals( "a_next" );
            assertEquals( key, answer.isCorrectItem() );
            keys += key ? 1 : 0;
        }
        assertEquals( 2, keys );
    }
}
