package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.PageItemBase;
import com.zenvinor.shared.awt.event.ItemListenerBase;
import com.zenvinor.shared.util.AppSettings;

/**
 * Base of the listeners of one item's input (002 KeyPressEventListener): the item as the widget
 * whose state image changes and as the page item that takes the release. While a modal dialog
 * shows the listener acts only when allowWhileModal is set.
 */
public abstract class ItemEventListener extends ItemListenerBase implements java.awt.event.FocusListener
{
    protected final PageItemBase widget;
    protected final PageItemBase pageItem;
    protected boolean allowWhileModal = false;

    public ItemEventListener( PageItemBase item )
    {
        widget = item;
        pageItem = item;
    }

    public void setAllowWhileModal( boolean allow )
    {
        allowWhileModal = allow;
    }

    /** Writes what the listener saw to the console when the DEBUG setting is on. */
    protected void trace( String event )
    {
        if( AppSettings.getInstance().getBoolean( "DEBUG", false ) )
        {
            System.out.println( getClass().getName() + ": " + event + " on " + widget.getName() );
        }
    }

    /**
     * The mouse over the item gives it the keyboard focus (subclasses first ask the item whether
     * the event may: allowFocusFromEvent), so that the keys act on the item pointed at and clicked.
     */
    public void mouseEntered( java.awt.event.MouseEvent e )
    {
        if( widget.isFocusable() && !widget.hasFocus() )
        {
            widget.requestFocus();
        }
    }

    public void mouseMoved( java.awt.event.MouseEvent e )
    {
        mouseEntered( e );
    }

    /** The item takes the focus (the learning points rows highlight and scroll to it, HoverFocusEventListener). */
    public void focusGained( java.awt.event.FocusEvent e )
    {
        trace( "Focus gained" );
    }

    public void focusLost( java.awt.event.FocusEvent e )
    {
        trace( "Focus lost" );
    }
}
