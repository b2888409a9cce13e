package com.zenvinor.shared.util;

/**
 * Small text helpers.
 */
public class TextUtil
{
    /** The course end page's text (before the page fills in what ends). */
    public static String getCourseEndText()
    {
        return com.zenvinor.shared.player.PlayerContext.getString( "M_EndCourseText" );
    }

    /** The course end page's text once the course is complete. */
    public static String getCourseCompleteText()
    {
        return com.zenvinor.shared.player.PlayerContext.getString( "M_CourseComplete" ) + " "
            + com.zenvinor.shared.player.PlayerContext.getString( "M_EndCourseText" );
    }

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

    /** The text with its html entities (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;nbsp;) turned back into characters. */
    public static String unescape( String text )
    {
        if( text == null )
        {
            return null;
        }
        return replace( replace( replace( replace( replace( replace( text, "&lt;", "<" ), "&gt;", ">" ), "&quot;", "\"" ),
            "&apos;", "'" ), "&nbsp;", " " ), "&amp;", "&" );
    }
}
