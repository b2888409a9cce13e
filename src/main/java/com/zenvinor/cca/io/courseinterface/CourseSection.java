package com.zenvinor.cca.io.courseinterface;

/**
 * An objective of the course: its text, whether it is tested, how many questions its tests show
 * and its pages.
 */
public interface CourseSection
{
    String getId();

    void setId( String id );

    boolean isTested();

    void setTested( boolean tested );

    String getObjectiveType();

    void setObjectiveType( String objectiveType );

    int getPreTestQuestionCount();

    void setPreTestQuestionCount( int count );

    int getPostTestQuestionCount();

    void setPostTestQuestionCount( int count );

    int getTopicTestQuestionCount();

    void setTopicTestQuestionCount( int count );

    String getText();

    void setText( String text );

    CourseItem[] getPageStubs();

    void setPageStubs( CourseItem[] pageStubs );
}
