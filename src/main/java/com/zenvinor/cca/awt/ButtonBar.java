package com.zenvinor.cca.awt;

/**
 * The bar of page buttons (submit, try again, review, done) that a test page shows in the
 * player window while it is active; the navigation bar hides its own close button meanwhile.
 */
public class ButtonBar
{
    private boolean active;

    public void setActive( boolean active )
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return active;
    }
}
