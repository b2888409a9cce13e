package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Paints the player's text. The fonts it paints with are made once for each name, style and size
 * and shared by every item (getFont); release() drops them when the player shuts down.
 */
public class TextPainter
{
    private static final Hashtable fonts = new Hashtable();

    /**
     * @return the shared font of that name, style (Font.PLAIN, BOLD, ITALIC) and point size
     */
    public static Font getFont( String name, int style, int size )
    {
        String key = name + "-" + style + "-" + size;
        synchronized( fonts )
        {
            Font font = (Font)fonts.get( key );
            if( font == null )
            {
                font = new Font( name, style, size );
                fonts.put( key, font );
            }
            return font;
        }
    }

    /** The shared font (as getFont). */
    public static Font createFont( String name, int style, int size )
    {
        return getFont( name, style, size );
    }

    /** Drops the shared fonts. */
    public static void release()
    {
        fonts.clear();
    }

    // The painter of one text item's text. The text carries style codes, each a token of its own
    // between spaces: |b bold, |i italic, |p plain (also ends a link), |u underline, |s N size,
    // |f Name font family, |c rrggbb colour, |r centred lines, |> right-aligned lines, |n line
    // break, |h target ... |p a link, |1 and |2 the first and second parameter. Other codes
    // (page placeholders and the codes of other item kinds) are not shown.

    /** The colours of plain text and of links: styles table names with a default after "||". */
    protected String plainTextColor = "M_TextPainterPlainTextColor||#000000";
    protected String linkTextColor = "M_TextPainterLinksTextColor||#0000ff";

    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    private String text = "";
    private String firstParam;
    private String secondParam;
    private int letterSpacing;
    private int leading;
    private String foregroundColorPropName;
    private String disabledColorPropName;
    private boolean noHiContrast;
    private boolean dimmed;
    private boolean multiLine = true;
    private int offsetX;
    private int offsetY;
    private Font baseFont;
    private FontMetrics baseMetrics;
    private int lineCount;
    private int textHeight;
    private int ascentHeight;
    private int maxLineWidth;
    /** Link target to the area its text was painted in, from the last paint. */
    private Hashtable properties = new Hashtable();

    /** A painter for the text (with its style codes). */
    public static TextPainter create( String text )
    {
        TextPainter painter = new TextPainter();
        painter.setText( text );
        return painter;
    }

    public void setText( String text )
    {
        this.text = text == null ? "" : text;
    }

    /** Drops the text, its parameters and the link areas of the last paint (the item's page is freed). */
    public void dispose()
    {
        text = "";
        firstParam = null;
        secondParam = null;
        properties.clear();
    }

    /** The text shown in place of |1. */
    public void setFirstParam( String param )
    {
        firstParam = param;
    }

    /** The text shown in place of |2. */
    public void setSecondParam( String param )
    {
        secondParam = param;
    }

    /** Extra pixels after each character. */
    public void setLetterSpacing( int spacing )
    {
        letterSpacing = spacing;
    }

    public int getLetterSpacing()
    {
        return letterSpacing;
    }

    /** Extra pixels between lines. */
    public void setLeading( int leading )
    {
        this.leading = leading;
    }

    public int getLeading()
    {
        return leading;
    }

    public void setForegroundColorPropName( String propName )
    {
        foregroundColorPropName = propName;
    }

    /** The colour of the text while it is dimmed. */
    public void setDisabledColorPropName( String propName )
    {
        disabledColorPropName = propName;
    }

    /** True keeps the text's own colours in high contrast mode. */
    public void setNoHiContrast( boolean noHiContrast )
    {
        this.noHiContrast = noHiContrast;
    }

    public void setDimmed( boolean dimmed )
    {
        this.dimmed = dimmed;
    }

    /** A text of one line that is not multi-line is centred vertically in the painted area. */
    public void setMultiLine( boolean multiLine )
    {
        this.multiLine = multiLine;
    }

    /** The inset of the text from the left and right edges of the painted area. */
    public void setOffsetX( int offsetX )
    {
        this.offsetX = offsetX;
    }

    /** The inset of the text from the top and bottom edges of the painted area. */
    public void setOffsetY( int offsetY )
    {
        this.offsetY = offsetY;
    }

    /** The font the text starts in, before its codes change it. */
    public void setBaseFont( Font font )
    {
        baseFont = font;
    }

