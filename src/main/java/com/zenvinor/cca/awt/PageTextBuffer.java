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
}
