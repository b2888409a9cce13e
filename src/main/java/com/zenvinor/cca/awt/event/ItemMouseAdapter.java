package com.zenvinor.cca.awt.event;

import com.zenvinor.shared.awt.item.AwtItem;

import java.awt.event.MouseAdapter;

/**
 * A mouse listener of one item (003 ci/HotspotMouseListener extends it): the item whose look
 * follows the mouse.
 */
public class ItemMouseAdapter extends MouseAdapter
{
    protected final AwtItem item;

    public ItemMouseAdapter( AwtItem item )
    {
        this.item = item;
    }
}
