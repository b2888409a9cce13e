package com.zenvinor.shared.io.courseinterface;

/**
 * Marks the items of a page that stand for an item of the course data (choice buttons, their
 * feedback popups), as against the page's own decoration.
 */
public interface CourseItem
{
}
