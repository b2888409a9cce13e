package com.zenvinor.shared.awt;

/** Flags the player's tasks share. */
public class AwtGlobals
{
    /**
     * Raised when the index is asked for (007 IndexActionListener): the index task brings the
     * index page up to date before it shows it, then lowers the flag.
     */
    public static volatile boolean refreshRequested;

    /** Set while a question of the test status index is being opened (007 assess/OpenQuestionTask): a second request meanwhile is dropped. */
    public static volatile boolean taskRunning;

    /** A test summary's action (skip, go to the end, take the test) runs: its navigation buttons wait. */
    public static volatile boolean actionInProgress;

    /** The test summary's Retake has started its navigation (set before its task starts). */
    public static volatile boolean navigationStarted;
}
