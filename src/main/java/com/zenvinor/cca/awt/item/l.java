package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's close-status button, shown over a test's status view, loaded by name.
 */
public class l extends zb
{
    /** Whether the button draws its framed background (the test summary's toolbar buttons do). */
    public void setBordered( boolean bordered )
    {
        setDrawBackground( bordered );
    }

    /** The toolbar's look: the button's text takes its per-state colours (normal, rollover, pressed). */
    public void setToolbarStyle( boolean toolbar )
    {
        setForegroundMode( toolbar );
    }
}
