package com.zenvinor.cca.awt;

import com.zenvinor.shared.awt.JsBridge;
import com.zenvinor.shared.awt.item.FocusableItem;

import java.util.List;

/**
 * The standard content toolbar, which the toolbar manager loads by name: the player toolbar
 * (Toolbar) seen through the toolbar interface the manager and the main panel use (JsBridge).
 * Each member of the interface is the toolbar's own member of the same meaning. The toolbar card
 * panel shows it as its sim card (shared.awt.Toolbar).
 */
public class tc extends Toolbar implements JsBridge, com.zenvinor.shared.awt.Toolbar
{
    public tc()
    {
        super();
    }

    /** Lays the buttons out again and repaints the toolbar. */
    public void refresh()
    {
        validate();
        repaint();
    }

    public void dispose()
    {
        releaseResources();
    }

    /** The prefix of the buttons' script calls (the flash functions page). */
    public String getScriptPrefix()
    {
        return getLabel();
    }

    public void showButton( String name, boolean show )
    {
        setButtonVisible( name, show );
    }

    public void updateButton( String name, boolean show, boolean enable )
    {
        setButtonState( name, show, enable );
    }

    public void enableButton( String name, boolean enable )
    {
        setButtonEnabled( name, enable );
    }

    public void hideAll()
    {
        hideToolbar();
    }

    public List getItems()
    {
        return listItems();
    }

    public boolean isItemShown( FocusableItem item )
    {
        return isItemUsable( item );
    }
}
