package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.learningpoints.LearningPointsContainer;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The learning points panel of the second topic's transition page (reached from the first topic's
 * end page, as the player builds it: 016 LearningPointsPanel at item 6) lists the topic's page,
 * and a click on it goes to that page.
 */
public class LearningPointsPanelTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void aClickOnALearningPointGoesToItsPage() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        NavigationState state = NavigationState.getInstance();
        applet.advance();
        applet.advance();
        ( (ButtonBase)state.getCurrentPage().getItems()[5] ).fireAction();
        for( int i = 0; i < 100 && !"Topic Transition".equals( state.getCurrentPage().getName() ); i++ )
        {
            Thread.sleep( 50 );
        }
        // Continue's task makes the page the current one before it shows it and updates the bar
        TestHost.waitForTasks();
        Page transition = state.getCurrentPage();
        assertTrue( transition.getItems()[6] instanceof LearningPointsPanel );
        TreeItem tree = ( (LearningPointsContainer)transition.getComponent( 6 ) ).getItem();
        assertEquals( 1, tree.getRowCount() );

        // the rows take their places as the tree is first painted
        for( int i = 0; i < 100 && tree.getSelectedNode().getItem().getItemBounds() == null; i++ )
        {
            TestHost.settle();
            Thread.sleep( 50 );
        }
        Rectangle first = tree.getSelectedNode().getItem().getItemBounds();
        int x = first.x + first.width / 2, y = first.y + first.height / 2;
        tree.mousePressed( new MouseEvent( tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false ) );
        tree.mouseReleased( new MouseEvent( tree, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false ) );
        // the click's navigation runs on a task thread of its own (ActionRunner): wait for it to end
        TestHost.waitForTasks();
        assertEquals( 0, NavigationState.getStateCode() );
        assertEquals( 1, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertSame( state.getCurrentItem().getPages()[0], state.getPageData() );
    }
}
