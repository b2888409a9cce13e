package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ItemBase;

import java.awt.Component;
import java.util.Stack;
import java.util.Vector;

/**
 * The controller of a page's marking items: the item actions (015 legacy/awt/event) ask it to mark
 * (toggle) an item, remove it (hide it), kill it (hide it without an undo step), clear the marks,
 * undo the last mark, removal or clear, reset every item as it started, and show its view (the
 * panel that a delayed show makes visible). A marked item is drawn with its border.
 */
public class ItemActionController
{
    private final Vector items = new Vector();
    private final Vector marked = new Vector();
    /** The steps to undo: Object[] { "mark"|"remove"|"clear", item or the cleared items }. */
    private final Stack steps = new Stack();
    private final View view;
    private boolean showPending;

    /** The panel that the controller's view shows (DelayedShowAction); hidden until shown. */
    public ItemActionController( Component viewComponent )
    {
        view = new View( viewComponent );
    }

    /** Puts the item under this controller. */
    public void addItem( ItemBase item )
    {
        items.addElement( item );
    }

    /** Binds the action to this controller and the item (null for page-wide actions). */
    public ItemBehavior bind( ItemBehavior action, ItemBase item )
    {
        action.controller = this;
        action.owner = this;
        action.item = item;
        return action;
    }

    public View getView()
    {
        return view;
    }

    public void setShowPending( boolean pending )
    {
        showPending = pending;
    }

    /** Marks the item, or takes its mark off when it has one. */
    public void markItem( ItemBase item )
    {
        setMarked( item, !marked.contains( item ) );
        steps.push( new Object[] { "mark", item } );
    }

    /** Hides the item (and takes its mark off); undo shows it again. */
    public void removeItem( ItemBase item )
    {
        setMarked( item, false );
        item.setVisible( false );
        steps.push( new Object[] { "remove", item } );
    }

    /** Hides the item with no step to undo; reset shows it again. */
    public void killItem( ItemBase item )
    {
        setMarked( item, false );
        item.setVisible( false );
    }

    /** Takes the marks off every item (one step). */
    public void clear()
    {
        Vector cleared = (Vector)marked.clone();
        for( int i = 0; i < cleared.size(); i++ )
        {
            setMarked( (ItemBase)cleared.elementAt( i ), false );
        }
        steps.push( new Object[] { "clear", cleared } );
    }

    /** Undoes the last mark, removal or clear; nothing when there is none. */
    public void undo()
    {
        if( steps.isEmpty() )
        {
            return;
        }
        Object[] step = (Object[])steps.pop();
        if( "mark".equals( step[0] ) )
        {
            ItemBase item = (ItemBase)step[1];
            setMarked( item, !marked.contains( item ) );
        }
        else if( "remove".equals( step[0] ) )
        {
            ((ItemBase)step[1]).setVisible( true );
        }
        else
        {
            Vector cleared = (Vector)step[1];
            for( int i = 0; i < cleared.size(); i++ )
            {
                setMarked( (ItemBase)cleared.elementAt( i ), true );
            }
        }
    }

    /** Every item as it started: shown, unmarked; the steps are forgotten, a pending show dropped. */
    public void reset()
    {
        for( int i = 0; i < items.size(); i++ )
        {
            ItemBase item = (ItemBase)items.elementAt( i );
            setMarked( item, false );
            item.setVisible( true );
        }
        steps.removeAllElements();
        showPending = false;
    }

    /** Lets the learner use the items, or not (015 EnableDeferredTask, DisableDeferredTask). */
    public void setItemsEnabled( boolean enabled )
    {
        for( int i = 0; i < items.size(); i++ )
        {
            ((ItemBase)items.elementAt( i )).setEnabled( enabled );
        }
    }

    /** Gives the item the keyboard focus (015 ItemFocusAction). */
    public void focusItem( ItemBase item )
    {
        item.requestFocus();
    }

    /** Shows every item again with what it holds now (015 DeferredRefreshTask). */
    public void refresh()
    {
        for( int i = 0; i < items.size(); i++ )
        {
            ((ItemBase)items.elementAt( i )).refresh();
        }
    }

    /**
     * Shows the item highlighted while it has the focus or the mouse (015 FocusHoverHandler,
     * ItemActionHandler): a button in its highlighted state, another item with its border.
     */
    public void highlight( ItemBase item )
    {
        setHighlighted( item, true );
    }

    /** Takes the highlight off: the item is drawn as its mark says. */
    public void unhighlight( ItemBase item )
    {
        setHighlighted( item, false );
    }

    private void setHighlighted( ItemBase item, boolean on )
    {
        if( item instanceof com.zenvinor.legacy.awt.ButtonBase )
        {
            ((com.zenvinor.legacy.awt.ButtonBase)item).setHighlighted( on );
        }
        else
        {
            item.setBordered( on || marked.contains( item ) );
        }
    }

    private void setMarked( ItemBase item, boolean mark )
    {
        if( mark )
        {
            if( !marked.contains( item ) )
            {
                marked.addElement( item );
            }
        }
        else
        {
            marked.removeElement( item );
        }
        item.setBordered( mark );
    }

    /** The controller's view: a panel hidden until a (delayed) show. */
    public class View
    {
        private final Component component;

        View( Component component )
        {
            this.component = component;
        }

        /** Shows the view (as showView) or hides it (015 DeferredViewTask). */
        public void setActive( boolean active )
        {
            if( active )
            {
                showView();
            }
            else if( component != null )
            {
                component.setVisible( false );
            }
        }

        public void showView()
        {
            showPending = false;
            if( component != null )
            {
                component.setVisible( true );
                if( component.getParent() != null )
                {
                    component.getParent().validate();
                }
            }
        }
    }
}
