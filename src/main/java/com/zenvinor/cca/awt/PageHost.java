package com.zenvinor.cca.awt;

/** The keeper of the player's special pages (PageManager): it builds each page when asked and frees them. */
public interface PageHost
{
    PageAwt getPage( com.zenvinor.cca.util.PageInfo info );

    void releasePages();
}
