package com.zenvinor.cca.awt;

/**
 * An item shown on a page. A scrollable one is wrapped in a scroll container by the container
 * that loads it.
 */
public interface DisplayItem
{
    boolean isScrollable();

    /** Shown and hidden, and painted by the bar that holds it (as the loading indicator is). */
    void setVisible( boolean visible );

    boolean isVisible();

    void paint( java.awt.Graphics g );

    /** The height the item takes when shown (a scroll container scrolls over it). */
    int getDisplayHeight();

    /** The y of the item's part that is to be kept in view when scrolled, or -1 for none. */
    int getScrollItemInViewY();
}
