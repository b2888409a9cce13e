package com.zenvinor.cca.awt.item;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The text component that a text input item (TextInputItem) shows and edits its text in: 002
 * TextAreaItem, or its masked form MaskedTextField. The item hands its text, look and place on to
 * it under the item's names; the text area has them under its own (clearText, replaceText,
 * setForegroundColor, setMinHeight ...), which the defaults here call.
 */
public interface DisplayableItem
{
    // What the component has as a text area.
    String getSelectedText();

    void requestFocus();

    Container getParent();

    void setEditable( boolean editable );

    Point getLocationOnScreen();

    boolean isShowing();

    void setFont( Font font );

    Font getFont();

    Dimension getPreferredSize();

    Point getLocation();

    void setLocation( int x, int y );

    int getX();

    int getY();

    void setBounds( int x, int y, int width, int height );

    void setBounds( Rectangle r );

    Rectangle getBounds();

    void setVisible( boolean visible );

    void setSize( int width, int height );

    // What the text area has under its own names.
    void freePageResources();

    void setTabAndReadOrder( int order );

    void setTabOrder( int order );

    void setZOrder( int order );

    void setOrder( int order );

    void clearText();

    void replaceText( String text );

    /** The text as typed (a masked field's real text, not its mask). */
    String getTextValue();

    boolean isSelectOnFocus();

    void setSelectOnFocus( boolean selectOnFocus );

    void setForegroundColor( String colorPropName );

    void setBackgroundColor( String colorPropName );

    void setDisabledColor( String colorPropName );

    void setMinHeight( int height );

    void setWidthFactor( double width );

    int getPreferredHeight();

    void setVisibleFlag( boolean visible );

    void setDescription( String description );

    // The item's names.
    default String getCurrentText()
    {
        return getTextValue();
    }

    default String getRawText()
    {
        return getTextValue();
    }

    default void clearValue()
    {
        clearText();
    }

    default void setValue( String value )
    {
        replaceText( value );
    }

    default boolean isTextSelectedOnFocus()
    {
        return isSelectOnFocus();
    }

    default void setTextSelectedOnFocus( boolean selectOnFocus )
    {
        setSelectOnFocus( selectOnFocus );
    }

    default void setForegroundColorPropName( String propName )
    {
        setForegroundColor( propName );
    }

    default void setBackgroundColorPropName( String propName )
    {
        setBackgroundColor( propName );
    }

    /** The colour of the text while the field is disabled; none keeps the text area's own. */
    default void setDisabledForegroundColorPropName( String propName )
    {
        if( propName != null )
        {
            setDisabledColor( propName );
        }
    }

    /** The item's height is the least height of the text area. */
    default void setAttrHeight( int height )
    {
        setMinHeight( height );
    }

    /** The item's width (pixels; 0: the width its parent leaves). */
    default void setAttrWidth( double width )
    {
        setWidthFactor( width );
    }

    default void setAttrX( int x )
    {
        setLocation( x, getY() );
    }

    default void setAttrY( int y )
    {
        setLocation( getX(), y );
    }

    default int getDisplayHeight()
    {
        return getPreferredHeight();
    }

    /** The visibility that resetVisibility gives the text area back. */
    default void setInitiallyVisible( boolean visible )
    {
        setVisibleFlag( visible );
    }

    /** The text a screen reader reads for the field. */
    default void setAltText( String altText )
    {
        setDescription( altText );
    }
}
