package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemInfo;

/**
 * The state that a branching scenario carries from page to page: the host page (the role play
 * page, or the case study page a branch page belongs to), the state of the branch in progress
 * (BranchState) and, for a role play, the role play's state (RoleplayState: points, ratings,
 * attempts, lock). A choice made on a branch is rated on the host page's choice item:
 * its "attribute" gets its "rating" and the rating item's value is taken off the points.
 */
public class BranchContext implements BranchListener
{
    private TemplateContainerPage hostPage;
    private RoleplayState roleplayState;
    private BranchState state = new BranchState( this );
    private boolean videoEnabled;

    /** The role play page starts its setup (the learner is on it, or back from a branch): it hosts the scenario; the next branch starts afresh. */
    public void attachPage( RolePlayPage page )
    {
        hostPage = page;
        state.reset();
    }

    /**
     * The host page's setup is over (its branch pages are built): on the first setup the role
     * play's state is made, with three points per branch page; it lasts from then on.
     */
    public void finishSetup()
    {
        if( roleplayState == null && hostPage instanceof RolePlayPage )
        {
            roleplayState = new RoleplayState( (RolePlayPage)hostPage );
        }
    }

    /** An attempt of the role play starts (the page starts): a fresh branch state. */
    public void startSession()
    {
        state.reset();
    }

    /** A branch is complete: the role play goes on with its next branch page. */
    void branchCompleted()
    {
        if( roleplayState != null )
        {
            roleplayState.incrementAttempts();
        }
    }

    /** Rates the role play with the choice item of the host page of that id. */
    void applyChoice( String itemId )
    {
        if( roleplayState == null || hostPage == null || itemId == null )
        {
            return;
        }
        Object item = hostPage.getPageItemById( itemId );
        if( !( item instanceof PageItemInfo ) )
        {
            return;
        }
        PageItemInfo choice = (PageItemInfo)item;
        String rating = choice.getAttributes().getString( "rating" );
        String attribute = choice.getAttributes().getString( "attribute" );
        if( rating == null )
        {
            return;
        }
        roleplayState.setItemValue( attribute, rating );
        Object ratingItem = hostPage.getPageItemById( rating );
        if( ratingItem instanceof PageItemInfo )
        {
            roleplayState.deductPoints( ( (PageItemInfo)ratingItem ).getRatingValue() );
        }
    }

    /** Whether the host page's choice item of that id is the correct choice (its attribute correct). */
    boolean isCorrectChoice( String itemId )
    {
        Object item = hostPage == null || itemId == null ? null : hostPage.getPageItemById( itemId );
        return item instanceof PageItemInfo && ( (PageItemInfo)item ).isCorrect();
    }

    public RoleplayState getRoleplayState()
    {
        return roleplayState;
    }

    public BranchState getState()
    {
        return state;
    }

    public BranchState getBranchState()
    {
        return state;
    }

    public TemplateContainerPage getCaseStudyPage()
    {
        return hostPage;
    }

    public PageAwt getHostPage()
    {
        return hostPage;
    }

    public void setVideoEnabled( boolean enabled )
    {
        videoEnabled = enabled;
    }

    public boolean isVideoEnabled()
    {
        return videoEnabled;
    }

    public void release()
    {
        if( roleplayState != null )
        {
            roleplayState.dispose();
            roleplayState = null;
        }
        hostPage = null;
    }
}
