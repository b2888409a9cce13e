package com.zenvinor.legacy.awt;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scroll pane round the wrapping text area of an entry item: like the area, it shows or hides
 * itself at the next paint (applyVisibility) after its owner was shown or hidden (setShowContent).
 */
public class ScrollPanel extends JScrollPane
{
    private final TextEntryItem owner;
    private boolean showContent;

    public ScrollPanel( TextEntryItem owner, Component view, int vsbPolicy, int hsbPolicy )
    {
        super( view, vsbPolicy, hsbPolicy );
        this.owner = owner;
    }

    public void setShowContent( boolean flag )
    {
        showContent = flag;
    }

    public void applyVisibility()
    {
        if( isVisible() != showContent )
        {
            setVisible( showContent );
        }
    }

    public TextEntryItem getOwner()
    {
        return owner;
    }
}
