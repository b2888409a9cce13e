package com.zenvinor.shared.awt.item;

/**
 * An item that a mouse listener lights up while the mouse is over it (003 ci/HotspotMouseListener:
 * the discovery zones).
 */
public interface AwtItem
{
    void setHighlighted( boolean highlighted );
}
