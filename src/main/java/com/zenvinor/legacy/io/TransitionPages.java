package com.zenvinor.legacy.io;

import com.zenvinor.legacy.awt.Page;

import java.awt.Rectangle;

/**
 * The player's own test pages on the page factory (004 TestStatusPage): the test status page once
 * built, its rectangles of the styles table, and whether it is being built (the status page flag).
 */
public abstract class TransitionPages extends PageFactory
{
    protected static Page testStatusPage;

    protected static Rectangle assessmentToolbar;
    protected static Rectangle pageBadgeLabel;
    protected static Rectangle tsNameRect;
    protected static Rectangle tsInstructRect;
    protected static Rectangle tsInstruct2Rect;
    protected static Rectangle tsLegend1Rect;
    protected static Rectangle tsLegend1KeyRect;
    protected static Rectangle tsStatBoxRect;
    protected static Rectangle tsStatBoxShadowRect;
    protected static Rectangle tsStatRect1;
    protected static Rectangle tsStatRect2;
    protected static Rectangle tsStatRect3;
    protected static Rectangle tsStatValRect1;
    protected static Rectangle tsStatValRect2;
    protected static Rectangle tsStatValRect3;
    protected static Rectangle tsLineOneRect;
    protected static Rectangle tsLineTwoRect;
    protected static Rectangle tsListHeaderRect;
    protected static Rectangle tsListHeaderRect1;
    protected static Rectangle tsQuestionsRect;

    private static boolean statusPageFlag;

    /** Set while the status page is built or brought up to date. */
    public static void setStatusPageFlag( boolean building )
    {
        statusPageFlag = building;
    }

    public static boolean isStatusPageFlag()
    {
        return statusPageFlag;
    }

    /** Whether the template graphics (the legend's answer-later key) are loaded for the status page. */
    private static boolean graphicsLoaded;

    /**
     * Same as findItemDescriptor: the styles table's rectangle of the name; the first lookup also
     * loads the template graphics, as the end pages' first lookup does (initGraphics).
     */
    public static Rectangle findRectangle( String name )
    {
        if( !graphicsLoaded )
        {
            graphicsLoaded = true;
            initGraphics();
        }
        return findItemDescriptor( name );
    }

    /** The player is taken down: the status page goes with the other built pages. */
    public static void releaseStatusPage()
    {
        if( testStatusPage != null )
        {
            testStatusPage.dispose();
            testStatusPage = null;
        }
        graphicsLoaded = false;
    }
}
