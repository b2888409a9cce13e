package com.zenvinor.cca.awt.item;

/**
 * Marks an item shown inside a colorbox: showing it shows its colorbox container, and hiding the
 * last visible one hides the colorbox (PageItemAwt.setVisible). No class of the build implements
 * it yet.
 */
public interface ColorboxItem
{
}
