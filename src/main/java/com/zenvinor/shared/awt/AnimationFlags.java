package com.zenvinor.shared.awt;

/**
 * Switches of the player's display that hold pages back while the player changes what it shows.
 */
public class AnimationFlags
{
    /** While set, the html pages do not take a repaint as the sign to display or finish themselves. */
    public static boolean paintSuspended;

    /** While set, the html pages do not load their content when they are shown. */
    public static boolean showSuspended;
}
