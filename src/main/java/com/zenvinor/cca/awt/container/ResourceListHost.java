package com.zenvinor.cca.awt.container;

import java.awt.event.KeyEvent;

/**
 * The panel that lists the course's resources (002 ResourcesContainer), as the player opens it:
 * the entries are brought up to date with the course state before it shows, and the keys of the
 * list reach it.
 */
public interface ResourceListHost
{
    /** Shows the entries that the course state allows, in the list's order. */
    void updateVisibility();

    /** Whether an entry other than the empty one is shown and can be used. */
    boolean hasVisibleResource();

    /** Opens the entry whose accelerator the key is; true when the key was one. */
    boolean handleKeyEvent( KeyEvent e );

    /** Gives the focus to the list (its first entry, else its close button). */
    void requestFocus();
}
