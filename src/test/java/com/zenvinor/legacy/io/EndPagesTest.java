package com.zenvinor.legacy.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.FormattedTextItem;
import com.zenvinor.legacy.awt.HtmlPage;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer;
import com.zenvinor.legacy.awt.learningpoints.LearningPointsTreeItem;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.PlayerContext;

import org.junit.After;
import org.junit.Test;

/**
 * Next past the last page of the sample course's first topic shows the topic's end page, whose
 * Continue shows the second topic's transition page (its title, objectives, test and learning
 * points); Next there goes on into that topic's first page. Next past the course's last page
 * shows the course end page, whose Exit closes the player.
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
    public void topicEndAndTransitionLeadIntoTheNextTopicAndCourseEndExits() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        NavigationState state = NavigationState.getInstance();

        applet.advance();
        applet.advance();
        Page topicEnd = state.getCurrentPage();
        assertEquals( "End of Playback - Topic", topicEnd.getName() );
        assertEquals( 0, state.getTopicIndex() );

        // its Continue goes on to the next topic's transition page, on a task that makes it the
        // current page before it shows it and updates the bar
        ( (ButtonBase)topicEnd.getItems()[5] ).fireAction();
        for( int i = 0; i < 100 && !"Topic Transition".equals( state.getCurrentPage().getName() ); i++ )
        {
            Thread.sleep( 50 );
        }
        TestHost.waitForTasks();
        Page transition = state.getCurrentPage();
        assertEquals( "Topic Transition", transition.getName() );
        assertEquals( 4, NavigationState.getStateCode() );
        // the navigation stands on the next topic's first page, the topic the page tells of
        assertEquals( 1, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertTrue( transition.isShowing() );
        ItemBase[] items = transition.getItems();
        assertTrue( FormattedTextItem.expand( text( items[2] ) ).trim().endsWith( "Finishing Up" ) );
        assertTrue( text( items[3] ), text( items[3] ).endsWith( "Topic type: |p |s 12 |b Content pages" ) );
        assertTrue( text( items[4] ), text( items[4] ).endsWith( "Topic test: not taken yet" ) );
        assertTrue( text( items[7] ), text( items[7] ).endsWith( "Objectives of this topic" ) );
        assertTrue( text( items[8] ), text( items[8] ).endsWith( " Objective B" ) );
        assertTrue( text( items[9] ), text( items[9] ).endsWith( " Objective C" ) );
        // the learning points: the topic's one page, listed in the page at the panel's place
        TreeItem points = ( (LearningPointsContainer)transition.getComponent( 6 ) ).getItem();
        assertEquals( 1, points.getRowCount() );
        assertEquals( "Summary", ( (LearningPointsTreeItem)points.getSelectedNode().getItem() ).getDisplayText().trim() );
        // skip (Next Topic): on, as the question topic follows
        assertTrue( items[17].isEnabled() );

        applet.advance();
        assertEquals( 1, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertEquals( 0, NavigationState.getStateCode() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );

        // the pages of the topics after it (questions, test, wrap-up), up to the course's last
        for( int t = 2; t < state.getCurrentLesson().getTopics().length; t++ )
        {
            com.zenvinor.legacy.player.PlayerController.getInstance().goTo( 0, t, 0, true );
            for( int p = 1; p < state.getPageCount(); p++ )
            {
                com.zenvinor.legacy.player.PlayerController.getInstance().goTo( 0, t, p, true );
            }
        }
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

    private static String text( ItemBase item )
    {
        return ( (TextItem)item ).getText();
    }
}
