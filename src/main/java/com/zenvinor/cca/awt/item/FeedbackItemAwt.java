package com.zenvinor.cca.awt.item;

/**
 * A text item that a question page (AssessmentPage) shows as feedback or as a prompt: the
 * page sorts its feedback items (002 FeedbackItem says it is one: isAssessmentFeedbackItem) by
 * their category (feedback_correct, feedback_incorrect, feedback_partlycorrect,
 * feedback_mostlycorrect) and shows them after an attempt. A feedback item tied to an attempt (its
 * associatedAttempt attribute) shows after that attempt only; one tied to none shows after every
 * attempt.
 */
public class FeedbackItemAwt extends TextItemAwt
{
    /** Another wording of the text (a singular form), where the item has one. */
    protected String alternateText;
    /** The singular form of the item's label (a prompt that speaks of one item). */
    protected String singularLabel;

    /** The text the item shows. */
    public String getText()
    {
        return getCurrentText();
    }

    /** The text of the message the item shows; an answer's feedback behavior needs one to point at it. */
    public String getMessageText()
    {
        return getText();
    }

    public String getLabel()
    {
        return getText();
    }

    public void setLabel( String label )
    {
        setText( label );
    }

    /** The attempt after which the item shows (its associatedAttempt attribute); 0 when it is tied to none. */
    public int getAttemptNumber()
    {
        return attributes == null ? 0 : attributes.getInt( "associatedAttempt" );
    }

    /** Whether the item shows after every attempt: it is tied to none. */
    public boolean isAlwaysVisible()
    {
        return getAttemptNumber() <= 0;
    }

    /** The page replaces the item's text (the canned text of the last attempt); null keeps it. */
    public void setFeedbackText( String text )
    {
        setText( text );
    }

    public void setAlternateText( String text )
    {
        alternateText = text;
    }

    public String getAlternateText()
    {
        return alternateText;
    }

    /** Text shown before and after the item's own text (null for none); not part of getText. */
    protected String leadingText;
    protected String trailingText;

    public void setLeadingText( String text )
    {
        boolean changed = text == null ? leadingText != null : !text.equals( leadingText );
        leadingText = text;
        if( changed )
        {
            refreshFullText();
        }
    }

    public void setTrailingText( String text )
    {
        boolean changed = text == null ? trailingText != null : !text.equals( trailingText );
        trailingText = text;
        if( changed )
        {
            refreshFullText();
        }
    }

    /** The text as shown: the markup, then the leading text, the item's text and the trailing text. */
    protected void buildFullText( String text )
    {
        super.buildFullText( ( leadingText == null ? "" : leadingText ) + text + ( trailingText == null ? "" : trailingText ) );
    }

    /** Lays the item's text out again with the current leading and trailing text. */
    private void refreshFullText()
    {
        String text = getCurrentText();
        if( text != null )
        {
            buildFullText( text );
            initPainter( getFullText() );
            invalidate();
        }
    }

    public void setSingularLabel( String label )
    {
        singularLabel = label;
    }

    public String getSingularLabel()
    {
        return singularLabel;
    }

    // The text of a reflective compare page (002 ReflectComparePage): its body, which the page
    // fills with the text to compare and shows once the learner has answered.

    /** Whether the item takes part in the page's input (false once the page's text is set and done). */
    private boolean listening = true;
    private boolean bodyVisible = true;

    public void setListening( boolean listening )
    {
        this.listening = listening;
    }

    public boolean isListening()
    {
        return listening;
    }

    /** The item's view of its text: the item itself. */
    public FeedbackItemAwt getTextView()
    {
        return this;
    }

    /** The state of the view: 1 while its body text shows, else 0. */
    public int getViewState()
    {
        return bodyVisible ? 1 : 0;
    }

    /** Puts the view in the state (getViewState), laying the text out and painting it again. */
    public void setViewState( int state )
    {
        setBodyVisible( state == 1 );
    }

    public String getBodyText()
    {
        return getText();
    }

    public void setBodyText( String text )
    {
        setText( text == null ? "" : text );
    }

    /** Shows or hides the item's text (the item's box stays). */
    public void setBodyVisible( boolean visible )
    {
        bodyVisible = visible;
        setHidden( !visible );
        invalidate();
        repaint();
    }

    // The stem of an embedded text (EmbeddedTextItem): its fill-in blanks "|D<id> <n>", the values
    // filled into them "|X<id> value |x" and its highlights "|E<id> ... |e".

    /** What follows a value filled into a blank (the text item's textItem.fillinSeparator style). */
    public String fillinSeparator = "";

    /** Replaces the text (with its markup) and lays it out again. */
    public void setValue( String value )
    {
        setText( value );
        invalidate();
        repaint();
    }

    /** The width in pixels of the fill-in blanks (the widest answer); 0 for their own widths. */
    public void setInputBoxWidth( int width )
    {
        inputBoxWidth = width;
        if( painter != null )
        {
            painter.setInputBoxWidth( width );
        }
        repaint();
    }

    protected int inputBoxWidth;

    /** The border width of the input boxes placed over the blanks (they take it as their inset). */
    public void setInputBorderWidth( int width )
    {
        inputBorderWidth = width;
    }

    protected int inputBorderWidth;

    // The drill-down toolbar's page counter (002 PageInfoItem) sizes itself from these.

    /** The item's height from its style (the page counter's box); 0 when its style sets none. */
    protected int itemHeight;

    /** The width of the item's text in its font (as laid out, before its font is set). */
    public int getTextAreaWidth()
    {
        if( font == null )
        {
            return measureTextWidth();
        }
        return measureInGraphics( font, com.zenvinor.shared.util.BorderPainter.getScratchGraphics(), getCurrentText() );
    }

    /** Lays the text out again in the item's format (font, colour, insets just set). */
    public void refreshFormat()
    {
        initPainter( getCurrentText() );
        invalidate();
        repaint();
    }

    /** Whether the item sizes itself to its text (textItem.autoSize). */
    public void setAutoSize( boolean autoSize )
    {
        setNeedsSizing( autoSize );
    }

    /** Reads the background of the style name (its fill, colours): loadBackground. */
    protected void loadBackgroundImages( String name )
    {
        loadBackground( name );
    }

    /**
     * Paints the text; when its marked runs were laid out anew, the container that places its
     * items over them (002 EmbeddedTextItem: links, blanks) from the last paint paints again.
     */
    public void paint( java.awt.Graphics g, int dx, int dy )
    {
        java.util.Vector before = getTextSegments();
        super.paint( g, dx, dy );
        if( !before.equals( getTextSegments() ) && getParent() != null )
        {
            getParent().repaint();
        }
    }

    /** Where the marked runs were laid out at the last paint (TextSegments); empty before. */
    public java.util.Vector getTextSegments()
    {
        if( painter != null )
        {
            painter.setInputBoxWidth( inputBoxWidth );
            return painter.getSegments();
        }
        return new java.util.Vector();
    }
}
