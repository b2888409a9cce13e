package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.FeedbackItem2;

/**
 * A page that a branch leads to: its choices (FeedbackItem2) tell it which of them is shown
 * as the active one, and ask whether it demotes its choices (then any choice may act, and
 * acts through a task of its own).
 */
public interface BranchPageLink
{
    /** Whether the page's choices act whether or not they are selected; no page of the first commit does. */
    default boolean isDemoteChoices()
    {
        return false;
    }

    /** The choice whose feedback the page shows. */
    void setActiveFeedbackItem( FeedbackItem2 item );

    /** The page joins the branching scenario whose state the context carries (a role play's branch pages). */
    void setContext( BranchContext context );

    /** The page that the branch page's Back returns to (the page whose choice led to it). */
    void setParentPage( com.zenvinor.cca.awt.PageAwt page );
}
