package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The view of a multiple-choice page and of a checklist (015 MultiChoicePage, ChecklistPage): a
 * question page whose answer items are choice groups (ChoiceItem).
 */
public class MultiChoiceScreen extends AssessPlayerFrame
{
    public MultiChoiceScreen( PlayerHost host, CourseData page )
    {
        super( host, page );
        AssessLayout.layoutPage( this );
    }

    /** One choice, or several when a group takes several. */
    protected String getScreenHint()
    {
        for( int i = 0; i < containers.length; i++ )
        {
            if( containers[i] instanceof ChoiceItem && ( (ChoiceItem)containers[i] ).isMultiSelect() )
            {
                return PlayerContext.getString( "M_Assessment_Prompt_Multi" );
            }
        }
        return PlayerContext.getString( "M_Assessment_Prompt_Single" );
    }
}
