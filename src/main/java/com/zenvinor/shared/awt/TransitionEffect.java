package com.zenvinor.shared.awt;

/**
 * The transition between two pages. A click that changes what a page shows (003 ChallengePage's
 * solution buttons) cancels a transition still running, so that the new view shows at once.
 * The CCA player changes pages without a transition effect; the flag is kept for the pages that
 * ask whether theirs was cancelled (isCancelled), and cleared as a transition starts (start).
 */
public class TransitionEffect
{
    private static volatile boolean cancelled;

    public static void setCancelled( boolean value )
    {
        cancelled = value;
    }

    public static boolean isCancelled()
    {
        return cancelled;
    }

    public static void start()
    {
        cancelled = false;
    }
}
