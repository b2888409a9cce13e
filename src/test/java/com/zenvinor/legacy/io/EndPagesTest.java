package com.zenvinor.legacy.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.HtmlPage;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.PlayerContext;

import org.junit.After;
import org.junit.Test;

/**
 * Next past the last page of the sample course's first topic shows the topic end page, whose
 * Continue goes on to the second topic; Next past the course's last page shows the course end
 * page, whose Exit closes the player.
 */
public class EndPagesTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void topicEndContinuesAndCourseEndExits() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        NavigationState state = NavigationState.getInstance();

        applet.advance();
        applet.advance();
        Page topicEnd = state.getCurrentPage();
        assertEquals( "End of Playback - Topic", topicEnd.getName() );
        assertEquals( 4, NavigationState.getStateCode() );
        assertEquals( 0, state.getTopicIndex() );
        assertTrue( topicEnd.isShowing() );

        ( (ButtonBase)topicEnd.getItems()[5] ).fireAction();
        // the topic index is set before the new page is built: wait for the page itself
        for( int i = 0; i < 100 && !( state.getCurrentPage() instanceof HtmlPage && state.getTopicIndex() == 1 ); i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( 1, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertEquals( 0, NavigationState.getStateCode() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );

        applet.advance();
        Page courseEnd = state.getCurrentPage();
        assertEquals( "End of Playback - Course", courseEnd.getName() );
        assertEquals( 4, NavigationState.getStateCode() );
        String status = ( (TextItem)courseEnd.getItems()[3] ).getText();
        assertTrue( status, status.endsWith( "Course status: Complete" ) );

        ( (ButtonBase)courseEnd.getItems()[6] ).fireAction();
        for( int i = 0; i < 100 && PlayerContext.getInstance() != null; i++ )
        {
            Thread.sleep( 50 );
        }
        assertNull( PlayerContext.getInstance() );
    }
}
