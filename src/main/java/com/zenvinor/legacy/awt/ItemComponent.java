package com.zenvinor.legacy.awt;

import java.awt.event.ActionEvent;

/** An item that acts on an action (a button's press handed on by a listener). */
public interface ItemComponent
{
    void handleAction( ActionEvent e );
}
