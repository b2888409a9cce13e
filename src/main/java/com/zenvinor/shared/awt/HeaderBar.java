package com.zenvinor.shared.awt;

/**
 * The header bar of a player window (logo, title, help and exit buttons). The bar registers
 * itself with the running player when it is made (PlayerContext.registerPanel).
 */
public interface HeaderBar
{
    /** Shows or hides the header's keyboard hint (in its second row, where the settings allow that row). */
    void setBarItemVisible( boolean visible );
}
