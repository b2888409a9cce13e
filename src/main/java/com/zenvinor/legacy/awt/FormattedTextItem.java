package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.shared.awt.text.TextPainter;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * A text item whose text carries style codes (|b bold, |s N size, |c rrggbb colour, |n line
 * break ...: drawn by the shared TextPainter) and the player's title codes: |T the current
 * topic's title, |L the current lesson's, |C the course's, and |y N a heading of level N (bold,
 * larger for a lower level). The titles are read each time the item is painted, so a page that
 * is kept and shown again shows the place of its time.
 */
public class FormattedTextItem extends TextItem
{
    private final TextPainter painter = TextPainter.create( "" );

    public FormattedTextItem( Rectangle bounds, String text )
    {
        super( bounds, text );
    }

    /** An item of a player's panel (the test summary's title), named for its style keys, at the styles table's rectangle of its name. */
    public FormattedTextItem( String name, String text )
    {
        super( name, text );
        Rectangle r = com.zenvinor.shared.player.PlayerContext.getInstance().getRect( name );
        if( r != null )
        {
            setBounds( r );
        }
    }

    public void paint( Graphics g )
    {
        paintBackgroundAndBorder( g );
        painter.setText( expand( getText() ) );
        painter.setBaseFont( textFont() );
        painter.setOffsetX( paddingX );
        painter.setOffsetY( paddingY );
        painter.paint( g, new Rectangle( 0, 0, getSize().width, getSize().height ), true );
    }

    /** The text with its title codes replaced by the titles and its headings by their styles. */
    public static String expand( String text )
    {
        StringBuffer out = new StringBuffer();
        StringTokenizer st = new StringTokenizer( text, " " );
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            if( token.equals( "|y" ) && st.hasMoreTokens() )
            {
                int level = Integer.parseInt( st.nextToken() );
                token = "|b |s " + Math.max( 12, 20 - 2 * level );
            }
            else if( token.equals( "|T" ) || token.equals( "|L" ) || token.equals( "|C" ) )
            {
                token = title( token.charAt( 1 ) );
            }
            if( out.length() > 0 )
            {
                out.append( ' ' );
            }
            out.append( token );
        }
        return out.toString();
    }

    private static String title( char which )
    {
        NavigationState state = NavigationState.getInstance();
        if( state == null )
        {
            return "";
        }
        CourseInfo course = state.getCourse();
        if( which == 'C' )
        {
            return course.getTitle();
        }
        if( which == 'L' )
        {
            return course.getLessons()[state.getLessonIndex()].getTitle();
        }
        return state.getCurrentItem().getTitle();
    }
}
