package com.zenvinor.legacy.awt;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The player's progress bar, under the page: where the learner is in the topic (the indicator)
 * and the button that pauses the player.
 */
public class ProgressBar extends Panel
{
    public PauseButton pauseButton;

    private ProgressIndicator indicator;

    public ProgressBar()
    {
        super( new BorderLayout() );
        indicator = new ProgressIndicator();
        pauseButton = new PauseButton();
        add( indicator, BorderLayout.CENTER );
        add( pauseButton, BorderLayout.EAST );
    }

    public ProgressIndicator getIndicator()
    {
        return indicator;
    }
}
