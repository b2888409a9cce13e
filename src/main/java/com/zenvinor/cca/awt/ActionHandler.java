package com.zenvinor.cca.awt;

/**
 * Marks a container or page that handles the actions of the items it holds (the dialog
 * container, the skill try pages). A scroll container around it asks isTextReset when it resizes.
 */
public interface ActionHandler
{
    /** Whether the handler's text was reset, so that the scroll container around it goes back to the top. */
    boolean isTextReset();
}
