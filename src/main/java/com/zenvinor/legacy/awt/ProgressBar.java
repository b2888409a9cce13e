package com.zenvinor.legacy.awt;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The player's progress bar, under the page: the button that pauses the player. Where the learner
 * is in the topic is shown by the navigation bar's page indicator, which is the progress bar's
 * indicator too (one indicator for the player).
 */
public class ProgressBar extends Panel
{
    public PauseButton pauseButton;

    private PageIndicatorItem indicator;

    public ProgressBar( NavigationBar navigationBar )
    {
        super( new BorderLayout() );
        indicator = navigationBar.pageIndicator;
        pauseButton = new PauseButton();
        add( pauseButton, BorderLayout.EAST );
    }

    public PageIndicatorItem getIndicator()
    {
        return indicator;
    }
}
