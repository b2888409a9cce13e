package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.TestSession;

/**
 * What the assessment toolbar of the test's index offers (004 TestStatusPage, ContainerPanel): the
 * test it is for, whether it shows the answers and whether it steps through the questions; without
 * these it offers only the way back to the test.
 */
public class AssessmentIndexInfo
{
    private TestSession currentTest;
    private boolean showAnswers = true;
    private boolean showNavigation = true;

    public void setCurrentTest( TestSession test )
    {
        currentTest = test;
    }

    public TestSession getCurrentTest()
    {
        return currentTest;
    }

    public void setShowAnswers( boolean show )
    {
        showAnswers = show;
    }

    public boolean isShowAnswers()
    {
        return showAnswers;
    }

    public void setShowNavigation( boolean show )
    {
        showNavigation = show;
    }

    public boolean isShowNavigation()
    {
        return showNavigation;
    }
}
