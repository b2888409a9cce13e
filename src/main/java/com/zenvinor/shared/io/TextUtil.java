package com.zenvinor.shared.io;

/** Course texts for an HTML page (007 TestSummaryReport). */
public class TextUtil
{
    /** The text in its composed form (TextNormalizer); null stays null. */
    public static String normalize( String text )
    {
        return text == null ? null : TextNormalizer.normalize( text );
    }

    /** The course text as plain HTML text: its tags and line codes ("|n") dropped, '&' written as "&amp;". */
    public static String convert( String text )
    {
        String plain = com.zenvinor.shared.util.TextUtil.replace( MarkupText.getPlainText( text ), "|n", " " );
        return com.zenvinor.shared.util.TextUtil.replace( plain, "&", "&amp;" );
    }
}
