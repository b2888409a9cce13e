package com.zenvinor.legacy.awt;

import java.awt.FontMetrics;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The document of a single-line entry: typing stops (with a beep) where the text would grow wider
 * than the field, and a line break is refused.
 */
public class WidthLimitedDocument extends PlainDocument
{
    private final JTextComponent field;

    public WidthLimitedDocument( JTextComponent field )
    {
        this.field = field;
    }

    public void insertString( int offset, String s, AttributeSet attributes ) throws BadLocationException
    {
        if( s == null || s.length() == 0 )
        {
            super.insertString( offset, s, attributes );
            return;
        }
        int width = field.getWidth() - field.getInsets().left - field.getInsets().right;
        FontMetrics fm = field.getFontMetrics( field.getFont() );
        String text = getText( 0, getLength() );
        if( s.indexOf( '\n' ) >= 0 || ( width > 0 && fm.stringWidth( text ) + fm.stringWidth( s ) > width ) )
        {
            field.getToolkit().beep();
            return;
        }
        super.insertString( offset, s, attributes );
    }
}
