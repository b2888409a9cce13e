/*
 * Answers the short answer question by setting the page's text area and firing its Done button. It
 * then reads the visible feedback and the page status. openQuestion, find and shownFeedback are
 * package-level helpers that other tests in this package reuse. openQuestion starts the player,
 * goes to a page and waits for it to be shown. find and shownFeedback search the components and
 * items of the page it returns.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.AutoHeightTextArea;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;
import java.awt.Container;

import org.junit.After;
import org.junit.Test;

/**
 * J1: the sample's short answer page (015 ShortAnswerPage, topic "Questions"): a wrong answer
 * shows the wrong-answer feedback and leaves a try; the right one (case and blanks ignored) ends
 * the question with the right-answer feedback.
 */
public class ShortAnswerTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** Starts the player and goes to page p of the sample's question topic (lesson 1, topic 3). */
    static AssessPlayerFrame openQuestion( TestHost host, int p ) throws Exception
    {
        host.startPlayer();
        // The indexes are zero-based: lesson 0, topic 2 and page p.
        PlayerController.getInstance().goTo( 0, 2, p, true );
        // Polls up to about 5 s for an AssessPlayerFrame. If some other page is still current
        // after that, the cast on return throws ClassCastException.
        for( int i = 0; i < 100 && !( NavigationState.getInstance().getCurrentPage() instanceof AssessPlayerFrame ); i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.settle();
        return (AssessPlayerFrame)NavigationState.getInstance().getCurrentPage();
    }

    /**
     * Depth-first search in component order: a child is checked against type before the search
     * goes into it. Returns null when nothing matches.
     */
    static Component find( Container c, Class type )
    {
        Component[] parts = c.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( type.isInstance( parts[i] ) ) return parts[i];
            if( parts[i] instanceof Container )
            {
                Component found = find( (Container)parts[i], type );
                if( found != null ) return found;
            }
        }
        return null;
    }

    /** The text of the page's shown feedback ("" for none). */
    static String shownFeedback( AssessPlayerFrame page )
    {
        // The first visible FeedbackTextItem in item order wins; hidden feedback items are
        // skipped.
        ItemBase[] items = page.getItems();
        for( int i = 0; i < items.length; i++ )
        {
            if( items[i] instanceof FeedbackTextItem && items[i].isVisible() ) return ( (FeedbackTextItem)items[i] ).getText();
        }
        return "";
    }

    @Test
    public void wrongThenRightAnswer() throws Exception
    {
        AssessPlayerFrame page = openQuestion( host, 0 );
        assertTrue( page instanceof AssessmentPage );
        AutoHeightTextArea field = (AutoHeightTextArea)find( page, AutoHeightTextArea.class );
        assertTrue( field.isShowing() );

        // "London" is wrong, so the page must stay in STATE_RETRY with input still enabled.
        field.setText( "London" );
        TestHost.button( page, "DoneButton" ).fireAction();
        AppletHost.settle();
        assertEquals( "That is not the answer. Look at a map of France.", shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_RETRY, page.getStatus() );
        assertTrue( page.isInputEnabled() );

        // Leading and trailing blanks and lower case must still count as the right answer.
        field.setText( "  paris " );
        TestHost.button( page, "DoneButton" ).fireAction();
        AppletHost.settle();
        assertEquals( "Correct. Paris is the capital of France.", shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
        // Once the answer is right, Done is disabled.
        assertFalse( TestHost.button( page, "DoneButton" ).isEnabled() );
        assertTrue( ( (Page)page ).isComplete() );
    }
}
