package com.zenvinor.cca.io.courseinterface;

/**
 * A learning point of the course: a titled run of pages.
 */
public interface LearningPoint
{
    String getId();

    void setId( String id );

    boolean hasVideo();

    void setHasVideo( boolean hasVideo );

    String getTitle();

    void setTitle( String title );

    CourseItem[] getPageStubs();

    void setPageStubs( CourseItem[] pageStubs );
}
