package com.zenvinor.shared.io;

import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Reads the style codes of item texts ("|b |s 17 Title |n |s 12 ..."): each code is a token of
 * its own between spaces, starting with '|'. |s, |f and |c take the next token as their value,
 * and so does |h when its target is not attached to it.
 */
public class StringUtils
{
    /** The codes that only style the text after them (trailing ones can be dropped). */
    private static final String STYLE_CODES = "uibfscz";

    private static boolean isCode( String token )
    {
        return token.length() >= 2 && token.charAt( 0 ) == '|';
    }

    /** Whether the code's value is the token after it. */
    private static boolean takesValue( String code )
    {
        char c = code.charAt( 1 );
        return c == 's' || c == 'f' || c == 'c' || ( c == 'h' && code.length() == 2 );
    }

    /**
     * The text without its codes (and their values), words joined by single spaces. For example,
     * "|b |s 17 Title |n Hello" gives "Title Hello". Null gives null.
     */
    public static String stripMarkup( String text )
    {
        if( text == null )
        {
            return null;
        }
        StringBuffer plain = new StringBuffer();
        StringTokenizer st = new StringTokenizer( text, " " );
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            if( isCode( token ) )
            {
                if( takesValue( token ) && st.hasMoreTokens() )
                {
                    st.nextToken();
                }
                continue;
            }
            if( plain.length() > 0 )
            {
                plain.append( ' ' );
            }
            plain.append( token );
        }
        return plain.toString();
    }

    /**
     * The codes of the text that are not style codes (line breaks, alignment, ...), each with a
     * space before it, so that they can be put back after a cut. For example, "|b |n |r" gives
     * " |n |r"; "|b |s 12" gives "".
     */
    public static String extractTags( String text )
    {
        if( text == null )
        {
            return null;
        }
        StringBuffer tags = new StringBuffer();
        StringTokenizer st = new StringTokenizer( text, " " );
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            if( !isCode( token ) )
            {
                continue;
            }
            if( takesValue( token ) && st.hasMoreTokens() )
            {
                String value = st.nextToken();
                if( token.charAt( 1 ) == 'h' )
                {
                    tags.append( ' ' ).append( token ).append( ' ' ).append( value );
                }
                continue;
            }
            if( STYLE_CODES.indexOf( token.charAt( 1 ) ) < 0 || token.length() > 2 )
            {
                tags.append( ' ' ).append( token );
            }
        }
        return tags.toString();
    }

    /**
     * The font that the text's codes before its first word set (|f, |s, |b, |i, |p), starting
     * from the player's default font. For example, "|b |s 17 Title" gives the default family,
     * bold, 17 points.
     */
    public static Font parseFont( String text )
    {
        Font start = PlayerContext.getCurrent() != null ? PlayerContext.getCurrent().getDefaultFont()
                : new Font( "SansSerif", Font.PLAIN, 12 );
        String family = start.getName();
        int style = start.getStyle();
        int size = start.getSize();
        if( text != null )
        {
            StringTokenizer st = new StringTokenizer( text, " " );
            while( st.hasMoreTokens() )
            {
                String token = st.nextToken();
                if( !isCode( token ) )
                {
                    break;
                }
                char c = token.charAt( 1 );
                String value = takesValue( token ) && st.hasMoreTokens() ? st.nextToken() : null;
                if( c == 'b' )
                {
                    style |= Font.BOLD;
                }
                else if( c == 'i' )
                {
                    style |= Font.ITALIC;
                }
                else if( c == 'p' )
                {
                    style = Font.PLAIN;
                }
                else if( c == 'f' && value != null )
                {
                    family = value;
                }
                else if( c == 's' && value != null )
                {
                    try
                    {
                        size = Integer.parseInt( value );
                    }
                    catch( NumberFormatException e )
                    {
                        // not a size: the size stays
                    }
                }
            }
        }
        return TextPainter.getFont( family, style, size );
    }

    /** The text of a key of the strings table (the key itself when the table has no such key). */
    public static String resolveText( String key )
    {
        return PlayerContext.getString( key );
    }

    /** The text without its formatting codes (006 callers' name for stripMarkup). */
    public static String stripFormatting( String text )
    {
        return stripMarkup( text );
    }
}
