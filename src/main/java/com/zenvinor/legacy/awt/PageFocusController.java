package com.zenvinor.legacy.awt;

/**
 * Where the keyboard focus of the html pages stands, one for the player: a page's focus is
 * pending while its html loads, and the host's page is told to display (and take the focus)
 * once until the page shown is finished.
 */
public class PageFocusController
{
    private static PageFocusController instance;

    /** An html page is loading: the focus goes to it when it is displayed. */
    private boolean pending;

    /** The host's page has been told to display an html page, which is not finished yet. */
    private boolean displaying;

    public static synchronized PageFocusController getInstance()
    {
        if( instance == null )
        {
            instance = new PageFocusController();
        }
        return instance;
    }

    public void setPending( boolean pending )
    {
        this.pending = pending;
    }

    public boolean isDisplaying()
    {
        return displaying;
    }

    public void setDisplaying( boolean displaying )
    {
        this.displaying = displaying;
    }
}
