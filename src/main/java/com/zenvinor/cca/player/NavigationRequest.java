package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;

/**
 * The navigation request the page on show was reached by, as a branch page reads it (002
 * BranchPage: getNavigationMgr().getRequest()). Its type is 0 inside the course's test (pretest
 * or posttest) and 1 otherwise; the type of the request before it is kept as the previous type.
 * The page that handles the request names itself with setHandler (BranchPage: kind 5).
 */
public class NavigationRequest
{
    public static final int TEST = 0;
    public static final int PAGE = 1;

    private final PlayerState state;
    private int type = PAGE;
    private int previousType = PAGE;
    private PageAwt handler;
    private int handlerKind;

    NavigationRequest( PlayerState state )
    {
        this.state = state;
    }

    /** Called as a page is reached: the request before becomes the previous one. */
    void pageReached()
    {
        previousType = type;
        type = state.isPretest() || state.isPosttest() ? TEST : PAGE;
    }

    public int getType()
    {
        return type;
    }

    public int getPreviousType()
    {
        return previousType;
    }

    public void setHandler( PageAwt page, int kind )
    {
        handler = page;
        handlerKind = kind;
        pageReached();
    }

    public PageAwt getHandler()
    {
        return handler;
    }

    public int getHandlerKind()
    {
        return handlerKind;
    }
}
