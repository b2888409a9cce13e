package com.zenvinor.cca.awt.item;

/**
 * An item or container that the page can select and focus.
 */
public interface ItemSelectable
{
}