    /** The metrics of the font the text starts in, from the last paint; null before it. */
    public FontMetrics getFontMetrics()
    {
        return baseMetrics;
    }

    /** The width of the text without its codes, in the metrics' font. */
    public int stringWidth( FontMetrics fm, String s )
    {
        if( s == null )
        {
            return 0;
        }
        String plain = com.zenvinor.shared.io.StringUtils.stripMarkup( s );
        return fm.stringWidth( plain ) + letterSpacing * plain.length();
    }

    /** The number of lines of the last paint. */
    public int getLineCount()
    {
        return lineCount;
    }

    /** The height of the lines of the last paint (0 before it). */
    public int getTextHeight()
    {
        return textHeight;
    }

    /** Like getTextHeight, but each line as high as its fonts' tallest characters reach. */
    public int getAscentHeight()
    {
        return ascentHeight;
    }

    /** The width of the longest line of the last paint. */
    public int getMaxLineWidth()
    {
        return maxLineWidth;
    }

    public int getPaintedWidth()
    {
        return maxLineWidth + 2 * offsetX;
    }

    public int getPaintedHeight()
    {
        return textHeight + 2 * offsetY;
    }

    /** The lines of the last paint (Line). */
    private Vector paintedLines = new Vector();

    /**
     * The text of a line of the last paint, without its codes (lines counted from 1); "" for a
     * line it did not have.
     */
    public String getLine( int number )
    {
        if( number < 1 || number > paintedLines.size() )
        {
            return "";
        }
        StringBuffer s = new StringBuffer();
        Vector runs = ( (Line)paintedLines.elementAt( number - 1 ) ).runs;
        for( int i = 0; i < runs.size(); i++ )
        {
            s.append( ( (Run)runs.elementAt( i ) ).text );
        }
        return s.toString();
    }

    private boolean embeddedMode;

    /**
     * An input box embedded in a text: each line is as high as its fonts' tallest characters
     * reach (as the ascent height), the measure a text item of category "embedded" is sized by.
     */
    public void setEmbeddedMode( boolean embeddedMode )
    {
        this.embeddedMode = embeddedMode;
    }

    /** The links of the last paint: target to the Rectangle its text takes. */
    public Hashtable getProperties()
    {
        return properties;
    }

    public void freeResources()
    {
        text = "";
        firstParam = null;
        secondParam = null;
        baseFont = null;
        baseMetrics = null;
        paintedLines = new Vector();
        properties.clear();
    }

    /**
     * Lays the text out in lines that fit the area (less the insets) and, when draw is set,
     * paints it. Either way the line count, heights and widths are kept for the getters.
     */
    public void paint( Graphics g, Rectangle area, boolean draw )
    {
        if( g == null || area == null )
        {
            return;
        }
        Font start = baseFont;
        if( start == null )
        {
            start = PlayerContext.getCurrent() != null ? PlayerContext.getCurrent().getDefaultFont() : g.getFont();
        }
        baseMetrics = g.getFontMetrics( start );
        int width = area.width - 2 * offsetX;
        Vector lines = layout( g, start, width );

        lineCount = lines.size();
        paintedLines = lines;
        textHeight = 0;
        ascentHeight = 0;
        maxLineWidth = 0;
        for( int i = 0; i < lines.size(); i++ )
        {
            Line line = (Line)lines.elementAt( i );
            if( embeddedMode )
            {
                line.height = line.maxAscent + line.maxDescent + leading;
            }
            textHeight += line.height;
            ascentHeight += line.maxAscent + line.maxDescent + leading;
            maxLineWidth = Math.max( maxLineWidth, line.width );
        }
        properties.clear();
        if( !draw )
        {
            return;
        }

        Color plain = textColor();
        Color linkColor = colorOf( linkTextColor );
        int y = area.y + offsetY;
        if( !multiLine && lineCount == 1 )
        {
            y = Math.max( y, area.y + ( area.height - textHeight ) / 2 );
        }
        for( int i = 0; i < lines.size(); i++ )
        {
            Line line = (Line)lines.elementAt( i );
            int x = area.x + offsetX;
            if( line.align == ALIGN_CENTER )
            {
                x += ( width - line.width ) / 2;
            }
            else if( line.align == ALIGN_RIGHT )
            {
                x += width - line.width;
            }
            int baseline = y + line.ascent;
            for( int j = 0; j < line.runs.size(); j++ )
            {
                Run run = (Run)line.runs.elementAt( j );
                Color color = run.color;
                if( run.link != null && color == null )
                {
                    color = linkColor;
                }
                if( color == null || dimmed )
                {
                    color = plain;
                }
                g.setFont( run.font );
                if( color != null )
                {
                    g.setColor( color );
                }
                drawString( g, run.text, x, baseline );
                if( run.underline || run.link != null )
                {
                    // the space before the run's first word is not underlined
                    int lead = run.text.startsWith( " " ) ? wordWidth( g.getFontMetrics(), " " ) : 0;
                    g.drawLine( x + lead, baseline + 1, x + run.width - 1, baseline + 1 );
                }
                if( run.link != null )
                {
                    Rectangle r = new Rectangle( x, y, run.width, line.height );
                    Rectangle before = (Rectangle)properties.get( run.link );
                    properties.put( run.link, before == null ? r : before.union( r ) );
                }
                x += run.width;
            }
            y += line.height;
        }
    }

