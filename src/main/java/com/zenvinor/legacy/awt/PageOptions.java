package com.zenvinor.legacy.awt;

/** How the player treats a page: the learner reaches it by the navigation, and prints it. */
public class PageOptions
{
    private boolean navigable = true;
    private boolean printable = true;

    public void setNavigable( boolean navigable )
    {
        this.navigable = navigable;
    }

    public boolean isNavigable()
    {
        return navigable;
    }

    public void setPrintable( boolean printable )
    {
        this.printable = printable;
    }

    public boolean isPrintable()
    {
        return printable;
    }
}
