package com.zenvinor.cca.awt.item;

import java.awt.Font;
import java.awt.Label;

/** The course map header's line of text: the course title, or the count of pages seen. */
public class HeaderItem extends Label
{
    public HeaderItem( String text, boolean title )
    {
        super( text );
        setFont( new Font( "SansSerif", title ? Font.BOLD : Font.PLAIN, title ? 16 : 12 ) );
    }
}
