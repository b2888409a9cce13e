/*
 * Operations for laying out, refreshing, resetting and clearing dialog items, and for reaching the
 * item view.
 */
package com.zenvinor.shared.awt;

import com.zenvinor.shared.awt.item.BaseItem;

public interface DialogControls
{

    void layoutItems();

    void refreshItems();

    void resetItems();

    void clearItems();

    BaseItem getItemView();

}
