package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.ChildPage;
import com.zenvinor.shared.util.AppSettings;

/**
 * The course's settings for branch pages (002 BranchPage: getNavigationMgr().getBranchMgr()):
 * the badge a branch page shows (settings BRANCH_BADGE_ID, BRANCH_BADGE), whether the course is a
 * sub-site whose branch pages count as course pages (SUB_SITE), and whether a branch page sets its
 * own branch pages up afresh each time it is shown (BRANCH_RESET, on unless set off).
 */
public class BranchManager
{
    private final PlayerState state;

    BranchManager( PlayerState state )
    {
        this.state = state;
    }

    public String getBadgeId()
    {
        return value( "BRANCH_BADGE_ID" );
    }

    public String getBadge()
    {
        return value( "BRANCH_BADGE" );
    }

    public boolean isSubSite()
    {
        return AppSettings.getInstance().isSet( "SUB_SITE" );
    }

    public boolean isResetEnabled()
    {
        return AppSettings.getInstance().getBoolean( "BRANCH_RESET", true );
    }

    private static String value( String key )
    {
        String value = AppSettings.getInstance().get( key );
        return value == null ? "" : value;
    }

    /** Whether the page lies ahead of the page on show in the course. */
    public boolean isAhead( ChildPage page )
    {
        PageAwt current = state.getCurrentPage();
        return current != null && ( (PageAwt)page ).getPageIndex() > current.getPageIndex();
    }
}
