/*
 * Places steps on the sequence page's numbered boxes in two ways: synthetic mouse drags and
 * Shift-modified key releases. Each test then reads the boxes' selected answers, feedback and
 * status. drag turns a point inside the box into page coordinates and sends press, drag and
 * release to the step. AppletHost.settle runs after the events and before any state is read, so
 * the page has reacted by then.
 */
package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvinor.legacy.awt.AnswerOption;
import com.zenvinor.legacy.awt.AnswerSlot;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * J4: the sample's sequence page with the steps dragged onto the numbered boxes by mouse (004
 * FeedbackButtonItem, DragEventHandler, DragController), and one step moved by keys (Shift+N on
 * the step, Shift+D on the box).
 */
public class SequenceDragTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static AnswerSlot slot( AssessPlayerFrame page, int i )
    {
        // i is the zero-based box index; the cast holds only while each container on the sequence
        // page is a MatchingChoice.
        return ( (MatchingChoice)page.getContainers()[i] ).choice;
    }

    /** Press on the step, drag until the pointer is inside the box, release. */
    private static void drag( AssessPlayerFrame page, AnswerOption step, AnswerSlot box ) throws Exception
    {
        // (3,3) in the box's own coordinates is converted to the page's coordinates, so it can be
        // compared with the step's position.
        Point target = SwingUtilities.convertPoint( box, 3, 3, page );
        // The offset is in the step's own coordinates. For example, a box point at page (103,53)
        // and a step at (10,20) give (93,33).
        int x = target.x - step.getX(), y = target.y - step.getY();
        // Button 1 is pressed at (2,2) inside the step, with a click count of 1.
        step.dispatchEvent( new MouseEvent( step, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 2, 2, 1, false ) );
        step.dispatchEvent( new MouseEvent( step, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false ) );
        // The release comes at the same point as the last drag, so the drop lands inside the box.
        step.dispatchEvent( new MouseEvent( step, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false ) );
        AppletHost.settle();
    }

    private static void shiftKey( Component c, int key )
    {
        // Only KEY_RELEASED is sent. The key char is the key code cast to char, which gives 'N' or
        // 'D' for VK_N and VK_D.
        c.dispatchEvent( new KeyEvent( c, KeyEvent.KEY_RELEASED, 0, InputEvent.SHIFT_MASK, key, (char)key ) );
    }

    @Test
    public void stepsDraggedAndMovedByKeys() throws Exception
    {
        AssessPlayerFrame page = RatingTest.openPage( host, SequencePage.class );
        drag( page, MatchingTest.option( page, "Select Next" ), slot( page, 0 ) );
        assertEquals( "B Select Next", ( (MatchingChoice)page.getContainers()[0] ).getSelectedAnswer() );

        drag( page, MatchingTest.option( page, "Read the page" ), slot( page, 0 ) );
        shiftKey( MatchingTest.option( page, "Select Next" ), KeyEvent.VK_N );
        // Shift+N on a step followed by Shift+D on a box moves that step into the box, here the
        // second one.
        shiftKey( slot( page, 1 ), KeyEvent.VK_D );
        AppletHost.settle();
        assertEquals( "B Select Next", ( (MatchingChoice)page.getContainers()[1] ).getSelectedAnswer() );
        drag( page, MatchingTest.option( page, "Read the next page" ), slot( page, 2 ) );
        // With all three boxes in the right order, done must produce the right-order feedback and
        // STATE_DONE.
        MultiChoiceTest.done( page );
        assertEquals( "Right: read, select Next, then read the next page.", ShortAnswerTest.shownFeedback( page ) );
        assertEquals( AssessPlayerFrame.STATE_DONE, page.getStatus() );
    }

    @Test
    public void aStepMovedByKeysIsDroppedOnce() throws Exception
    {
        AssessPlayerFrame page = RatingTest.openPage( host, SequencePage.class );
        shiftKey( MatchingTest.option( page, "Select Next" ), KeyEvent.VK_N );
        shiftKey( slot( page, 0 ), KeyEvent.VK_D );
        // A second Shift+D, with no new Shift+N, must not drop the step again, so box 1 stays
        // empty.
        shiftKey( slot( page, 1 ), KeyEvent.VK_D );
        AppletHost.settle();
        assertEquals( "B Select Next", ( (MatchingChoice)page.getContainers()[0] ).getSelectedAnswer() );
        assertNull( ( (MatchingChoice)page.getContainers()[1] ).getSelectedAnswer() );
    }
}
