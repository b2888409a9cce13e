package com.zenvinor.shared.awt;

/**
 * State of the player's user interface that all items read: whether the page is being printed
 * (items draw no selection marks then) and when the learner last did something.
 */
public class UiConstants
{
    /** Set while the page is painted for printing. */
    public static boolean printing;

    /** Set while a button's hover state must stay as it is (the mouse leaving it does not reset it). */
    public static boolean hoverLocked;

    /** When the learner last used the mouse or the keyboard on an item (ms, System time). */
    public static long lastActivity = System.currentTimeMillis();

    /** The learner did something: the time of his last activity is now. */
    public static void notifyUserActivity()
    {
        lastActivity = System.currentTimeMillis();
    }
}
