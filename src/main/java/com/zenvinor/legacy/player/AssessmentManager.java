package com.zenvinor.legacy.player;

import com.zenvinor.legacy.awt.AssessmentIndexInfo;

/** Makes what the test's index and its toolbar show of the test being taken (004 TestStatusPage). */
public class AssessmentManager
{
    private final PlayerController controller;

    AssessmentManager( PlayerController controller )
    {
        this.controller = controller;
    }

    /** The index's toolbar info for the test taken: its answers and question steps shown. */
    public AssessmentIndexInfo createIndexInfo()
    {
        AssessmentIndexInfo info = new AssessmentIndexInfo();
        info.setCurrentTest( controller.getCurrentTest() );
        return info;
    }
}
