package com.zenvinor.shared.awt;

/**
 * The manager of the player's bars: the primary and the secondary bar, and the one of them that
 * is active (only that one shows its work-in-progress indicator).
 */
public interface FocusRegistry
{
    FocusManager getPrimaryBar();

    FocusManager getSecondaryBar();

    Object getActiveContainer();

    /** The bar that keeps the focus's controls: the active one (its focused, default and fallback controls). */
    FocusManager getFocusManager();

    /** Gives the focus back to the player's window (after one of its dialogs has closed). */
    void restoreFocus();
}
