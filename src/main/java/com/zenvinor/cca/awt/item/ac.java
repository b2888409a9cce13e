package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's bookmark button (006 BookmarkItem), loaded by name. The course start page
 * shows it in place of Back and Next: "Begin" while the learner has no bookmark, then, once a
 * page of the course was shown, the bookmark's label; its action (BookmarkButtonListener) goes to
 * the bookmark, or begins the course. On every other page it is hidden and disabled.
 */
public class ac extends BookmarkItem
{
}
