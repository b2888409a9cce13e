package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.ChildPage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

/**
 * What the question pages (002 AssessmentPage) ask of the test they are in: the kind of test
 * (its restriction type, which weighs the pages' scores), whether the learner is retaking it
 * (retry mode: a page not yet answered again is a retry attempt), the last action of the learner (78: Try
 * Again), the page's title and badge, and the settings that allow re-entering an answered page
 * and show the NASBA prompt.
 */
public class AssessmentTracker
{
    /** Restriction types of the test the page on show belongs to: pre test, post test. */
    public static final int PRETEST = 74;
    public static final int POSTTEST = 75;
    /** The last action: Try Again. */
    public static final int TRY_AGAIN = 78;

    private final PlayerState state;
    private int lastAction;
    private boolean retryMode;

    AssessmentTracker( PlayerState state )
    {
        this.state = state;
    }

    /** 74 on a page of the pre test, 75 of the post test, 0 outside a test. */
    public int getRestrictionType()
    {
        return state.isPretest() ? PRETEST : state.isPosttest() ? POSTTEST : 0;
    }

    public void setLastAction( int action )
    {
        lastAction = action;
    }

    public int getLastAction()
    {
        return lastAction;
    }

    /** The learner retakes the test (Retake Test) until the test ends. */
    public void setRetryMode( boolean retry )
    {
        retryMode = retry;
    }

    public boolean isRetryMode()
    {
        return retryMode;
    }

    /**
     * While the test is retaken, a page is a retry attempt until the learner answers it again (the
     * retake sets its pages up afresh): its retake answer then earns attempt points and is scored.
     */
    public boolean isRetryAttempt( PageAwt page )
    {
        return retryMode && !( page instanceof ChildPage && ( (ChildPage)page ).isInViewMode() );
    }

    /** Whether an answered question may be entered again (setting ALLOW_REENTRY, on unless set off). */
    public boolean allowsReentry()
    {
        return AppSettings.getInstance().getBoolean( "ALLOW_REENTRY", true );
    }

    /** The title of the page: its own. */
    public String getPageTitle( PageAwt page )
    {
        return page.getPageTitle();
    }

    /** The badge of the page on show: the name of its test ("Pretest", "Posttest"), or "" outside a test. */
    public String getBadgeText()
    {
        return state.isPretest() ? PlayerContext.translate( "M_Badge_Pretest" )
            : state.isPosttest() ? PlayerContext.translate( "M_Badge_Posttest" ) : "";
    }

    /** Whether a page with a retry item shows the NASBA prompt (setting NASBA_ENABLED). */
    public boolean showsNasbaPrompt()
    {
        return AppSettings.getInstance().getBoolean( "NASBA_ENABLED", false );
    }
}
