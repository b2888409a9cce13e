package com.zenvinor.cca.awt.item;

/**
 * An item that can be marked as a header item of its page (setIsHeaderItem / isHeaderItem).
 */
public interface HeaderAware
{
}
