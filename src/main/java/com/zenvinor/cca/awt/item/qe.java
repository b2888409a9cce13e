package com.zenvinor.cca.awt.item;

/**
 * The drill-down toolbar's page counter ("Page 2 of 3"), loaded by name: a text item showing
 * the text the toolbar gives it. The text is the item's own text too, which the item shows
 * again when it first sets its font size.
 */
public class qe extends PageInfoItem
{
    public void setDisplayText( String text )
    {
        setText( text );
        super.setDisplayText( text );
        repaint();
    }
}
