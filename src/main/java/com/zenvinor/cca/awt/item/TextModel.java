package com.zenvinor.cca.awt.item;

/**
 * The text of a text item, with its style codes but without the style prefix the item puts in
 * front of it, and the item's raw value (its "alttextValue" attribute).
 */
public class TextModel
{
    private TextItemAwt owner;
    private String text;
    private String rawValue;

    /** The item the text belongs to. */
    public void setOwner( TextItemAwt owner )
    {
        this.owner = owner;
    }

    public String getText()
    {
        return text;
    }

    public void setText( String text )
    {
        this.text = text;
    }

    public String getRawValue()
    {
        return rawValue;
    }

    public void setRawValue( String rawValue )
    {
        this.rawValue = rawValue;
    }

    // The lines of the text, as an input item edits them: the parts between its line breaks
    // (the code |n between spaces). For example, "ab |n cd" has the lines "ab" and "cd".

    private static final String LINE_BREAK = " |n ";

    private java.util.Vector lines()
    {
        java.util.Vector lines = new java.util.Vector();
        String s = text == null ? "" : text;
        int start = 0;
        int end;
        while( ( end = s.indexOf( LINE_BREAK, start ) ) != -1 )
        {
            lines.addElement( s.substring( start, end ) );
            start = end + LINE_BREAK.length();
        }
        lines.addElement( s.substring( start ) );
        return lines;
    }

    private void setLines( java.util.Vector lines )
    {
        StringBuffer s = new StringBuffer();
        for( int i = 0; i < lines.size(); i++ )
        {
            if( i > 0 )
            {
                s.append( LINE_BREAK );
            }
            s.append( (String)lines.elementAt( i ) );
        }
        text = s.toString();
    }

    /** The number of lines (an empty text has one, empty, line). */
    public int getLineCount()
    {
        return lines().size();
    }

    /** The line at the index (from 0); "" for an index past the last line. */
    public String getLine( int index )
    {
        java.util.Vector lines = lines();
        return index >= 0 && index < lines.size() ? (String)lines.elementAt( index ) : "";
    }

    /** Replaces the line at the index; an index past the last line adds empty lines up to it. */
    public void setLine( String line, int index )
    {
        java.util.Vector lines = lines();
        while( lines.size() <= index )
        {
            lines.addElement( "" );
        }
        lines.setElementAt( line, index );
        setLines( lines );
    }

    /** Puts a line in before the line at the index (at the end for an index past the last line). */
    public void insertLine( String line, int index )
    {
        java.util.Vector lines = lines();
        lines.insertElementAt( line, Math.max( 0, Math.min( index, lines.size() ) ) );
        setLines( lines );
    }

    /** Takes out the line at the index (nothing for an index out of range). */
    public void removeLine( int index )
    {
        java.util.Vector lines = lines();
        if( index >= 0 && index < lines.size() )
        {
            lines.removeElementAt( index );
            setLines( lines );
        }
    }

    /** Drops the text and the item, when the item's page is freed. */
    public void freeResources()
    {
        owner = null;
        text = null;
        rawValue = null;
    }
}
