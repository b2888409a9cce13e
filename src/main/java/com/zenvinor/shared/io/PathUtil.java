package com.zenvinor.shared.io;

import java.text.Normalizer;

/** Text of the course files as the items show and compare it. */
public class PathUtil
{
    /**
     * The text in one form: composed characters (NFC), each run of white space (line ends, tabs)
     * one space. Null gives "".
     */
    public static String normalize( String text )
    {
        if( text == null )
        {
            return "";
        }
        return Normalizer.normalize( text, Normalizer.Form.NFC ).replaceAll( "\\s+", " " );
    }

    /** The text without its style codes, as it is shown ("|b Paris" gives "Paris"). Null gives "". */
    public static String toPlainText( String text )
    {
        String plain = StringUtils.stripMarkup( text );
        return plain == null ? "" : plain;
    }
}
