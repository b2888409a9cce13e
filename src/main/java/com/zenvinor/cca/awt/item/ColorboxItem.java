package com.zenvinor.cca.awt.item;

/**
 * Marks an item shown inside a colorbox: showing it shows its colorbox container, and hiding the
 * last visible one hides the colorbox (PageItemAwt.setVisible). The text items are such items;
 * the buttons are not (a toggle button does not close the box it stands in).
 */
public interface ColorboxItem
{
}
