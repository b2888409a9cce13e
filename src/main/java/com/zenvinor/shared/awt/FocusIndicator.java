package com.zenvinor.shared.awt;

import java.awt.Component;

/**
 * Shows where the keyboard focus is: an item placed over the focused component.
 */
public interface FocusIndicator
{
    /** The indicator's item (a text item), or null when there is none. */
    Component getIndicatorItem();

    void release();
}
