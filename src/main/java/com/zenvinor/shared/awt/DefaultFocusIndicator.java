package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

/**
 * The focus indicator of the navigation bars: a text item (com.zenvinor.cca.awt.item.TextItemAwt)
 * laid over the focused component, a few pixels larger on each side, shown while the handler
 * reports a focused component and hidden when the focus leaves.
 */
public class DefaultFocusIndicator implements FocusIndicator, Observer
{
    static final String ITEM_CLASS = "com.zenvinor.cca.awt.item.TextItemAwt";

    /** How far the indicator reaches past the focused component on each side. */
    static final int MARGIN = 2;

    private FocusHandler handler;
    private Component item;

    public DefaultFocusIndicator( FocusHandler handler )
    {
        this.handler = handler;
        try
        {
            item = (Component)Class.forName( ITEM_CLASS ).newInstance();
            item.setVisible( false );
        }
        catch( Exception e )
        {
            System.out.println( "DefaultFocusIndicator: cannot create " + ITEM_CLASS + ": " + e );
        }
        handler.addObserver( this );
    }

    public Component getIndicatorItem()
    {
        return item;
    }

    public void update( Observable o, Object arg )
    {
        if( item == null )
        {
            return;
        }
        Component focused = (Component)arg;
        if( focused == null || item.getParent() == null )
        {
            item.setVisible( false );
            return;
        }
        Rectangle r = focused.getBounds();
        if( focused.getParent() != item.getParent() && focused.getParent() != null && focused.isShowing() && item.getParent().isShowing() )
        {
            // the focused component lies in another container: its place in the indicator's container
            java.awt.Point p = focused.getLocationOnScreen();
            java.awt.Point q = item.getParent().getLocationOnScreen();
            r.setLocation( p.x - q.x, p.y - q.y );
        }
        item.setBounds( r.x - MARGIN, r.y - MARGIN, r.width + 2 * MARGIN, r.height + 2 * MARGIN );
        item.setVisible( true );
        item.repaint();
    }

    public void release()
    {
        if( handler != null )
        {
            handler.deleteObserver( this );
            handler = null;
        }
        if( item != null && item.getParent() != null )
        {
            item.getParent().remove( item );
        }
        item = null;
    }
}
