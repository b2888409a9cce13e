package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.TextItem2;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A text item of a legacy page: draws its text in the item's font, in the colour of its
 * foreground key (styles table) for its state, wrapped to its width when it takes more than one
 * line. Before it paints it sizes itself to its text (sizeToText, once per new text) and lays
 * itself out (layoutPage, once per new measurement); the subclasses change those two steps.
 * Its place and height as given from outside (top, pageHeight) are kept, so that a layout can
 * start again from them.
 */
public class TextItem extends BaseItem
{
    /** The text shown; lines are broken at '\n'. */
    public String text = "";

    /** The name of the item's text style. */
    public String styleName;

    /** The text the accessibility tools read for the item. */
    protected String accessibleText;

    /** Set by setText until the new text is shown. */
    protected boolean pending;
    /** Whether the current text was measured (sizeToText). */
    protected boolean measured;
    /** Whether the item was laid out after its last measurement (layoutPage). */
    protected boolean laidOut;
    /** Whether the text is drawn wrapped over several lines. */
    protected boolean multiLine;
    /** A text that is never wrapped. */
    protected boolean noWrap;
    /** An item that keeps its size whatever its text. */
    protected boolean fixed;
    /** An item kept centred on centerX when it sizes itself. */
    protected boolean centered;
    protected int centerX;
    /** The widest the item makes itself for its text. */
    protected int maxWidth = Integer.MAX_VALUE;
    /** The y and height given to the item from outside. */
    protected int top;
    protected int pageHeight;
    /** Whether the learner can act on the text (links). */
    protected boolean interactive;

    /** The text read with its codes and links (setContent); null for a plain text (setText). */
    protected TextLayout textLayout;

    private boolean displayed = true;
    private boolean reversed;
    private boolean alignCenter;
    private boolean inLayout;
    private int horizontalOffset;
    private int verticalOffset;
    private int state;
    private String foregroundKey = "textItem.foreground";

    public TextItem()
    {
    }

    /** An item of the player's own (page indicator ...), named for its style keys. */
    public TextItem( String name, String text )
    {
        setName( name );
        styleName = name;
        setText( text );
    }

    /**
     * An item of a player's panel (the settings panel's heading), named for its style keys: sized by
     * the styles table's <name>.width and <name>.height; its text is read with its codes ("|b " bold).
     */
    public TextItem( String name )
    {
        coded = true;
        setName( name );
        styleName = name;
        setSize( PlayerContext.getIntProperty( name + ".width", 0 ), PlayerContext.getIntProperty( name + ".height", 0 ) );
    }

    /** Whether setText reads the text's codes (the items of the player's panels). */
    private boolean coded;

    public TextItem( Rectangle bounds, String text )
    {
        super( bounds );
        setText( text );
    }

    /** The item of a page's data: its text, with its codes and links, in its text style. */
    public TextItem( Rectangle bounds, TextItem2 info ) throws IOException
    {
        super( bounds );
        styleName = info.getFormat();
        setContent( (String)info.getContent() );
    }

    /** wrap: the text is wrapped to the item's width; fixed: the item keeps its size. */
    public TextItem( Rectangle bounds, String text, boolean wrap, boolean fixed )
    {
        super( bounds );
        noWrap = !wrap;
        this.fixed = fixed;
        setText( text );
    }

    /** Shows a text with its codes (links, line breaks, bold ...): it is read, then shown. */
    public void setContent( String s )
    {
        textLayout = parseContent( s );
        applyText( s );
    }

    /** The text read with its codes. */
    public TextLayout parseContent( String s )
    {
        return new TextLayout( s );
    }

    /** The read text is the one shown. */
    public void applyText( String s )
    {
        setText( s );
    }

    /** The screen reader reads s for the item (the link the learner selected). */
    public void announce( String s )
    {
        accessibleText = s;
    }

    public void clearAnnouncement()
    {
        accessibleText = null;
    }

    /** Whether the learner can act on the item. */
    public void setInteractive( boolean interactive )
    {
        this.interactive = interactive;
    }

    public void setText( String text )
    {
        this.text = text == null ? "" : text;
        if( coded ) textLayout = parseContent( this.text );
        pending = true;
        measured = false;
        laidOut = false;
        repaint();
    }

    public String getText()
    {
        return text;
    }

    /** What the screen reader reads for the text: the text without its style codes. */
    public String getAccessibleText()
    {
        if( accessibleText != null ) return accessibleText;
        return text == null ? null : com.zenvinor.shared.io.PathUtil.toPlainText( text );
    }

