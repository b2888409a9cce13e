package com.zenvinor.cca.awt;

/**
 * The panel that holds a CardPanel: the one that puts its center and work-in-progress cards in it.
 */
public interface CardContainerOwner
{
}
