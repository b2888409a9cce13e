package com.zenvinor.shared.io;

/** Course texts as a screen reader hears them (018 accessible items). */
public class TextUtils
{
    /** The text without its markup: tags and line codes ("|n") dropped; null stays null. */
    public static String stripTags( String text )
    {
        if( text == null )
        {
            return null;
        }
        return com.zenvinor.shared.util.TextUtil.replace( MarkupText.getPlainText( text ), "|n", " " );
    }
}
