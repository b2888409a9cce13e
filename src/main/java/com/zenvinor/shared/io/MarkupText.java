package com.zenvinor.shared.io;

import java.awt.Font;

/**
 * Texts of the course that carry markup tags (&lt;b&gt;, &lt;i&gt; ...): the plain text shown and
 * the font style the tags ask for.
 */
public class MarkupText
{
    /** The text without its tags. */
    public static String getPlainText( String text )
    {
        if( text == null )
        {
            return "";
        }
        StringBuffer plain = new StringBuffer();
        boolean inTag = false;
        for( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            if( c == '<' ) inTag = true;
            else if( c == '>' && inTag ) inTag = false;
            else if( !inTag ) plain.append( c );
        }
        return plain.toString();
    }

    /** Font.BOLD and/or Font.ITALIC where the text has a &lt;b&gt; or &lt;i&gt; tag, else Font.PLAIN. */
    public static int getStyle( String text )
    {
        String lower = text == null ? "" : text.toLowerCase();
        int style = Font.PLAIN;
        if( lower.indexOf( "<b>" ) >= 0 ) style |= Font.BOLD;
        if( lower.indexOf( "<i>" ) >= 0 ) style |= Font.ITALIC;
        return style;
    }

    /** The text without its markup and style codes (as a screen reader reads it). */
    public static String toPlainText( String text )
    {
        return PathUtil.toPlainText( text );
    }
}
