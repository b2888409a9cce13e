package com.zenvinor.legacy.awt.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ItemBase;

import java.awt.EventQueue;

import org.junit.Test;

/**
 * The undo and reset rules of the item controller (ItemActionController).
 */
public class ItemActionControllerTest
{
    @Test
    public void undoTakesBackTheStepsLastFirstAndNotAKill() throws Exception
    {
        EventQueue.invokeAndWait( new Runnable() { public void run() {
            ItemBase a = new ItemBase(), b = new ItemBase();
            ItemActionController c = new ItemActionController( null );
            c.addItem( a );
            c.addItem( b );
            c.markItem( a );
            c.markItem( b );
            c.clear();
            assertFalse( c.isMarked( a ) || c.isMarked( b ) );
            c.undo();
            assertTrue( "the clear is one step", c.isMarked( a ) && c.isMarked( b ) );
            c.undo();
            assertFalse( c.isMarked( b ) );
            assertTrue( c.isMarked( a ) );
            c.killItem( a );
            c.undo();
            assertFalse( "a killed item stays hidden and unmarked", a.isVisible() || c.isMarked( a ) );
            assertFalse( c.canUndo() );
            c.clear();
            assertFalse( "a clear without marks is no step", c.canUndo() );
        } } );
    }

    @Test
    public void resetShowsEveryItemUnmarkedAndForgetsTheSteps() throws Exception
    {
        EventQueue.invokeAndWait( new Runnable() { public void run() {
            ItemBase a = new ItemBase(), b = new ItemBase();
            b.drawBorder = true;
            ItemActionController c = new ItemActionController( null );
            c.addItem( a );
            c.addItem( b );
            c.markItem( a );
            c.removeItem( b );
            c.setShowPending( true );
            c.reset();
            assertTrue( a.isVisible() && b.isVisible() );
            assertFalse( c.isMarked( a ) );
            assertFalse( "an unmarked item has its own border again", a.drawBorder );
            assertTrue( b.drawBorder );
            assertFalse( c.canUndo() || c.isShowPending() );
            c.undo();
            assertTrue( a.isVisible() && b.isVisible() );
        } } );
    }

    @Test
    public void theHoverHighlightGoesWithTheMouseButAMarkKeepsItsBorder() throws Exception
    {
        EventQueue.invokeAndWait( new Runnable() { public void run() {
            ItemBase a = new ItemBase();
            ItemActionController c = new ItemActionController( null );
            c.addItem( a );
            FocusHoverHandler hover = (FocusHoverHandler)c.bind( new FocusHoverHandler(), a );
            java.awt.event.MouseEvent e = new java.awt.event.MouseEvent( a, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false );
            hover.mouseEntered( e );
            assertTrue( a.drawBorder );
            hover.mouseExited( e );
            assertFalse( a.drawBorder );
            c.markItem( a );
            hover.mouseEntered( e );
            hover.mouseExited( e );
            assertTrue( "a marked item keeps its border", a.drawBorder );
        } } );
    }
}
