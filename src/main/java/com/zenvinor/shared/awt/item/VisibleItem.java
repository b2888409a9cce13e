package com.zenvinor.shared.awt.item;

/**
 * An item that can be shown and hidden.
 */
public interface VisibleItem
{
    boolean isVisible();

    void setVisible( boolean visible );
}
