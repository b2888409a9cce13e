package com.zenvinor.cca.awt.item;

/**
 * The navigation bar's page location ("Page 3 / 10"), loaded by name: 002 PageLocationItem, which
 * writes the number of the page on show and the number of pages of the course.
 */
public class w extends PageLocationItem implements TextItem
{
    public void refresh()
    {
        // the item's own text is empty (not unset), so that its first paint keeps the location shown
        if( getCurrentText() == null )
        {
            setText( "" );
        }
        refreshIndicator();
        // the bar's panel has no layout: the item takes the place and size its style gives it
        setBounds( getAttrX(), getAttrY(), (int)getAttrWidth(), getAttrHeight() );
        repaint();
    }
}
