package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The view of a rating page (015 RatingPage): a multiple-choice page whose options are the steps
 * of a scale, of which the learner picks one; a step whose page item's first state id is 1 is a
 * right one.
 */
public class SingleChoiceScreen extends MultiChoiceScreen
{
    public SingleChoiceScreen( PlayerHost host, CourseData page )
    {
        super( host, page );
    }

    protected String getScreenHint()
    {
        return PlayerContext.getString( "M_RatingPageScreenHint" );
    }
}
