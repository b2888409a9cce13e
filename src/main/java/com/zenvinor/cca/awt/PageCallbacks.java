package com.zenvinor.cca.awt;

/**
 * A page that the player calls back while it is on show (008 cmap CourseMapPage): its scroll
 * area is set up once the page has its size, and its state is brought up to date when it shows.
 */
public interface PageCallbacks
{
    void initScroll();

    void refreshAll();
}
