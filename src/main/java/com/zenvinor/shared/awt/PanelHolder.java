package com.zenvinor.shared.awt;

/**
 * Holds the panel that the player's dialogs are shown over (the navigation bar's active one).
 */
public interface PanelHolder
{
    public Object getPanel();
}
