package com.zenvinor.cca.awt.item;

/**
 * A component of a page (a text area of an input item) that takes the focus while the user can
 * act on it.
 */
public interface FocusableItem
{
    /** Whether the focus may go to the component as part of the page's content. */
    boolean allowContentFocus();

    /** Whether the user can act on the component now (visible, enabled, editable). */
    boolean isInteractive();

    boolean isFocusTraversable();
}
