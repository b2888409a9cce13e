package com.zenvinor.cca.awt;

/**
 * The content toolbar's place under the page, as an html page hides or shows it (002 BranchPage:
 * getMainFrame().getTopToolbar()): the main panel's toolbar area.
 */
public class TopToolbar
{
    private final MainPanel panel;

    public TopToolbar( MainPanel panel )
    {
        this.panel = panel;
    }

    public void setHidden( boolean hidden )
    {
        panel.setToolbarHidden( hidden );
    }

    public void validate()
    {
        panel.validate();
    }
}
