package com.zenvinor.legacy.awt;

/**
 * A button that is on or off (a toolbar's toggle that opens a panel, 016 ToggleItem): a click
 * turns it over.
 */
public interface Toggleable
{
    boolean isToggled();

    /** Turns it over, as a click does. */
    void toggle();

    void setToggled( boolean toggled );
}
