package com.zenvinor.cca.awt;

/**
 * Marks a container or page that handles the actions of the items it holds (the dialog
 * container, the skill try pages). The player calls nothing through it.
 */
public interface ActionHandler
{
}
