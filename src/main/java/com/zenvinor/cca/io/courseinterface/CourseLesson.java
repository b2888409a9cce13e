package com.zenvinor.cca.io.courseinterface;

/**
 * A lesson of the score report: the course file's one lesson, whose topics are its objectives.
 * Its scores are the mean of its attempted, scored topics' scores.
 */
public class CourseLesson implements LessonScore
{
    /** The lesson counts for a score when one of its objectives is tested. */
    public boolean isScored()
    {
        return isScorable();
    }

    /** The lesson's score: its latest test's (the mean of its objectives'), -1 before a test. */
    public double getScore()
    {
        return getSecondScore();
    }

    private final String title;
    private final CourseActivity[] topics;

    public CourseLesson( String title, CourseActivity[] topics )
    {
        this.title = title;
        this.topics = topics;
    }

    public String getTitle()
    {
        return title;
    }

    public CourseActivity[] getTopics()
    {
        return topics;
    }

    public boolean isScorable()
    {
        for( int i = 0; i < topics.length; i++ )
        {
            if( topics[i].isScorable() )
            {
                return true;
            }
        }
        return false;
    }

    public boolean isAttempted()
    {
        for( int i = 0; i < topics.length; i++ )
        {
            if( topics[i].isScorable() && topics[i].isAttempted() )
            {
                return true;
            }
        }
        return false;
    }

    public double getFirstScore()
    {
        return mean( 0 );
    }

    public double getSecondScore()
    {
        return mean( 1 );
    }

    public double getThirdScore()
    {
        return mean( 2 );
    }

    /** The mean of the attempted topics' scores of the kind (0 first, 1 latest, 2 best); -1 when none. */
    private double mean( int kind )
    {
        double sum = 0;
        int count = 0;
        for( int i = 0; i < topics.length; i++ )
        {
            if( topics[i].isScorable() && topics[i].isAttempted() )
            {
                sum += kind == 0 ? topics[i].getFirstScore() : kind == 1 ? topics[i].getSecondScore() : topics[i].getThirdScore();
                count++;
            }
        }
        return count == 0 ? -1 : sum / count;
    }

    // The lesson as a course map entry: whether it is required, and its lesson tests (the course
    // file's learning points carry none, so the map builds no pretest or posttest entries for them).

    private boolean required = true;
    private int attempts = 0;
    private boolean pretestState, pretestFlag, posttestState, posttestFlag;
    private double pretestScore = -1, posttestScore = -1;

    public boolean isRequired()
    {
        return required;
    }

    public void setRequired( boolean required )
    {
        this.required = required;
    }

    /** The posttest's attempts so far. */
    public int getAttempts()
    {
        return attempts;
    }

    public void setPretest( boolean state, double score, boolean flag )
    {
        pretestState = state;
        pretestScore = score;
        pretestFlag = flag;
    }

    public void setPosttest( boolean state, double score, boolean flag, int attempts )
    {
        posttestState = state;
        posttestScore = score;
        posttestFlag = flag;
        this.attempts = attempts;
    }

    public boolean getPretestState()
    {
        return pretestState;
    }

    public double getPretestScore()
    {
        return pretestScore;
    }

    public boolean getPretestFlag()
    {
        return pretestFlag;
    }

    public boolean getPosttestState()
    {
        return posttestState;
    }

    public double getPosttestScore()
    {
        return posttestScore;
    }

    public boolean getPosttestFlag()
    {
        return posttestFlag;
    }
}
