package com.zenvinor.cca.util;

/**
 * What a special page shows about where the player stands: the page asked for, and whether it
 * ends a topic, a lesson or the course, and whether the course is complete (the end page reads
 * these to choose its title and text).
 */
public class CommonPageData
{
    private boolean endPage;
    private boolean lessonEnd;
    private boolean courseEnd;
    private boolean courseComplete;

    public boolean isEndPage()
    {
        return endPage;
    }

    public void setEndPage( boolean endPage )
    {
        this.endPage = endPage;
    }

    public boolean isLessonEnd()
    {
        return lessonEnd;
    }

    public void setLessonEnd( boolean lessonEnd )
    {
        this.lessonEnd = lessonEnd;
    }

    public boolean isCourseEnd()
    {
        return courseEnd;
    }

    public void setCourseEnd( boolean courseEnd )
    {
        this.courseEnd = courseEnd;
    }

    public boolean isCourseComplete()
    {
        return courseComplete;
    }

    public void setCourseComplete( boolean courseComplete )
    {
        this.courseComplete = courseComplete;
    }
}
