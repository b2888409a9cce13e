package com.zenvinor.legacy.awt.event;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.player.PlayerNavigator;
import com.zenvinor.shared.awt.PlaybackState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Continue button of an end page: the learner leaves the page and the navigation goes on
 * (after a topic's end, the next topic's first page), on the controller's task thread.
 */
public class ContinueActionListener implements ActionListener
{
    private final Page page;
    private final PlayerNavigator navigation;

    public ContinueActionListener( Page page, PlayerNavigator navigation )
    {
        this.page = page;
        this.navigation = navigation;
    }

    public void actionPerformed( ActionEvent e )
    {
        if( !page.isShowing() )
        {
            return;
        }
        ((PlaybackState)ActionRunner.start( new ControllerTask()
        {
            public void run()
            {
                navigation.advance();
            }
        } )).play();
    }
}
