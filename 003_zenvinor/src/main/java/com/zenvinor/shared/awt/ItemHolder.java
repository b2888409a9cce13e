/*
 * Caches an Item fetched from an ItemSource and releases that source when cleared.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.Item;

public class ItemHolder
    implements ItemBinder
{

    public Item item;
    public ItemSource source;

    public ItemHolder(ItemSource itemsource)
    {
        source = itemsource;
        item = itemsource.getItem();
    }

    public void clear()
    {
        // The null check covers holders built with the no-arg constructor; the source reference
        // stays set after release.
        if(source != null)
            source.release();
        item = null;
    }

    public Item getItem()
    {
        return item;
    }

    public void setSource(ItemSource itemsource)
    {
        source = itemsource;
        item = source.getItem();
    }

    public ItemHolder()
    {
    }
}
