package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.learningpoints.LearningPointsTreeItem;
import com.zenvinor.legacy.awt.tree.TreeItem;
import com.zenvinor.legacy.io.courseinterface.TopicState;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerApplet;
import com.zenvinor.legacy.player.TestHost;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

/**
 * On the last page of the sample course's first topic (back from the next topic's transition
 * page), the learning points panel (made as the topic transition page makes it: item 6,
 * showLearningPoints(topic, 6)) lists the topic's pages by title, and a click on the first one
 * goes back to that page.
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
    public void listsTheTopicsPagesAndGoesToTheOneClicked() throws Exception
    {
        PlayerApplet applet = host.startPlayer();
        NavigationState state = NavigationState.getInstance();
        applet.advance();
        applet.advance();
        applet.navigateBack();
        assertEquals( 0, NavigationState.getStateCode() );

        ItemBase[] items = new ItemBase[7];
        for( int i = 0; i < 6; i++ )
        {
            items[i] = new ItemBase();
        }
        LearningPointsPanel panel = new LearningPointsPanel();
        panel.setBounds( 420, 150, 340, 180 );
        items[6] = panel;
        NamedPage page = new NamedPage( items, Color.white, false, false, "" );
        TopicState topic = state.getCurrentItem();
        panel.showLearningPoints( topic, 6 );

        assertSame( panel.learningPoints, page.getComponent( 6 ) );
        TreeItem tree = panel.learningPoints.getItem();
        assertEquals( 2, tree.getRowCount() );
        assertEquals( "Welcome", ( (LearningPointsTreeItem)tree.getSelectedNode().getItem() ).getDisplayText().trim() );
        tree.keyPressed( new KeyEvent( tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED ) );
        assertEquals( "Moving Through a Course", ( (LearningPointsTreeItem)tree.getSelectedNode().getItem() ).getDisplayText().trim() );

        Graphics g = new BufferedImage( tree.getWidth(), tree.getHeight(), BufferedImage.TYPE_INT_RGB ).getGraphics();
        tree.paint( g );
        assertEquals( 2, tree.getVisibleRowCount() );
        tree.keyPressed( new KeyEvent( tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED ) );
        Rectangle first = tree.getSelectedNode().getItem().getItemBounds();
        int x = first.x + first.width / 2, y = first.y + first.height / 2;
        tree.mousePressed( new MouseEvent( tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false ) );
        tree.mouseReleased( new MouseEvent( tree, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false ) );
        // the click's navigation runs on a task thread of its own (ActionRunner): wait for it to end
        for( Iterator threads = Thread.getAllStackTraces().keySet().iterator(); threads.hasNext(); )
        {
            Thread thread = (Thread)threads.next();
            if( "PlaybackState".equals( thread.getName() ) )
            {
                thread.join( 5000 );
            }
        }
        assertEquals( 0, NavigationState.getStateCode() );
        assertEquals( 0, state.getTopicIndex() );
        assertEquals( 0, state.getPageIndex() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );
        assertSame( topic.getPages()[0], state.getPageData() );
    }
}
