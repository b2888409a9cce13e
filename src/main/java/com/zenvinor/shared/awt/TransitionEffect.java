package com.zenvinor.shared.awt;

/**
 * The transition that shows what a page reveals (003 ChallengeVideoPage's next video item): the
 * task runs on the transition's own thread, and the transition is busy until the task has ended.
 * A click that changes what a page shows (003 ChallengePage's solution buttons) cancels a
 * transition still running, so that the new view shows at once. The CCA player changes pages
 * without a transition effect; the flag is kept for the pages that ask whether theirs was
 * cancelled (isCancelled), and cleared as a transition starts (start).
 */
public class TransitionEffect extends AwtTask
{
    private static volatile boolean cancelled;

    /** Set where no transition may run: a page then shows its item at once instead. */
    public static boolean disabled = false;

    /** The transitions started and not yet ended. */
    private static int running;

    public TransitionEffect( Runnable task, boolean daemon )
    {
        super( task, daemon );
    }

    public static void setCancelled( boolean value )
    {
        cancelled = value;
    }

    public static boolean isCancelled()
    {
        return cancelled;
    }

    /** Whether a transition is still running, so that another one must not start. */
    public static synchronized boolean isBusy()
    {
        return running > 0;
    }

    public void start()
    {
        synchronized( TransitionEffect.class )
        {
            running++;
        }
        cancelled = false;
        super.start();
    }

    public void run()
    {
        try
        {
            super.run();
        }
        finally
        {
            synchronized( TransitionEffect.class )
            {
                running--;
            }
        }
    }
}
