package com.zenvinor.legacy.awt.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.player.TestHost;

import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.After;
import org.junit.Test;

/**
 * The 001 tree parts (I6, in part): in the running legacy player, TreeItemFactory makes the tree
 * item of a tree of m nodes, and PreviousNodeVisitor finds the node before another one in the
 * order the tree lists them (a node, then the nodes under it).
 */
public class PreviousNodeVisitorTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static m node( String text )
    {
        return new m( new TreeEntry( text, 0 )
        {
            public boolean draw( Rectangle area, double row, int level, int index, Graphics g )
            {
                return true;
            }
        }, true, false );
    }

    @Test
    public void theFactorysTreeShowsTheNodesAndTheVisitorFindsTheOneBefore() throws Exception
    {
        host.startPlayer();
        m course = node( "Course" ), lesson1 = node( "Lesson 1" ), topicA = node( "Topic A" ), topicB = node( "Topic B" ), lesson2 = node( "Lesson 2" );
        course.add( lesson1 );
        lesson1.add( topicA );
        lesson1.add( topicB );
        course.add( lesson2 );

        TreeItem tree = TreeItemFactory.getInstance().createItem( new Object[] {
            new Rectangle( 0, 0, 300, 200 ), course, new Integer( 13 ), Boolean.FALSE, new Panel(), new Integer( 0 ) } );
        assertTrue( tree != null );
        // the root's nodes are the rows (the lessons, closed)
        assertEquals( 2, tree.getRowCount() );
        assertSame( lesson1, tree.getSelectedNode() );

        PreviousNodeVisitor visitor = new PreviousNodeVisitor();
        assertSame( course, visitor.findPrevious( course, lesson1 ) );
        assertEquals( 1, visitor.depth );
        assertSame( topicA, visitor.findPrevious( course, topicB ) );
        assertEquals( 3, visitor.depth );
        // after a lesson's last topic comes the next lesson
        assertSame( topicB, visitor.findPrevious( course, lesson2 ) );
        // nothing comes before the first node; a walk without a tree finds nothing
        assertNull( visitor.findPrevious( course, course ) );
        assertNull( visitor.findPrevious( null, lesson2 ) );
    }
}
