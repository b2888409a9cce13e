package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.AudioFeedbackPage;
import com.zenvinor.cca.awt.item.RateItemAwt;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import standin.sound.SoundLineProvider;

/**
 * Rating pages (F9, F10). rating1 (RatingPage): each statement is rated on its Likert scale with
 * the mouse (a click on a point) or the keys (Left, Right), and Submit works only once all are
 * rated; it gives the page's feedback. audiofb1 (AudioFeedbackPage): one rating is chosen (the
 * one chosen before lets go), Get Feedback shows that rating's feedback, which plays its clip.
 */
public class RatingTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** A user's click (press, release, click) at x, y of the component. */
    static void clickAt( final Component c, final int x, final int y ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                long now = System.currentTimeMillis();
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_PRESSED, now, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
                c.dispatchEvent( new MouseEvent( c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
            }
        } );
        settle();
    }

    /** A key let go on the component (the item with the focus). */
    static void key( final Component c, final int code ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED ) );
            }
        } );
        settle();
    }

    @Test
    public void ratingPageTakesMouseAndKeysAndSubmitsOnceAllAreRated() throws Exception
    {
        PageAwt page = host.startOn( "rating1" );
        Component first = page.getPageItemById( "rate_1" );
        Component second = page.getPageItemById( "rate_2" );
        Component submit = page.getButton( "getFeedback", null );
        assertFalse( "Submit waits for the ratings", submit.isEnabled() );
        // the scale starts 4 + 360 px in (insetX, likertXOffset) and takes the rest of the 700 px:
        // its 340 px hold the points at 56, 112 ... 280
        clickAt( first, 4 + 360 + 4 * 56, first.getHeight() / 2 );
        assertFalse( "one statement of two is rated", submit.isEnabled() );
        key( second, KeyEvent.VK_RIGHT );
        key( second, KeyEvent.VK_RIGHT );
        key( second, KeyEvent.VK_LEFT );
        assertTrue( "both are rated", submit.isEnabled() );
        clickAt( submit, 5, 5 );
        Component thanks = page.getPageItemById( "fb_rated" );
        for( int i = 0; i < 40 && !thanks.isVisible(); i++ )
        {
            Thread.sleep( 50 );
            settle();
        }
        assertTrue( "the page's feedback shows", thanks.isVisible() );
        assertFalse( "Submit hides once used", submit.isVisible() );
        assertFalse( "the scales take no more input", first.isEnabled() || second.isEnabled() );
    }

    @Test
    public void audioFeedbackPageShowsTheChosenRatingsFeedbackWithItsClip() throws Exception
    {
        AudioFeedbackPage page = (AudioFeedbackPage)host.startOn( "audiofb1" );
        RateItemAwt fair = (RateItemAwt)page.getPageItemById( "rate_fair" );
        RateItemAwt good = (RateItemAwt)page.getPageItemById( "rate_good" );
        Component feedback = page.getButton( "getFeedback", null );
        assertFalse( feedback.isEnabled() );
        // the text of a rating lies under its radio: insetY 4 + radio 20 + padY 4
        clickAt( fair, fair.getWidth() / 2, 30 );
        assertSame( fair, page.getSelectedItem() );
        assertTrue( feedback.isEnabled() );
        clickAt( good, good.getWidth() / 2, 30 );
        assertSame( good, page.getSelectedItem() );
        assertTrue( good.isCorrect() && !fair.isCorrect() );
        long before = SoundLineProvider.getBytesWritten();
        clickAt( feedback, 5, 5 );
        for( int i = 0; i < 100 && ( SoundLineProvider.getBytesWritten() == before || feedback.isVisible() ); i++ )
        {
            Thread.sleep( 50 );
            settle();
        }
        assertTrue( page.getPageItemById( "fb_good" ).isVisible() );
        assertFalse( page.getPageItemById( "fb_fair" ).isVisible() || page.getPageItemById( "fb_poor" ).isVisible() );
        assertFalse( "the button hides once it has given the feedback", feedback.isVisible() );
        assertTrue( "the feedback's clip plays", SoundLineProvider.getBytesWritten() > before );
    }

    /** The rating of a statement (its scale's, 0 for none). */
    private static int rating( Component statement ) throws Exception
    {
        java.lang.reflect.Field scale = com.zenvinor.cca.awt.item.LikertItem.class.getDeclaredField( "radioGroup" );
        scale.setAccessible( true );
        return ( (com.zenvinor.cca.awt.item.LikertRatingItem)scale.get( statement ) ).getRating();
    }

    /** A click on a point of a scale gives its statement the keyboard focus: the arrow keys then go on from the click. */
    @Test
    public void clickedStatementTakesTheKeys() throws Exception
    {
        PageAwt page = host.startOn( "rating1" );
        Component first = page.getPageItemById( "rate_1" );
        clickAt( first, 4 + 360 + 2 * 56, first.getHeight() / 2 );
        waitForFocus( first );
        assertTrue( first.hasFocus() );
        key( java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), KeyEvent.VK_RIGHT );
        assertEquals( 3, rating( first ) );
    }
}
