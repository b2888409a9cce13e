package com.zenvinor.legacy.awt.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.After;
import org.junit.Test;

/**
 * The item actions (015 legacy/awt/event): mark, remove, undo, reset, clear and the delayed show,
 * on the items of the page the player shows after its start.
 */
public class ItemActionsTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static void click( ItemActionController c, ItemBehavior action, ItemBase item )
    {
        ( (ActionListener)c.bind( action, item ) ).actionPerformed( new ActionEvent( item == null ? new Object() : item, ActionEvent.ACTION_PERFORMED, "" ) );
    }

    @Test
    public void theActionsMarkRemoveAndShowOnTheShownPage() throws Exception
    {
        host.startPlayer();
        TestHost.settle();
        Page page = NavigationState.getInstance().getCurrentPage();
        ItemBase[] items = page.getItems();
        assertTrue( "the first page has its text item", items.length > 0 );
        ItemBase text = items[0];
        ItemBase view = new ItemBase();
        view.setVisible( false );
        page.add( view );
        ItemActionController c = new ItemActionController( view );
        c.addItem( text );
        c.addItem( view );

        click( c, new ItemMarkAction(), text );
        assertTrue( c.isMarked( text ) );
        assertTrue( text.drawBorder );
        click( c, new ItemRemoveAction(), text );
        assertFalse( text.isVisible() );
        click( c, new UndoActionHandler(), null );
        assertTrue( text.isVisible() );
        assertTrue( "undo of the removal gives the mark back", c.isMarked( text ) );
        click( c, new ClearAction(), null );
        assertFalse( c.isMarked( text ) );

        click( c, new DelayedShowAction(), null );
        for( int i = 0; i < 100 && !view.isVisible(); i++ )
        {
            Thread.sleep( 20 );
        }
        assertTrue( "the view shows when the scheduled task runs", view.isVisible() );
        assertFalse( c.isShowPending() );

        click( c, new ItemKillAction(), text );
        click( c, new ResetActionHandler(), null );
        assertTrue( text.isVisible() );
        assertFalse( c.canUndo() );
    }
}
