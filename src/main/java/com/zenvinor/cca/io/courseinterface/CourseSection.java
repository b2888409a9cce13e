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

    // The objective as a test draws its questions (003 CourseNavigator): its tested pages, and
    // how many of them a course test, a topic test and a test prep run ask.

    default CourseItem[] getItems()
    {
        return getPageStubs();
    }

    /** Only a tested objective's pages are drawn. */
    default boolean isEnabled()
    {
        return isTested();
    }

    default int getQuestionCount()
    {
        return getPostTestQuestionCount();
    }

    default int getTopicQuestionCount()
    {
        return getTopicTestQuestionCount();
    }

    default int getTestPrepQuestionCount()
    {
        return getPostTestQuestionCount();
    }

    /** The course draws by section: the first limit of the (shuffled) candidates. */
    default java.util.Vector selectItems( int limit, java.util.Vector candidates )
    {
        java.util.Vector selected = new java.util.Vector();
        for( int i = 0; i < candidates.size() && selected.size() < limit; i++ )
        {
            selected.addElement( candidates.elementAt( i ) );
        }
        return selected;
    }
}
