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

    /**
     * While set, the player holds its animations: fades stand still, a dialog's autoplay does not
     * go on, and buttons and keys of the page are not taken.
     */
    public static volatile boolean suspended;

    /** Set while a toolbar or button action runs as a task; the task clears it when it ends. */
    public static volatile boolean active;

    /** A step of an animation (a dialog's autoplay) begins once the animations are no longer held. */
    public static void beginStep()
    {
        while( suspended )
        {
            try
            {
                Thread.sleep( 50 );
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
    }
}
