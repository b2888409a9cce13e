package com.zenvinor.cca.awt;

/**
 * The readable text of a page, which a screen reader is given: the page's title and the texts of
 * its items in read order.
 */
public class PageTextBuffer
{
    private String text = "";

    public void setText( String text )
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    /** Appends a text (the page's title), after a space. */
    public void addText( String more )
    {
        if( more != null && more.length() > 0 )
        {
            text = text.length() == 0 ? more : text + " " + more;
        }
    }

    /** Appends the readable text of an item. */
    public void addItem( com.zenvinor.cca.awt.item.PageItemAwt item )
    {
        addText( item.getAccessibleText() );
    }

    /** Appends the readable texts of the items (a question's answers), in their order. */
    public void addItems( java.util.Vector items )
    {
        for( int i = 0; items != null && i < items.size(); i++ )
        {
            addItem( (com.zenvinor.cca.awt.item.PageItemAwt)items.elementAt( i ) );
        }
    }
}
