package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.FocusHandler;

/**
 * The focus keeper of the legacy player's frame (004 assess/AssessmentIndexContainer: the Tab key
 * ran past the index's last item and the focus leaves the page).
 */
public class PlayerFrame extends FocusHandler
{
    private static PlayerFrame instance;

    public static synchronized PlayerFrame getInstance()
    {
        if( instance == null )
        {
            instance = new PlayerFrame();
        }
        return instance;
    }
}