    /** Moves the text across within the item, from its padding. */
    public void setHorizontalOffset( int offset )
    {
        horizontalOffset = offset;
        repaint();
    }

    /** Moves the text down within the item, from its padding. */
    public void setVerticalOffset( int offset )
    {
        verticalOffset = offset;
        repaint();
    }

    /** Whether the text is shown (a popup's content is hidden with it). */
    public void setDisplayed( boolean displayed )
    {
        this.displayed = displayed;
        repaint();
    }

    /** Draws the text in reverse: the text colour as background, the text in the background colour. */
    public void setReversed( boolean reversed )
    {
        this.reversed = reversed;
        repaint();
    }

    public boolean isInteractive()
    {
        return interactive;
    }

    public void setForegroundKey( String key )
    {
        foregroundKey = key;
    }

    /** Same as setForegroundKey: the key of the text's colour. */
    public void setTextColorKey( String key )
    {
        setForegroundKey( key );
    }

    public String getForegroundKey()
    {
        return foregroundKey;
    }

    /** The state of the button the text belongs to (0 normal, 1 rollover, 2 pressed, 3 disabled). */
    public void setState( int state )
    {
        this.state = state;
    }

    /** Sizes the text area; centre draws the text centred in it, across and down. */
    public void setTextBounds( int width, int height, boolean centre )
    {
        alignCenter = centre;
        setSize( width, height );
    }

    /** Draws the text with its top left corner at x, y of g (a button draws its label so). */
    public void drawAt( Graphics g, int x, int y )
    {
        Graphics t = g.create();
        t.translate( x, y );
        paintText( t, 0, 0 );
        t.dispose();
    }

    /** Whether the text breaks its lines itself ('\n'), whatever the item's width. */
    public boolean isWrapForced()
    {
        return text.indexOf( '\n' ) >= 0;
    }

    /** Space the border takes on each side. */
    public int getInset()
    {
        return drawBorder ? 1 : 0;
    }

    /** Number of lines s takes in the item's width (less its padding). */
    public int countLines( Graphics g, String s )
    {
        return wrap( s, g.getFontMetrics( textFont() ), getSize().width - 2 * paddingX ).size();
    }

    /** Height of the item's text, wrapped to the item's width, in its own font. */
    public int getTextHeight()
    {
        FontMetrics fm = getFontMetrics( textFont() );
        // a coded text (setContent) starts a line at each |n code
        int breaks = 0;
        for( int at = text.indexOf( "|n" ); textLayout != null && at >= 0; at = text.indexOf( "|n", at + 2 ) )
        {
            breaks++;
        }
        return ( wrap( text, fm, getSize().width - 2 * paddingX ).size() + breaks ) * lineHeight( fm );
    }

    /** Same as setContent: the text shown (a summary's counts put in its template). */
    public void setDisplayText( String s )
    {
        setContent( s );
    }

    /** Height of the item's text, wrapped to the item's width, in the given font. */
    public int getTextHeight( Graphics g, Font font )
    {
        FontMetrics fm = g.getFontMetrics( font );
        int lines = wrap( text, fm, getSize().width - 2 * paddingX ).size();
        return lines * lineHeight( fm );
    }

    /** Width of the widest line of s in the item's font with the given style (Font.BOLD ...). */
    public int getTextWidth( String s, Graphics g, int style )
    {
        FontMetrics fm = g.getFontMetrics( textFont().deriveFont( style ) );
        int width = 0;
        StringTokenizer lines = new StringTokenizer( s, "\n" );
        while( lines.hasMoreTokens() )
        {
            width = Math.max( width, fm.stringWidth( lines.nextToken() ) );
        }
        return width;
    }

    /** Width of text in the font, as drawn in the graphics context (a button sizes itself to its label so). */
    public int measureWidth( String text, Graphics context, Font font )
    {
        return text == null ? 0 : context.getFontMetrics( font ).stringWidth( text );
    }

    /** Measures a new text; this item keeps the size it was given. */
    public void sizeToText( Graphics g )
    {
        if( !measured && pending )
        {
            measured = true;
            laidOut = false;
        }
    }

    /** Decides once per measurement whether the text is drawn over several lines. */
    protected void layoutPage( Graphics g )
    {
        if( !laidOut )
        {
            multiLine = !noWrap && ( isWrapForced() || countLines( g, text ) > 1 );
            laidOut = true;
        }
    }

