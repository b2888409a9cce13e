package com.zenvinor.cca.awt.event;

/**
 * An item that fires action events to the listeners added to it.
 */
public interface ItemEventSource
{
}