    /** The colour of text that sets none: the dimmed colour, the item's colour or plain text's. */
    private Color textColor()
    {
        Color color = null;
        if( dimmed )
        {
            color = colorOf( disabledColorPropName );
            if( color == null )
            {
                color = Color.gray;
            }
        }
        if( color == null )
        {
            color = colorOf( foregroundColorPropName );
        }
        if( color == null )
        {
            color = colorOf( plainTextColor );
        }
        return color;
    }

    /**
     * The colour of a styles table name (with its default after "||"). In high contrast mode the
     * colour becomes black or white, whichever it is nearer to, unless noHiContrast is set.
     */
    private Color colorOf( String propName )
    {
        if( propName == null )
        {
            return null;
        }
        Color color;
        if( PlayerContext.getCurrent() != null )
        {
            color = PlayerContext.getCurrent().getColor( propName );
        }
        else
        {
            int sep = propName.indexOf( "||" );
            color = sep < 0 ? null : Color.decode( propName.substring( sep + 2 ).trim() );
        }
        if( color != null && !noHiContrast && PlayerContext.isSolidFillOnly() )
        {
            int brightness = ( color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114 ) / 1000;
            color = brightness < 128 ? Color.black : Color.white;
        }
        return color;
    }

    private void drawString( Graphics g, String s, int x, int baseline )
    {
        if( letterSpacing == 0 )
        {
            g.drawString( s, x, baseline );
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        for( int i = 0; i < s.length(); i++ )
        {
            g.drawString( s.substring( i, i + 1 ), x, baseline );
            x += fm.charWidth( s.charAt( i ) ) + letterSpacing;
        }
    }

    private int wordWidth( FontMetrics fm, String word )
    {
        return fm.stringWidth( word ) + letterSpacing * word.length();
    }

    /** The text's tokens, with the parameters' tokens in place of |1 and |2. */
    private Vector tokens()
    {
        Vector tokens = new Vector();
        StringTokenizer st = new StringTokenizer( text, " " );
        while( st.hasMoreTokens() )
        {
            String token = st.nextToken();
            String param = token.equals( "|1" ) ? firstParam : token.equals( "|2" ) ? secondParam : null;
            if( param != null )
            {
                StringTokenizer pt = new StringTokenizer( param, " " );
                while( pt.hasMoreTokens() )
                {
                    tokens.addElement( pt.nextToken() );
                }
            }
            else
            {
                tokens.addElement( token );
            }
        }
        return tokens;
    }

    /** Breaks the text into lines of runs no wider than width (a longer word has a line of its own). */
    private Vector layout( Graphics g, Font start, int width )
    {
        Vector lines = new Vector();
        String family = start.getName();
        int style = start.getStyle();
        int size = start.getSize();
        Font font = start;
        FontMetrics fm = g.getFontMetrics( font );
        boolean underline = false;
        Color color = null;
        String link = null;
        int align = ALIGN_LEFT;
        Line line = new Line( align, fm );
        boolean lastWasBreak = false;

        Vector tokens = tokens();
        for( int i = 0; i < tokens.size(); i++ )
        {
            String token = (String)tokens.elementAt( i );
            String next = i + 1 < tokens.size() ? (String)tokens.elementAt( i + 1 ) : null;
            if( token.length() >= 2 && token.charAt( 0 ) == '|' )
            {
                lastWasBreak = false;
                switch( token.charAt( 1 ) )
                {
                    case 'n':
                        line.finish( leading );
                        lines.addElement( line );
                        line = new Line( align, fm );
                        lastWasBreak = true;
                        break;
                    case 'b':
                        style |= Font.BOLD;
                        break;
                    case 'i':
                        style |= Font.ITALIC;
                        break;
                    case 'p':
                        style = Font.PLAIN;
                        underline = false;
                        link = null;
                        break;
                    case 'u':
                        underline = true;
                        break;
                    case 's':
                        if( next != null )
                        {
                            try
                            {
                                size = Integer.parseInt( next );
                                i++;
                            }
                            catch( NumberFormatException e )
                            {
                                // no size follows: the size stays
                            }
                        }
                        break;
                    case 'f':
                        if( next != null )
                        {
                            family = next;
                            i++;
                        }
                        break;
                    case 'c':
                        if( next != null )
                        {
                            color = parseColor( next );
                            i++;
                        }
                        break;
                    case 'r':
                        align = ALIGN_CENTER;
                        break;
                    case '>':
                        align = ALIGN_RIGHT;
                        break;
                    case 'h':
                        if( token.length() > 2 )
                        {
                            link = token.substring( 2 );
                        }
                        else if( next != null )
                        {
                            link = next;
                            i++;
                        }
                        break;
                    default:
                        break;
                }
                font = getFont( family, style, size );
                fm = g.getFontMetrics( font );
                if( line.runs.isEmpty() )
                {
                    line.align = align;
                    line.restart( fm );
                }
                continue;
            }
            lastWasBreak = false;
            int space = line.runs.isEmpty() ? 0 : wordWidth( fm, " " );
            int w = wordWidth( fm, token );
            if( !line.runs.isEmpty() && line.width + space + w > width )
            {
                line.finish( leading );
                lines.addElement( line );
                line = new Line( align, fm );
                space = 0;
            }
            line.add( fm, font, color, space + w, space > 0 ? " " + token : token, underline, link );
        }
        if( !line.runs.isEmpty() || lastWasBreak || lines.isEmpty() )
        {
            line.finish( leading );
            lines.addElement( line );
        }
        return lines;
    }

    private static Color parseColor( String value )
    {
        try
        {
            return new Color( Integer.parseInt( value.startsWith( "#" ) ? value.substring( 1 ) : value, 16 ) );
        }
        catch( NumberFormatException e )
        {
            return PlayerContext.getCurrent() != null ? PlayerContext.getCurrent().getColor( value ) : null;
        }
    }

    /** Text of one font, colour and underline on a line. */
    private static class Run
    {
        Font font;
        Color color;
        boolean underline;
        String link;
        String text;
        int width;
    }

    /** One line: its runs, width, alignment and the metrics of its tallest font. */
    private static class Line
    {
        Vector runs = new Vector();
        int align;
        int width;
        int ascent;
        int descent;
        int fontLeading;
        int maxAscent;
        int maxDescent;
        int height;

        Line( int align, FontMetrics fm )
        {
            this.align = align;
            measure( fm );
        }

        private void measure( FontMetrics fm )
        {
            ascent = Math.max( ascent, fm.getAscent() );
            descent = Math.max( descent, fm.getDescent() );
            fontLeading = Math.max( fontLeading, fm.getLeading() );
            maxAscent = Math.max( maxAscent, fm.getMaxAscent() );
            maxDescent = Math.max( maxDescent, fm.getMaxDescent() );
        }

        /** A font change before the line's first word: the line takes that font's metrics. */
        void restart( FontMetrics fm )
        {
            ascent = descent = fontLeading = maxAscent = maxDescent = 0;
            measure( fm );
        }

        /** Adds the text to the last run when it has the same style, else as a new run. */
        void add( FontMetrics fm, Font font, Color color, int w, String s, boolean underline, String link )
        {
            measure( fm );
            width += w;
            Run last = runs.isEmpty() ? null : (Run)runs.lastElement();
            if( last != null && last.font == font && last.underline == underline
                && ( last.color == null ? color == null : last.color.equals( color ) )
                && ( last.link == null ? link == null : last.link.equals( link ) ) )
            {
                last.text += s;
                last.width += w;
                return;
            }
            Run run = new Run();
            run.font = font;
            run.color = color;
            run.underline = underline;
            run.link = link;
            run.text = s;
            run.width = w;
            runs.addElement( run );
        }

        void finish( int leading )
        {
            height = ascent + descent + fontLeading + leading;
        }
    }
}
