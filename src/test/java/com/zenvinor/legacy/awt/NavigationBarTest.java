package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player's navigation bar on the sample course (topic 1: pages 1 and 2, topic 2:
 * page 3): Next and Previous, clicked and by their arrow keys, move the page and the page
 * indicator; Previous is off on the first page; Next Topic goes to the next topic's first page.
 */
public class NavigationBarTest
{
    private final TestHost host = new TestHost();
    private NavigationBar bar;

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void theBarMovesThroughTheCourse() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        bar = (NavigationBar)find( applet, NavigationBar.class );
        NavigationState state = NavigationState.getInstance();
        TestHost.settle();

        // first page: no way back, Next on, "Page 1 ... 2"
        assertPlace( state, 0, 0 );
        assertFalse( bar.previousButton.isEnabled() );
        assertTrue( bar.nextButton.isEnabled() );
        assertTrue( bar.nextTopicButton.isEnabled() );
        // the one indicator (also the progress bar's), as it is drawn: its words one space apart
        assertEquals( "Page 1 / 2", bar.pageIndicator.getText().replaceAll( " +", " " ) );
        assertSame( bar.pageIndicator, applet.progressBar.getIndicator() );

        click( bar.nextButton );
        waitFor( state, 0, 1, 2 );
        assertTrue( bar.previousButton.isEnabled() );
        assertTrue( bar.pageIndicator.getText(), bar.pageIndicator.getText().startsWith( "Page 2 " ) );

        key( KeyEvent.VK_LEFT, InputEvent.ALT_MASK );
        waitFor( state, 0, 0, 2 );
        assertFalse( bar.previousButton.isEnabled() );

        key( KeyEvent.VK_RIGHT, InputEvent.ALT_MASK );
        waitFor( state, 0, 1, 2 );

        click( bar.previousButton );
        waitFor( state, 0, 0, 2 );

        // Next Topic: the second topic's first (and last) page; the question topic follows it
        click( bar.nextTopicButton );
        waitFor( state, 1, 0, 1 );
        assertEquals( "content/page3.htm", ( (com.zenvinor.legacy.io.course.ContentPage)state.getPageData() ).getHeader() );
        assertTrue( bar.pageIndicator.getText(), bar.pageIndicator.getText().startsWith( "Page 1 " ) );
        assertTrue( bar.pageIndicator.getText(), bar.pageIndicator.getText().endsWith( "/ 1" ) );
        assertTrue( bar.previousButton.isEnabled() );
        assertTrue( bar.nextTopicButton.isEnabled() );
        // laid out again (the window resized), Next Topic keeps its width
        bar.doLayout();
        int topicWidth = bar.nextTopicButton.getWidth();
        bar.doLayout();
        assertEquals( topicWidth, bar.nextTopicButton.getWidth() );
    }

    private static Component find( Container c, Class type )
    {
        Component[] parts = c.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( type.isInstance( parts[i] ) ) return parts[i];
            if( parts[i] instanceof Container )
            {
                Component inner = find( (Container)parts[i], type );
                if( inner != null ) return inner;
            }
        }
        return null;
    }

    /** A click of the learner's mouse on the button. */
    private void click( Component button ) throws Exception
    {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long now = System.currentTimeMillis();
        queue.postEvent( new MouseEvent( button, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_MASK, 5, 5, 1, false ) );
        queue.postEvent( new MouseEvent( button, MouseEvent.MOUSE_RELEASED, now + 1, InputEvent.BUTTON1_MASK, 5, 5, 1, false ) );
        TestHost.settle();
    }

    /** A key pressed in the player's window. */
    private void key( int code, int modifiers ) throws Exception
    {
        Component target = NavigationState.getInstance().getCurrentPage();
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new KeyEvent( target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED ) );
        TestHost.settle();
    }

    /** Waits for the move (on the button's task thread) and the bar's update after it (the indicator is updated last). */
    private void waitFor( NavigationState state, int topic, int page, int count ) throws Exception
    {
        String shows = "Page " + ( page + 1 ) + " ";
        String of = "/ " + count;
        long end = System.currentTimeMillis() + 10000;
        while( System.currentTimeMillis() < end && !( state.getTopicIndex() == topic && state.getPageIndex() == page
            && bar.pageIndicator.getText().startsWith( shows ) && bar.pageIndicator.getText().endsWith( of ) && state.getCurrentPage() != null
            && state.getCurrentPage().isShowing() ) )
        {
            Thread.sleep( 20 );
        }
        TestHost.settle();
        assertPlace( state, topic, page );
    }

    private static void assertPlace( NavigationState state, int topic, int page )
    {
        assertEquals( "topic", topic, state.getTopicIndex() );
        assertEquals( "page", page, state.getPageIndex() );
    }
}
