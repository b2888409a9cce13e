package com.zenvinor.legacy.awt;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * An item of the player that takes the keyboard focus (its buttons). getFocused() tells which of
 * them has it.
 */
public abstract class FocusableWidget extends ItemBase
{
    /** The item that has the keyboard focus; null when the focus is on none of them. */
    public static FocusableWidget getFocused()
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner instanceof FocusableWidget ? (FocusableWidget)owner : null;
    }
}
