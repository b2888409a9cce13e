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
}
