/*
 * Item that reports itself as a container and puts child items straight onto its owner, which it
 * treats as an ItemPanel.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.ItemView;

import java.awt.Graphics;

public class ComponentContainer extends ItemBase
{

    public ComponentContainer()
    {
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public boolean isContainerItem()
    {
        return true;
    }

    public void addItem(ItemView item)
    {
        ((ItemPanel)owner).add((PanelItem)(Object)item);
    }
}
