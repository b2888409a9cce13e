package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;

/**
 * The score of the question page being answered, worked out again when its answer changes
 * (refresh): how many of its answer slots are right out of how many there are.
 */
public class ScoreTracker
{
    private static final ScoreTracker instance = new ScoreTracker();

    private AssessPlayerFrame page;
    private int score;

    public static ScoreTracker getInstance()
    {
        return instance;
    }

    /** The page whose score is kept (null: none). */
    public void setPage( AssessPlayerFrame page )
    {
        this.page = page;
        refresh();
    }

    public void refresh()
    {
        score = 0;
        if( page == null || page.getContainers() == null )
        {
            return;
        }
        for( int i = 0; i < page.getContainers().length; i++ )
        {
            if( page.isSlotCorrect( i ) )
            {
                score++;
            }
        }
    }

    public int getScore()
    {
        return score;
    }
}
