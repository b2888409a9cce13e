package com.zenvinor.cca.awt.item;

/**
 * An item of a drag container that takes the pointer's entry whenever it is enabled, even while
 * an item is grabbed (002 ContainerItemEventListener.mouseEntered).
 */
public interface InteractiveItem
{
}
