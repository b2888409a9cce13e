package com.zenvinor.cca.awt.item;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The text of an answer button (002 AnswerButtonItem's textInput): the button's label item,
 * wrapped in the width left beside the button (widthValue) and drawn after it.
 */
public class AnswerText
{
    private final TextItemAwt label;
    /** The width the text wraps in. */
    public int widthValue;
    /** The space above the text's first line in its item (the label's inset). */
    public int marginY;

    public AnswerText( TextItemAwt label )
    {
        this.label = label;
        marginY = label.getOffsetY();
    }

    /** The area the text is given in its item: the text wraps in the area's width. */
    public void setArea( java.awt.Rectangle area )
    {
        widthValue = area.width;
    }

    /** The height of the text wrapped in widthValue, with the label's insets. */
    public int getPadding()
    {
        layOut();
        return label.calculateHeight();
    }

    private void layOut()
    {
        if( widthValue > 0 && (int)label.getAttrWidth() != widthValue )
        {
            label.setAttrWidth( widthValue );
            label.resetHeight();
        }
    }

    /** Shows the text (the answer's label, or its alternative text). */
    public void setDisplayText( String text )
    {
        if( text != null && !text.equals( label.getCurrentText() ) )
        {
            label.setText( text );
            label.resetHeight();
        }
    }

    /** The number of lines the text took at its last paint. */
    public int getRowCount()
    {
        return label.painter == null ? 1 : Math.max( 1, label.getPainterLines() );
    }

    public void paint( Graphics g, int x, int y )
    {
        layOut();
        label.paint( g, x, y );
    }

    public int measureTextOn( Font font, Component c, String text )
    {
        return label.measureOnComponent( font, c, text );
    }

    public Font getFont()
    {
        return label.getFont();
    }

    public String getText()
    {
        return label.getCurrentText();
    }
}
