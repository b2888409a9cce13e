package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.ItemBase;

import java.util.Vector;

/**
 * Container controls reset of its internal list of items via the resetItems
 * method, which makes the items visible and lays them out again.
 */
public class VisibleItemContainer extends ContainerAwt
{
    /**
     * Adopts the given list as pageItems and rebuilds its components with fresh grid constraints.
     * Every element must be an ItemBase; each is forced visible before layout.
     */
    public void resetItems(Vector listItems)
    {
        super.pageItems = listItems;
        this.removeAll();
        super.gridConstraints = getGridBagConstraints();
        layoutChildren(listItems);
        // Make these items visible again
        for(int i=0;i<listItems.size();i++)
        {
            ItemBase item = (ItemBase)listItems.elementAt(i);
            item.setVisible(true);
        }
        this.doLayout();
    }
}
