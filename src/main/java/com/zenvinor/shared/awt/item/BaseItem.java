package com.zenvinor.shared.awt.item;

/**
 * An item that the player can keep active beyond the page it is shown on (the work-in-progress
 * image): an active item keeps its loaded resources when the page's resources are freed.
 */
public interface BaseItem
{
    void setActive( boolean active );

    // As java.awt.Component answers them (a bar asks whether its item is on show and usable).

    java.awt.Container getParent();

    boolean isVisible();

    boolean isEnabled();
}
