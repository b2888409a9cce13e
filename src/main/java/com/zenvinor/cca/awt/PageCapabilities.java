package com.zenvinor.cca.awt;

/**
 * A page that the player makes for itself (007 CourseIndexPage, CourseTranscriptPage,
 * assess/TestStatusPage), not one of the course file: the player keeps it apart from the course's
 * pages (Back from it returns to the course page it was opened from).
 */
public interface PageCapabilities
{
    boolean isSpecialPage();
}
