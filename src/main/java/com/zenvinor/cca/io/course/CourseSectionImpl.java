/*
 * Holds one course objective as mutable state that setters fill and getters return unchanged.
 * Nothing is validated, so fields stay null, false or zero until set.
 */
package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;

/**
 * An objective of the course, as the course file's Objective element gives it.
 */
public class CourseSectionImpl implements CourseSection
{
    private String id;
    private boolean tested;
    private String objectiveType;
    /**
     * The three question counts default to zero and accept any int, negative included, with no
     * check against the page stubs.
     */
    private int preTestQuestionCount;
    private int postTestQuestionCount;
    private int topicTestQuestionCount;
    private String text;
    /**
     * Starts as an empty array, so getPageStubs returns no null before setPageStubs runs;
     * setPageStubs(null) makes it null, and the given array is kept and returned as is, not
     * copied.
     */
    private CourseItem[] pageStubs = new CourseItem[0];

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public boolean isTested()
    {
        return tested;
    }

    public void setTested( boolean tested )
    {
        this.tested = tested;
    }

    public String getObjectiveType()
    {
        return objectiveType;
    }

    public void setObjectiveType( String objectiveType )
    {
        this.objectiveType = objectiveType;
    }

    public int getPreTestQuestionCount()
    {
        return preTestQuestionCount;
    }

    public void setPreTestQuestionCount( int count )
    {
        preTestQuestionCount = count;
    }

    public int getPostTestQuestionCount()
    {
        return postTestQuestionCount;
    }

    public void setPostTestQuestionCount( int count )
    {
        postTestQuestionCount = count;
    }

    public int getTopicTestQuestionCount()
    {
        return topicTestQuestionCount;
    }

    public void setTopicTestQuestionCount( int count )
    {
        topicTestQuestionCount = count;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public CourseItem[] getPageStubs()
    {
        return pageStubs;
    }

    public void setPageStubs( CourseItem[] pageStubs )
    {
        this.pageStubs = pageStubs;
    }
}
