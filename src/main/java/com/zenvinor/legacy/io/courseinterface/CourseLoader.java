package com.zenvinor.legacy.io.courseinterface;

/**
 * The course item a page is loaded from (the name HtmlPage uses for the page data it is given).
 */
public interface CourseLoader extends CourseItem {
}
