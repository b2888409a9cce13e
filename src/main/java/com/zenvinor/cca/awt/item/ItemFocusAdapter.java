package com.zenvinor.cca.awt.item;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints an item when it gains or loses the focus, so that its focus box follows.
 */
class ItemFocusAdapter implements FocusListener
{
    private PageItemAwt item;

    ItemFocusAdapter( PageItemAwt item )
    {
        this.item = item;
    }

    public void focusGained( FocusEvent e )
    {
        item.clippedPaint();
    }

    public void focusLost( FocusEvent e )
    {
        item.clippedPaint();
    }
}
