package com.zenvinor.shared.player;

/**
 * Marks a component that follows the running player (the dialog container, list items, the
 * drilldown toolbar). The player calls nothing through it.
 */
public interface PlayerListener
{
}
