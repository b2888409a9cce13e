package com.zenvinor.shared.awt;

/**
 * A bar of player controls that the player steers as one unit (the navigation bar, the content
 * toolbar): it is shown or hidden, enabled or disabled, and takes the keyboard focus.
 */
public interface NavigationControl
{
    void setBarVisible( boolean visible );

    boolean isBarVisible();

    void setBarEnabled( boolean enabled );

    boolean isBarEnabled();

    /** Whether the bar holds an item that can take the focus now. */
    boolean hasFocusableItems();

    /** Gives the focus to the bar's first item, or its last one when forward is false. */
    void takeFocus( boolean forward );
}