    /** Draws the text from xPad, yPad of the item, in the colour of the item's state. */
    public void paintText( Graphics g, int xPad, int yPad )
    {
        if( !displayed || text.length() == 0 )
        {
            return;
        }
        if( textLayout != null )
        {
            textLayout.paint( g, xPad, yPad, getSize().width - 2 * xPad, textFont(), foreground(), lineHeight );
            return;
        }
        Font font = textFont();
        g.setFont( font );
        FontMetrics fm = g.getFontMetrics( font );
        int width = getSize().width;
        Vector lines = multiLine ? wrap( text, fm, width - 2 * xPad ) : wrap( text, fm, Integer.MAX_VALUE );
        int step = lineHeight( fm );
        Color foreground = foreground();
        if( reversed )
        {
            g.setColor( foreground );
            g.fillRect( 0, 0, width, getSize().height );
            Color back = getBackground();
            foreground = back != null ? back : Color.white;
        }
        g.setColor( foreground );
        int y = yPad + fm.getAscent();
        if( alignCenter )
        {
            y += Math.max( 0, ( getSize().height - lines.size() * step ) / 2 );
        }
        for( int i = 0; i < lines.size(); i++ )
        {
            String line = (String)lines.elementAt( i );
            int x = xPad;
            if( alignCenter )
            {
                x = ( width - fm.stringWidth( line ) ) / 2;
            }
            g.drawString( line, x, y );
            y += step;
        }
    }

    public void paint( Graphics g )
    {
        paintBackgroundAndBorder( g );
        inLayout = true;
        try
        {
            sizeToText( g );
            layoutPage( g );
        }
        finally
        {
            inLayout = false;
        }
        paintText( g, paddingX + horizontalOffset, paddingY + verticalOffset );
        pending = false;
    }

    /** Bounds given from outside are the item's place: its layout starts again from them. */
    public void setBounds( int x, int y, int width, int height )
    {
        super.setBounds( x, y, width, height );
        if( !inLayout )
        {
            top = y;
            pageHeight = height;
            laidOut = false;
        }
    }

    protected Font textFont()
    {
        Font font = getFont();
        if( font == null && PlayerContext.getInstance() != null )
        {
            font = PlayerContext.getInstance().getDefaultFont();
        }
        return font != null ? font : new Font( "SansSerif", Font.PLAIN, 12 );
    }

    private int lineHeight( FontMetrics fm )
    {
        return lineHeight > 0 ? lineHeight : fm.getHeight();
    }

    /** The colour of the foreground key for the state (key.rollover, .pressed, .disabled), else of the key. */
    /** The style key of the text's colour (an item may give its own). */
    public String getForegroundColorKey()
    {
        return getForegroundKey();
    }

    /** The text is wrapped over several lines (true) or kept on one. */
    public void setMultiline( boolean multiline )
    {
        noWrap = !multiline;
        laidOut = false;
        repaint();
    }

    private Color foreground()
    {
        String key = getForegroundColorKey();
        Color color = null;
        if( state == 1 ) color = styleColor( key + ".rollover" );
        else if( state == 2 ) color = styleColor( key + ".pressed" );
        else if( state == 3 ) color = styleColor( key + ".disabled" );
        if( color == null ) color = styleColor( key );
        if( color == null ) color = getForeground();
        return color != null ? color : Color.black;
    }

    /** The lines of s: broken at '\n', and between words where a line is wider than width. */
    private static Vector wrap( String s, FontMetrics fm, int width )
    {
        Vector lines = new Vector();
        int start = 0;
        while( start <= s.length() )
        {
            int end = s.indexOf( '\n', start );
            if( end < 0 ) end = s.length();
            String paragraph = s.substring( start, end );
            StringBuffer line = new StringBuffer();
            StringTokenizer words = new StringTokenizer( paragraph, " " );
            while( words.hasMoreTokens() )
            {
                String word = words.nextToken();
                String next = line.length() == 0 ? word : line + " " + word;
                if( line.length() > 0 && fm.stringWidth( next ) > width )
                {
                    lines.addElement( line.toString() );
                    line = new StringBuffer( word );
                }
                else
                {
                    line = new StringBuffer( next );
                }
            }
            lines.addElement( line.toString() );
            start = end + 1;
        }
        return lines;
    }

    /** The item shows text (with its codes) from now on. */
    public void setLabelText( String text )
    {
        setText( text );
        repaint();
    }

    /** The font the item's text is drawn in. */
    public java.awt.Font getItemFont()
    {
        return textFont();
    }
}
