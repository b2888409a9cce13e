package com.zenvinor.shared.io;

/**
 * Texts as the screen reader reads them (the settings panel's boxes): same as PathUtil.toPlainText.
 */
public class TextConverter
{
    /** The text without its style codes ("|b Paris" gives "Paris"). */
    public static String toPlainText( String text )
    {
        return PathUtil.toPlainText( text );
    }
}
