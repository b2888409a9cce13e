package com.zenvinor.cca.awt;

/**
 * A page that lays out and shows its title item itself once the page is set up.
 */
public interface TitledPage
{
    /** Hides the title and lays it out again; layoutTitle shows it. */
    void resetTitle();

    /** Positions the title and shows it. */
    void layoutTitle();
}
