package com.zenvinor.legacy.awt;

import java.awt.Panel;

/**
 * A panel of the player's chrome whose items place themselves (null layout). An auto-resizing
 * one grows with an item that needs more height for its text (the page indicator when its text
 * wraps).
 */
public class ResizablePanel extends Panel
{
    private final boolean autoResize;

    public ResizablePanel( boolean autoResize )
    {
        super( null );
        this.autoResize = autoResize;
    }

    public boolean isAutoResize()
    {
        return autoResize;
    }
}
