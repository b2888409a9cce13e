package com.zenvinor.shared.awt.item;

/**
 * A component of the player's dialogs whose look follows the focus (ItemFocusListener): state 2
 * while it has the focus, 0 when it has lost it.
 */
public interface FocusAwareComponent
{
    void setFocusState( int state );
}
