package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.legacy.player.a;

/**
 * A branching question of a summary page (role play, self-assessment): a multiple-choice page
 * whose pages (getBranchPages) are the branches that its choices lead to, in the choices' order.
 * The kinds make their view in createPage(a, boolean), toAWTObject or asAWTObject.
 */
public abstract class vb extends MultiChoiceBase
{
    /** The choices lead on to the branch pages. */
    protected boolean branching;
    /** A self-assessment's question: its choices are rated, not right or wrong. */
    protected boolean selfAssessment;
    /** The kind of page, as the course names it ("RolePlay"); null: none given. */
    protected String pageType;

    public Page[] getBranchPages()
    {
        return getPages();
    }

    public boolean isBranching()
    {
        return branching;
    }

    public boolean isSelfAssessment()
    {
        return selfAssessment;
    }

    public String getPageType()
    {
        return pageType;
    }

    public com.zenvinor.legacy.awt.Page createPage( PlayerHost inHost, boolean userInput )
    {
        return createPage( a.of( inHost ), userInput );
    }

    public com.zenvinor.legacy.awt.Page createPage( a player, boolean userInput )
    {
        return toAWTObject( player );
    }
}
