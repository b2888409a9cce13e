package com.zenvinor.cca.awt.item;

/**
 * An item that holds resources (images, threads, listeners) which must be freed when the item
 * is no longer shown or the player shuts down.
 */
public interface DisposableItem
{
    void freeAllResources();
}
