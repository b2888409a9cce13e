package com.zenvinor.shared.awt.item;

import java.awt.event.KeyListener;

/**
 * An item that can take the keyboard focus (buttons, links, input items). It takes the keys
 * handed to it while it can act on them (its keyboard shortcut, for instance).
 */
public interface FocusableItem extends KeyListener
{
    // What the bars do with their focusable items; the items are components.
    void setEnabled( boolean enabled );

    boolean isEnabled();

    boolean isVisible();

    void requestFocus();

    void addKeyListener( java.awt.event.KeyListener listener );

    void removeKeyListener( java.awt.event.KeyListener listener );

    /** While set, the item keeps its focus look although it has not the focus; UiLockTask clears it on unlock. */
    void setOverrideFocus( boolean overrideFocus );
}
