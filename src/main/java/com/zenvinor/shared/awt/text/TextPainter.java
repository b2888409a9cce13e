package com.zenvinor.shared.awt.text;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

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

    /** The shared plain font of that name and point size. */
    public static Font getFont( String name, int size )
    {
        return getFont( name, Font.PLAIN, size );
    }

    /** The shared font (as getFont). */
    /**
     * Whether typed entries may run past their field's width: in a language typed through an input
     * method (Japanese, Korean, Chinese) the width can't be checked while a word is composed.
     */
    public static boolean allowsUnlimitedEntry()
    {
        PlayerContext context = PlayerContext.getCurrent();
        String language = context == null ? "" : context.getLanguage();
        return language.startsWith( "ja" ) || language.startsWith( "ko" ) || language.startsWith( "zh" );
    }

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
    /** The colour of the focused link (a link item of an embedded text has the focus or the mouse), and its target or segment name. */
    protected String focusStyle;
    protected String focusedLink;

    public void setFocusStyle( String style )
    {
        focusStyle = style;
    }

    public void setFocusedLink( String target )
    {
        focusedLink = target;
    }

    protected static final int ALIGN_LEFT = 0;
    protected static final int ALIGN_RIGHT = 1;
    protected static final int ALIGN_CENTER = 2;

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
    /** Link target to the area its text was painted in (a PainterProperties), from the last paint. */
    private Hashtable properties = new Hashtable();

    /**
     * A painter for the text (with its style codes), with the rules of the course's language
     * (COURSE_LOCALE, which the course file's language sets): where its lines break, how high they
     * are, which fonts it takes.
     */
    public static TextPainter create( String text )
    {
        TextPainter painter = forLanguage( AppSettings.getInstance().getProperty( "COURSE_LOCALE", "en" ) );
        painter.setText( text );
        return painter;
    }

    /**
     * Whether the text fields take their input unmeasured: the course's language (COURSE_LOCALE)
     * is one typed through an input method (ja, ko, zh, zhtw, zhyue), whose composed text comes in
     * pieces that a field must not refuse for their width.
     */
    public static boolean useDefaultDocument()
    {
        String language = AppSettings.getInstance().getProperty( "COURSE_LOCALE", "en" ).toLowerCase( java.util.Locale.ENGLISH );
        return language.equals( "ja" ) || language.equals( "jp" ) || language.equals( "ko" ) || language.startsWith( "zh" );
    }

    /** The painter of the language (el, ja, ko, pl, ru, tr, zh, zhtw, zhyue); TextPainter for the others. */
    static TextPainter forLanguage( String language )
    {
        switch( language.toLowerCase( java.util.Locale.ENGLISH ) )
        {
            case "el": return new TextPainterEL();
            case "ja": case "jp": return new TextPainterJP();
            case "ko": return new TextPainterKO();
            case "pl": return new TextPainterPL();
            case "ru": return new TextPainterRU();
            case "tr": return new TextPainterTR();
            case "zh": return new TextPainterZH();
            case "zhtw": case "zhyue": return new TextPainterZHTW();
            default: return new TextPainter();
        }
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

    /** The links of the last paint: target to the area its text takes (a PainterProperties). */
    public Hashtable getProperties()
    {
        return properties;
    }

    /** The highlighter hotspot that last laid its fill over the text. */
    private java.awt.Component highlighted;

    /**
     * A highlighter over a link of the text (006 HotspotItemAwt) lays its fill images over the
     * span: first over its first line, last over its last line, middle over the lines between.
     * They are painted on the hotspot's parent (the embedded text that holds the text and its
     * highlighters), whose origin the text is painted from.
     */
    public void paintHighlightImages( java.awt.Component hotspot, com.zenvinor.shared.awt.item.PainterProperties span,
            java.awt.Image first, java.awt.Image last, java.awt.Image middle )
    {
        Graphics g = hotspot.getParent() != null ? hotspot.getParent().getGraphics() : null;
        if( g == null )
        {
            return;
        }
        highlighted = hotspot;
        g.drawImage( first, span.xPoints[1], span.yPoints[1], hotspot );
        if( span.yPoints[4] > span.yPoints[1] )
        {
            g.drawImage( last, span.xPoints[6], span.yPoints[4], hotspot );
            g.drawImage( middle, span.xPoints[7], span.yPoints[7], hotspot );
        }
        g.dispose();
    }

    /**
     * Draws the outline of a link's span of the text in the colour (a highlighter's border), on
     * the component that the highlighter last laid its fill on.
     */
    public void paintHighlight( Color color, com.zenvinor.shared.awt.item.PainterProperties span )
    {
        Graphics g = highlighted != null && highlighted.getParent() != null ? highlighted.getParent().getGraphics() : null;
        if( g == null || color == null )
        {
            return;
        }
        g.setColor( color );
        g.drawPolygon( new int[] { span.xPoints[1], span.xPoints[2], span.xPoints[3], span.xPoints[4], span.xPoints[5], span.xPoints[6], span.xPoints[7], span.xPoints[0] },
                new int[] { span.yPoints[1], span.yPoints[2], span.yPoints[3], span.yPoints[4], span.yPoints[5], span.yPoints[6], span.yPoints[7], span.yPoints[0] }, 8 );
        g.dispose();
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

    // The text is laid out as the language painters (TextPainterJP, KO, ZH, EL ...) take part in
    // it: each word (and the space before it) goes through writeText, which appends it to the
    // current run (the text of one style on a line, lineBuffer) or, where the line is full, ends
    // the line first (drawText, setLineBreakWidth; advanceLine moves yOffset down to the next
    // line). When the text is drawn, paintLine draws each run at drawX on getBaseline().

    /** The graphics of the paint (while paintLine runs, its font and colour are the run's). */
    protected Graphics graphics;
    /** The area the text goes in: the painted area less the insets. */
    protected Rectangle bounds;
    /** The current font and its metrics. */
    protected Font font;
    protected FontMetrics fontMetrics;
    /** The top of the current line, down from bounds.y. */
    protected int yOffset;
    /** Where paintLine draws the current run. */
    protected int drawX;
    /** The text of the current run; null while the run has none. */
    protected StringBuffer lineBuffer;
    /** The width of the current line so far. */
    protected int lineWidth;
    /** The width of the current run (after paintLine: of the run it drew). */
    protected int textWidth;
    /** Lines end this far before the right edge of bounds (less than 0: beyond it). */
    protected int rightMargin;
    /** The current line has no text yet: the next writeText starts it (startLine). */
    protected boolean lineStartPending;
    /** The alignment of the lines that start now: ALIGN_LEFT, ALIGN_RIGHT or ALIGN_CENTER. */
    protected int alignment;
    /** paintLine draws; false while the text is only laid out. */
    protected boolean visible;
    /** The last character written. */
    protected String lastChar;
    /** A space may start a line. */
    protected boolean allowLeadingSpace;
    /** The text last written ends in a hyphen (cleared when the line ends). */
    protected boolean wrapHyphen;
    /** Set by a painter while it ends a line with a height that it has adjusted itself. */
    protected boolean adjustLineBreak;
    /** The legacy baseline of a painter that adjusts its ascent moves down by ascentAdjust more. */
    protected boolean adjustAscent;
    protected int ascentAdjust;
    /** A text that a painter draws after the line at getSuffixOffset(), when both flags are set. */
    protected String suffix = "";
    protected boolean showSuffix;
    protected boolean suffixEnabled;
    /** While trackExtent is set, a painter keeps in extents[2] and [3] the right edge of its widest line. */
    protected boolean trackExtent;
    protected int[] extents = new int[4];
    /** The width that lines wrap at (setWrapWidth): the painted width less baseOffset, the insets. */
    protected int wrapOffset;
    protected int baseOffset;
    /** Legacy layout (LEGACY_LAYOUT): lines wrap a pixel sooner. */
    protected boolean legacyWidths;
    /** Lines wrap 15% wider (TextPainterEL), where a painter sets it. */
    protected boolean scaleByFontSize;
    /** The height of the line that setLineBreakWidth ends. */
    protected int lineBreakWidth;

    private Vector lines;
    private Line currentLine;
    private boolean forcedBreak;
    private String family;
    private int style;
    private int size;
    private boolean underline;
    private Color color;
    private String link;
    // the marked run being written: a fill-in "|D<id> <n>", a filled-in value "|X<id> ... |x", a highlight "|E<id> <colour> ... |e"
    private String segment;
    /** The links met so far in the layout (the segment names hyperLink1, hyperLink2 ...). */
    private int linkCount;
    private int inputBoxWidth;
    private Vector segments = new Vector();

    /** The width in pixels of a fill-in blank ("|D<id> <n>"), 0 for n characters' width. */
    public void setInputBoxWidth( int width )
    {
        inputBoxWidth = width;
    }

    /** Where the marked runs of the text (fill-ins, filled-in values, highlights) were laid out: TextSegments. */
    public Vector getSegments()
    {
        return segments;
    }

    /**
     * Lays the text out in lines that fit the area (less the insets) and, when draw is set,
     * paints it, one thread at a time (the layout state is the painter's). Either way the line
     * count, heights and widths are kept for the getters.
     */
    public synchronized void paint( Graphics g, Rectangle area, boolean draw )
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
        graphics = g;
        bounds = new Rectangle( area.x + offsetX, area.y + offsetY, area.width - 2 * offsetX, area.height - 2 * offsetY );
        baseOffset = 2 * offsetX;
        legacyWidths = AppSettings.getInstance().isLegacyLayout();
        layout( start, area.width );

        lineCount = lines.size();
        paintedLines = lines;
        textHeight = yOffset;
        ascentHeight = 0;
        maxLineWidth = 0;
        for( int i = 0; i < lines.size(); i++ )
        {
            Line line = (Line)lines.elementAt( i );
            ascentHeight += line.maxAscent + line.maxDescent + leading;
            maxLineWidth = Math.max( maxLineWidth, line.width );
        }
        properties.clear();
        if( !multiLine && lineCount == 1 )
        {
            bounds.y = Math.max( bounds.y, area.y + ( area.height - textHeight ) / 2 );
        }
        recordSegments();
        if( draw )
        {
            draw( area );
        }
        graphics = null;
    }

    /** Draws the lines of the layout, run by run, through paintLine. */
    private void draw( Rectangle area )
    {
        Color plain = textColor();
        Color linkColor = colorOf( linkTextColor );
        visible = true;
        for( int i = 0; i < lines.size(); i++ )
        {
            currentLine = (Line)lines.elementAt( i );
            yOffset = currentLine.y;
            lineWidth = currentLine.width;
            drawX = bounds.x;
            if( currentLine.align == ALIGN_CENTER )
            {
                drawX += ( bounds.width - currentLine.width ) / 2;
            }
            else if( currentLine.align == ALIGN_RIGHT )
            {
                drawX += bounds.width - currentLine.width;
            }
            for( int j = 0; j < currentLine.runs.size(); j++ )
            {
                Run run = (Run)currentLine.runs.elementAt( j );
                Color c = run.color;
                if( run.link != null && c == null )
                {
                    c = linkColor;
                }
                if( run.link != null && focusStyle != null && focusedLink != null && ( focusedLink.equals( run.link ) || focusedLink.equals( run.segment ) ) )
                {
                    c = colorOf( focusStyle );
                }
                if( c == null || dimmed )
                {
                    c = plain;
                }
                font = run.font;
                fontMetrics = run.metrics;
                graphics.setFont( font );
                if( c != null )
                {
                    graphics.setColor( c );
                }
                lineBuffer = new StringBuffer( run.text );
                paintLine();
                int baseline = getBaseline();
                if( run.underline || run.link != null || ( run.segment != null && run.text.trim().length() == 0 ) )
                {
                    // the space before the run's first word is not underlined
                    int lead = run.text.startsWith( " " ) ? measureText( fontMetrics, " " ) : 0;
                    graphics.drawLine( drawX + lead, baseline + 1, drawX + textWidth - 1, baseline + 1 );
                }
                if( run.link != null )
                {
                    Rectangle r = new Rectangle( drawX, bounds.y + yOffset, textWidth, currentLine.height );
                    com.zenvinor.shared.awt.item.PainterProperties span = (com.zenvinor.shared.awt.item.PainterProperties)properties.get( run.link );
                    if( span == null ) properties.put( run.link, span = new com.zenvinor.shared.awt.item.PainterProperties( run.link ) );
                    span.add( r, run.text.length() );
                }
                drawX += textWidth;
            }
        }
        visible = false;
        lineBuffer = null;
    }

    /** Draws the current run (lineBuffer) at drawX on the baseline; textWidth becomes its width. */
    public void paintLine()
    {
        if( !visible || fontMetrics == null )
        {
            return;
        }
        String s = lineBuffer.toString();
        drawString( graphics, s, drawX, getBaseline() );
        textWidth = measureText( fontMetrics, s );
    }

    /** Where the suffix goes, from bounds.x: after the run just drawn. */
    protected int getSuffixOffset()
    {
        return drawX + textWidth - bounds.x;
    }

    /** The baseline of the current line: its top plus the ascent of its tallest font. */
    public int getBaseline()
    {
        return bounds.y + yOffset + currentLine.ascent;
    }

    /** The width of a run's text in the metrics' font, with the letter spacing. */
    public int measureText( FontMetrics fm, String s )
    {
        return fm.stringWidth( s ) + letterSpacing * s.length();
    }

    public Font getCurrentFont()
    {
        return font;
    }

    /** The text from here on takes the font family (the |f code, and the text's first font). */
    public void setFontFamily( String family )
    {
        this.family = family;
    }

    /** Before the layout: no line is started; lines align left, or right where text runs right to left (LEFT_TO_RIGHT off). */
    public void reset()
    {
        lineStartPending = true;
        alignment = AppSettings.leftToRight ? ALIGN_LEFT : ALIGN_RIGHT;
    }

    /** The width the lines wrap at: the painted width less the insets, a pixel less in legacy layout. */
    public void setWrapWidth( int requestedWidth )
    {
        lineStartPending = true;
        if( legacyWidths )
        {
            requestedWidth -= 1;
        }
        wrapOffset = requestedWidth - baseOffset;
    }

    /** The line being ended is the text's first. */
    protected boolean isFirstLine()
    {
        return lines.isEmpty();
    }

    /** The first text of a line is written: the line takes the alignment in force. */
    protected void startLine( String text )
    {
        lineStartPending = false;
        currentLine.align = alignment;
    }

    /** Adds the text to the current run. */
    protected void appendText( String text )
    {
        if( lineBuffer == null )
        {
            lineBuffer = new StringBuffer();
        }
        lineBuffer.append( text );
        lastChar = text.substring( text.length() - 1 );
        wrapHyphen = text.endsWith( "-" );
    }

    /**
     * Writes a word, or the space before one: on the current line, or on the next where it does
     * not fit (a word longer than a line has a line of its own). No line starts with a space.
     */
    public void writeText( String text )
    {
        if( lineStartPending )
        {
            startLine( text );
        }
        int w = measureText( fontMetrics, text );
        if( lineWidth > 0 && lineWidth + w > bounds.width - rightMargin )
        {
            drawText();
        }
        if( text.equals( " " ) && lineWidth == 0 && !allowLeadingSpace )
        {
            return;
        }
        appendText( text );
        lineWidth += w;
        textWidth += w;
    }

    /** Ends the current line: as high as its fonts' lines, plus the leading. */
    protected void drawText()
    {
        flushRun();
        Line line = currentLine;
        setLineBreakWidth( embeddedMode ? line.maxAscent + line.maxDescent + leading
                                        : line.ascent + line.descent + line.fontLeading + leading );
    }

    /** Ends the current line, which is width pixels high (with no space at its end), and starts the next. */
    protected void setLineBreakWidth( int width )
    {
        flushRun();
        lineBreakWidth = width;
        Line line = currentLine;
        if( !line.runs.isEmpty() )
        {
            Run last = (Run)line.runs.lastElement();
            String trimmed = last.text;
            while( trimmed.endsWith( " " ) )
            {
                trimmed = trimmed.substring( 0, trimmed.length() - 1 );
            }
            line.width -= last.width;
            last.text = trimmed;
            last.width = measureText( last.metrics, trimmed );
            line.width += last.width;
            if( trimmed.length() == 0 )
            {
                line.runs.removeElement( last );
            }
        }
        line.y = yOffset;
        advanceLine( forcedBreak );
        line.height = yOffset - line.y;
        lines.addElement( line );
        currentLine = new Line( alignment, fontMetrics );
        lineWidth = 0;
        drawX = bounds.x;
        lineStartPending = true;
        wrapHyphen = false;
    }

    /** Moves down to the next line (forcedBreak: at a |n break, else where the line was full). */
    public void advanceLine( boolean forcedBreak )
    {
        yOffset += lineBreakWidth;
    }

    /** The current run (lineBuffer) joins the current line. */
    private void flushRun()
    {
        if( lineBuffer != null && lineBuffer.length() > 0 )
        {
            String s = lineBuffer.toString();
            currentLine.add( fontMetrics, font, color, measureText( fontMetrics, s ), s, underline, link, segment );
        }
        lineBuffer = null;
        textWidth = 0;
    }

    private void updateFont()
    {
        font = getFont( family, style, size );
        fontMetrics = graphics.getFontMetrics( font );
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

    /**
     * Keeps the outline of each marked run (TextSegment: eight points, relative to the painted
     * area's origin as the runs are drawn) for the items placed over them.
     */
    private void recordSegments()
    {
        Hashtable rects = new Hashtable();
        Vector order = new Vector();
        for( int i = 0; i < lines.size(); i++ )
        {
            Line line = (Line)lines.elementAt( i );
            int x = bounds.x;
            if( line.align == ALIGN_CENTER )
            {
                x += ( bounds.width - line.width ) / 2;
            }
            else if( line.align == ALIGN_RIGHT )
            {
                x += bounds.width - line.width;
            }
            for( int j = 0; j < line.runs.size(); j++ )
            {
                Run run = (Run)line.runs.elementAt( j );
                if( run.segment != null )
                {
                    // the space before the run's first word is not part of it
                    int lead = run.text.startsWith( " " ) && run.text.trim().length() > 0 ? measureText( run.metrics, " " ) : 0;
                    Vector list = (Vector)rects.get( run.segment );
                    if( list == null )
                    {
                        rects.put( run.segment, list = new Vector() );
                        order.addElement( run.segment );
                    }
                    list.addElement( new Rectangle( x + lead, bounds.y + line.y, run.width - lead, line.height ) );
                }
                x += run.width;
            }
        }
        Vector found = new Vector();
        for( int i = 0; i < order.size(); i++ )
        {
            Vector list = (Vector)rects.get( order.elementAt( i ) );
            Rectangle first = (Rectangle)list.firstElement();
            Rectangle last = (Rectangle)list.lastElement();
            int left = first.x;
            for( int j = 0; j < list.size(); j++ )
            {
                left = Math.min( left, ( (Rectangle)list.elementAt( j ) ).x );
            }
            int[] xs = { first.x, first.x, first.x + first.width, first.x + first.width, last.x + last.width, last.x + last.width, left, left };
            int[] ys = { first.y + first.height, first.y, first.y, first.y + first.height, last.y, last.y + last.height, last.y + last.height, first.y + first.height };
            found.addElement( new com.zenvinor.shared.awt.item.TextSegment( (String)order.elementAt( i ), xs, ys ) );
        }
        segments = found;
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

    /** Lays the text out in lines (Line) that fit the width less the insets; yOffset ends below the last. */
    private void layout( Font start, int width )
    {
        lines = new Vector();
        style = start.getStyle();
        size = start.getSize();
        underline = false;
        color = null;
        link = null;
        segment = null;
        linkCount = 0;
        yOffset = 0;
        lineWidth = 0;
        textWidth = 0;
        lineBuffer = null;
        lastChar = null;
        wrapHyphen = false;
        visible = false;
        drawX = bounds.x;
        reset();
        setWrapWidth( width );
        rightMargin = bounds.width - wrapOffset;
        setFontFamily( start.getName() );
        updateFont();
        currentLine = new Line( alignment, fontMetrics );
        boolean lastWasBreak = false;

        Vector tokens = tokens();
        for( int i = 0; i < tokens.size(); i++ )
        {
            String token = (String)tokens.elementAt( i );
            String next = i + 1 < tokens.size() ? (String)tokens.elementAt( i + 1 ) : null;
            lastWasBreak = false;
            if( token.length() >= 2 && token.charAt( 0 ) == '|' )
            {
                flushRun();
                switch( token.charAt( 1 ) )
                {
                    case 'n':
                        forcedBreak = true;
                        drawText();
                        forcedBreak = false;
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
                        if( link != null )
                        {
                            segment = null;
                        }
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
                            setFontFamily( next );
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
                    case 'w':
                        // a space that is kept (the tokens' own spaces fold into one)
                        writeText( " " );
                        break;
                    case 'r':
                        alignment = ALIGN_CENTER;
                        break;
                    case '>':
                        alignment = ALIGN_RIGHT;
                        break;
                    case 'X':
                    case 'E':
                        segment = token.substring( 2 );
                        if( token.charAt( 1 ) == 'E' && next != null )
                        {
                            i++; // the highlight's colour
                        }
                        break;
                    case 'x':
                    case 'e':
                        segment = null;
                        break;
                    case 'D':
                        // a blank of n characters (or of the fill-in width) to fill in
                        int chars = 0;
                        try
                        {
                            chars = Integer.parseInt( next );
                            i++;
                        }
                        catch( NumberFormatException e )
                        {
                            // no width follows
                        }
                        int blankWidth = inputBoxWidth > 0 ? inputBoxWidth : chars * measureText( fontMetrics, "n" );
                        segment = token.substring( 2 );
                        writeText( " " );
                        StringBuffer blank = new StringBuffer();
                        for( int w = 0; w < blankWidth; w += Math.max( 1, measureText( fontMetrics, " " ) ) )
                        {
                            blank.append( ' ' );
                        }
                        writeText( blank.toString() );
                        flushRun();
                        segment = null;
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
                        // the link's run is also a segment, named as 002 EmbeddedTextItem names its link items
                        segment = "hyperLink" + ( ++linkCount );
                        break;
                    default:
                        break;
                }
                updateFont();
                if( currentLine.runs.isEmpty() )
                {
                    currentLine.align = alignment;
                    currentLine.restart( fontMetrics );
                }
                continue;
            }
            writeText( " " );
            writeText( token );
        }
        flushRun();
        if( !currentLine.runs.isEmpty() || lastWasBreak || lines.isEmpty() )
        {
            drawText();
        }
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
        FontMetrics metrics;
        Color color;
        boolean underline;
        String link;
        String segment;
        String text;
        int width;
    }

    /** One line: its runs, width, alignment and the metrics of its tallest font. */
    private static class Line
    {
        Vector runs = new Vector();
        int align;
        int y;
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
        void add( FontMetrics fm, Font font, Color color, int w, String s, boolean underline, String link, String segment )
        {
            measure( fm );
            width += w;
            Run last = runs.isEmpty() ? null : (Run)runs.lastElement();
            if( last != null && last.font == font && last.underline == underline
                && ( last.color == null ? color == null : last.color.equals( color ) )
                && ( last.link == null ? link == null : last.link.equals( link ) )
                && ( last.segment == null ? segment == null : last.segment.equals( segment ) ) )
            {
                last.text += s;
                last.width += w;
                return;
            }
            Run run = new Run();
            run.font = font;
            run.metrics = fm;
            run.color = color;
            run.underline = underline;
            run.link = link;
            run.segment = segment;
            run.text = s;
            run.width = w;
            runs.addElement( run );
        }
    }
}
