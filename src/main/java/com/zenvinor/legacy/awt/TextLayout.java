package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.item.LinkHandler;
import com.zenvinor.shared.io.TextScanner;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The text of a text item with its codes read (TextItem.parseContent): words, line breaks (|n),
 * bold (|b), italic (|i), plain (|p, which also ends a link) and links (|h ... |p). It paints the
 * text wrapped at word breaks to a width; the plain words in the text colour, the links in the
 * colour of the link colour key, and tells its link handler where each link was drawn.
 */
public class TextLayout
{
    /** The words and codes of the text, in order. */
    private Vector tokens = new Vector();

    /** Colour key of the links (styles table); the colour of the plain words (#rrggbb). */
    private String colorKey = "M_TextPainterLinksTextColor";
    private String color;

    private LinkHandler linkHandler;

    public TextLayout( String text )
    {
        StringTokenizer words = new StringTokenizer( text == null ? "" : text, " \t\r\n" );
        while( words.hasMoreTokens() )
        {
            tokens.addElement( words.nextToken() );
        }
    }

    public void setColorKey( String key )
    {
        colorKey = key;
    }

    public String getColorKey()
    {
        return colorKey;
    }

    public void setColor( String color )
    {
        this.color = color;
    }

    public void setLinkHandler( LinkHandler handler )
    {
        linkHandler = handler;
    }

    /**
     * Paints the text from x, y (its top) in g, wrapped to width; the first line's words start at
     * x. Returns the height the text took.
     */
    public int paint( Graphics g, int x, int y, int width, Font font, Color foreground, int lineHeight )
    {
        Color plain = color != null ? Color.decode( color ) : foreground;
        Color link = PlayerContext.getInstance() != null ? PlayerContext.getInstance().getColor( colorKey ) : null;
        if( link == null ) link = Color.blue;
        int style = Font.PLAIN;
        g.setFont( font );
        FontMetrics fm = g.getFontMetrics();
        int step = lineHeight > 0 ? lineHeight : fm.getHeight();
        int baseline = y + fm.getAscent();
        int curX = x;
        int linkEnd = x;
        boolean inLink = false;
        boolean linkDrawn = false;
        boolean continued = false;
        for( int i = 0; i < tokens.size(); i++ )
        {
            String token = (String)tokens.elementAt( i );
            if( TextScanner.isCode( token ) )
            {
                char code = token.charAt( 1 );
                if( code == 'n' )
                {
                    if( inLink && linkDrawn )
                    {
                        addRegion( g, link, linkEnd, baseline, step, true, x );
                        continued = true;
                    }
                    curX = x;
                    baseline += step;
                }
                else if( code == 'b' || code == 'i' )
                {
                    style |= code == 'b' ? Font.BOLD : Font.ITALIC;
                    g.setFont( font.deriveFont( style ) );
                    fm = g.getFontMetrics();
                }
                else if( code == 'h' || code == 'p' )
                {
                    if( inLink && linkDrawn )
                    {
                        addRegion( g, link, linkEnd, baseline, step, false, x );
                    }
                    inLink = code == 'h';
                    linkDrawn = false;
                    continued = false;
                    if( inLink && linkHandler != null )
                    {
                        linkHandler.advanceRow();
                    }
                    if( code == 'p' )
                    {
                        style = Font.PLAIN;
                        g.setFont( font );
                        fm = g.getFontMetrics();
                    }
                }
                else if( TextScanner.takesValue( code ) )
                {
                    i++;
                }
                continue;
            }
            int w = fm.stringWidth( token );
            if( curX > x && curX + w > x + width )
            {
                if( inLink && linkDrawn )
                {
                    addRegion( g, link, linkEnd, baseline, step, true, x );
                    continued = true;
                }
                curX = x;
                baseline += step;
            }
            g.setColor( inLink ? link : plain );
            if( inLink && !linkDrawn && !continued && linkHandler != null )
            {
                linkHandler.setOrigin( curX, baseline );
            }
            g.drawString( token, curX, baseline );
            if( inLink )
            {
                linkDrawn = true;
                linkEnd = curX + w;
            }
            curX += w + fm.stringWidth( " " );
        }
        if( inLink && linkDrawn )
        {
            addRegion( g, link, linkEnd, baseline, step, false, x );
        }
        if( linkHandler != null )
        {
            linkHandler.drawSelection( true, g );
        }
        return baseline - y - fm.getAscent() + step;
    }

    /** Tells the handler where the link's text drawn since its origin ends, in the link colour. */
    private void addRegion( Graphics g, Color link, int end, int baseline, int step, boolean continued, int lineStart )
    {
        if( linkHandler != null )
        {
            g.setColor( link );
            linkHandler.addRegion( end, baseline, step, g, continued, lineStart );
        }
    }
}
