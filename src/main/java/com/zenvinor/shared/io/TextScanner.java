package com.zenvinor.shared.io;

import java.util.StringTokenizer;

/**
 * Reads a text of the player (words and style codes between spaces, as the text painters read it)
 * and hands its words to a sink: |h starts a link, |p ends it (as does the end of the text); the
 * other codes are not words (|s, |f, |c and |y take the next token as their value).
 */
public class TextScanner
{
    private String text;
    private TokenSink sink;

    public TextScanner( String text, TokenSink sink )
    {
        this.text = text == null ? "" : text;
        this.sink = sink;
    }

    public void parse()
    {
        boolean inLink = false;
        StringTokenizer tokens = new StringTokenizer( text, " \t\r\n" );
        while( tokens.hasMoreTokens() )
        {
            String token = tokens.nextToken();
            if( isCode( token ) )
            {
                char code = token.charAt( 1 );
                if( code == 'h' )
                {
                    if( inLink ) sink.endWord();
                    sink.beginWord();
                    inLink = true;
                }
                else if( code == 'p' && inLink )
                {
                    sink.endWord();
                    inLink = false;
                }
                else if( takesValue( code ) && tokens.hasMoreTokens() )
                {
                    tokens.nextToken();
                }
            }
            else
            {
                sink.appendWord( token );
            }
        }
        if( inLink )
        {
            sink.endWord();
        }
    }

    /** Whether the token is a style code (| and one letter or sign). */
    public static boolean isCode( String token )
    {
        return token.length() == 2 && token.charAt( 0 ) == '|';
    }

    /** Whether the code takes the next token as its value (size, font, colour, placeholder). */
    public static boolean takesValue( char code )
    {
        return code == 's' || code == 'f' || code == 'c' || code == 'y';
    }
}
