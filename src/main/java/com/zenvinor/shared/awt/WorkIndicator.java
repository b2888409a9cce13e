package com.zenvinor.shared.awt;

import java.awt.Graphics;

/**
 * The work-in-progress indicator of a bar: shown while the player is busy (a page loads), hidden
 * when it is done, and painted by the bar it belongs to.
 */
public interface WorkIndicator
{
    void showIndicator();

    void hideIndicator();

    void paintIndicators( Graphics g );
}
