package com.zenvinor.shared.util;

/**
 * Small text helpers.
 */
public class TextUtil
{
    /** True when the text holds something other than white space. */
    public static boolean hasText( String text )
    {
        return text != null && text.trim().length() > 0;
    }

    /** The text with each occurrence of find replaced by with; "a//b" with "//", "/" gives "a/b". */
    public static String replace( String text, String find, String with )
    {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int at;
        while( ( at = text.indexOf( find, start ) ) >= 0 )
        {
            result.append( text.substring( start, at ) ).append( with );
            start = at + find.length();
        }
        return result.append( text.substring( start ) ).toString();
    }
}
