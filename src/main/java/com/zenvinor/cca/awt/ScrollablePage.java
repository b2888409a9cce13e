package com.zenvinor.cca.awt;

/**
 * A panel whose content scrolls (a page, the learning points list): a row that gets the focus
 * has it scroll its range into view.
 */
public interface ScrollablePage
{
    /** Scrolls so that the content from y start to y finish is in view. */
    void scrollTo( int start, int finish );
}
