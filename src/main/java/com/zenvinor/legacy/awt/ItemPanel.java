package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.CourseItemInterface;
import com.zenvinor.shared.awt.PopupHost;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * A panel of text shown over a page (a popup text): a text item with margins round its text,
 * that paints its background unless it is transparent and takes the keyboard focus when it
 * accepts it.
 */
public class ItemPanel extends TextItem
{
    /** The host that keeps the panel while it is shown over a page (attachToParent); null: none. */
    protected PopupHost popupHost;

    /** The host of the popups of the page shown now (its item container). */
    public static PopupHost defaultPopupHost;

    public ItemPanel()
    {
    }

    /** A panel of the text in the style named by format; wrap: the text is wrapped to its width. */
    public ItemPanel( Rectangle bounds, String text, String format, boolean wrap ) throws IOException
    {
        super( bounds, text, wrap, false );
        styleName = format;
    }

    /** The panel takes its text and style from the item of the page's data. */
    public void loadItemData( CourseItemInterface item ) throws IOException
    {
        styleName = item.getFormat();
        setText( (String)item.getContent() );
    }

    /** The panel is put in a container: it is kept by its host, the container if it holds popups. */
    protected void attachToParent()
    {
        if( getParent() instanceof PopupHost )
        {
            popupHost = (PopupHost)getParent();
            popupHost.addPopup( this );
        }
    }

    public void addNotify()
    {
        super.addNotify();
        if( popupHost == null )
        {
            attachToParent();
        }
    }

    /** How far below the point it is shown for the panel sits: half a line. */
    public int getPopupHeight()
    {
        return lineHeight / 2;
    }

    /** Whether the panel keeps the size it was given; if not, its height follows its text. */
    public boolean isFixedState()
    {
        return fixed;
    }

    /** A new text of a panel that is not fixed: its height becomes that of the text and margins. */
    public void sizeToText( Graphics g )
    {
        if( !measured && pending && !isFixedState() )
        {
            setSize( getSize().width, getTextHeight( g, textFont() ) + 2 * paddingY + 2 * getInset() );
        }
        super.sizeToText( g );
    }

    /** The text is no longer shown selected. */
    public void clearHighlight()
    {
        setReversed( false );
    }

    /** Whether the page shows through the panel (no background painted). */
    public boolean isTransparent()
    {
        return true;
    }

    /** Whether the panel takes the keyboard focus. */
    public boolean acceptsFocus()
    {
        return false;
    }

    public boolean isFocusable()
    {
        return acceptsFocus();
    }

    /** Space between the panel's sides and its text. */
    public void setHorizontalMargin( int margin )
    {
        paddingX = margin;
        laidOut = false;
        repaint();
    }

    /** Space between the panel's top and bottom and its text. */
    public void setVerticalMargin( int margin )
    {
        paddingY = margin;
        laidOut = false;
        repaint();
    }

    /** Shows the text again, measured and laid out anew (after its style or margins changed). */
    public void updateText( String text )
    {
        setText( text );
    }

    /** The background takes the colour of the style key, if the styles table has it. */
    public void setBackgroundStyle( String key )
    {
        Color color = styleColor( key );
        if( color != null )
        {
            setFillColor( color );
        }
    }

    public void paint( Graphics g )
    {
        if( isTransparent() )
        {
            Color fill = fillColor;
            fillColor = null;
            super.paint( g );
            fillColor = fill;
        }
        else
        {
            super.paint( g );
        }
    }
}
