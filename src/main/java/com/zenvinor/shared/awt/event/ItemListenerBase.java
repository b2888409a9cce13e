package com.zenvinor.shared.awt.event;

/**
 * Base of the input listeners that an item installs for its clicks and keys (the rows' key
 * listeners): it takes the item's mouse, mouse motion and key events, and can be switched off,
 * so that it lets them pass (isEnabled).
 */
public abstract class ItemListenerBase extends BaseMouseListener
{
    private boolean enabled = true;

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
