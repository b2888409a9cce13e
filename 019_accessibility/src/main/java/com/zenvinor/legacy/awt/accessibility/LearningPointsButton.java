/*
 * Learning points control that exposes itself through a ToggleItemAccessible created on first
 * request. The navigation-state constructor sets that context's name from the cleaned accessible
 * text of the underlying button and its description from a message. It also reads the on and off
 * texts from messages. reset clears the context and both texts, so the next request builds a new
 * context.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.LearningPointsControl;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class LearningPointsButton extends LearningPointsControl implements Accessible
{

    AccessibleContext accessibleContext = null;
    String onText;
    String offText;

    public void reset()
    {
        super.reset();
        accessibleContext = null;
        onText = null;
        offText = null;
    }

    /**
     * Leaves the accessible name, description and on and off texts unset.
     */
    public LearningPointsButton()
    {
    }

    public LearningPointsButton( NavigationState navigationState )
    {
        super( navigationState );
        getAccessibleContext().
                setAccessibleName( TextUtil.clean( getButton().getAccessibleText() ) );
        getAccessibleContext()
                .setAccessibleDescription( PlayerContext.getInstance().getMessage(
                "M_LearningPointsButtonDescription" ) );
        onText = PlayerContext.getInstance().getMessage( "M_ToggleButtonOn" );
        offText = PlayerContext.getInstance().getMessage( "M_ToggleButtonOff" );
    }

    public AccessibleContext getAccessibleContext()
    {
        if ( accessibleContext == null )
            accessibleContext = new ToggleItemAccessible( LearningPointsButton.this );
        return accessibleContext;
    }

}
