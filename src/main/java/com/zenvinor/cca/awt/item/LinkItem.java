package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.item.VisibleItem;

/**
 * A component held by a container on a page. Containers paint the ones displayed on top a second
 * time, over their siblings, and free them with the page.
 */
public interface LinkItem extends VisibleItem
{
    boolean isDisplayedOnTop();

    void freeAllResources();

    void freePageResources();
}
