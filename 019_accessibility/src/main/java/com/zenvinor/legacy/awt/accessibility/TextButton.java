/*
 * Glyph button whose accessible context, a TextButtonAccessible made on first request, follows its
 * visible text. Constructors, label and title changes and text resolution pass cleaned text
 * through buildAccessibleName and store it as the accessible name. Several of these paths also set
 * a description from a message key built from the button name. While selected is true,
 * TextButtonAccessible ignores name changes, so the name in effect at that moment stays until
 * selected is set false. reset drops the context.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.GlyphButton;
import com.zenvinor.shared.awt.image.Glyph;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.StringUtil;

import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class TextButton extends GlyphButton implements Accessible
{

    AccessibleContext accessibleContext = null;

    /**
     * While true, the accessible context keeps its current name and ignores every
     * setAccessibleName call.
     */
    protected boolean selected = false;

    public void setSelected( boolean isSelected )
    {
        this.selected = isSelected;
    }

    /*
   * getText returns the accessible name regardless of focus.
   */
    public String getText()
    {
        // The cast relies on getAccessibleContext having created a TextButtonAccessible.
        return ( (TextButtonAccessible) getAccessibleContext() )
                .getPlainName( true );
    }

    public void applyAccessibleName( String name )
    {
        getAccessibleContext().setAccessibleName( buildAccessibleName( name ) );
    }

    public void setDescription( String description )
    {
        getAccessibleContext().setAccessibleDescription( description );
    }

    public AccessibleContext getAccessibleContext()
    {
        if ( accessibleContext == null )
            accessibleContext = new TextButtonAccessible( this );
        return accessibleContext;
    }

    public String getAccessibleText()
    {
        // Prefers the cleaned caption. Without a caption it falls back to the stored accessible
        // name, read regardless of focus, and it uses this placeholder only when both are empty.
        String atext = "No Accessible Text";
        if ( StringUtil.hasText( getCaption() ) )
            atext = TextUtil.clean( getCaption() );
        else if ( null != getAccessibleContext() && getAccessibleContext() instanceof TextButtonAccessible )
        {
            TextButtonAccessible tba = (TextButtonAccessible) getAccessibleContext();
            if ( StringUtil.hasText( tba.getPlainName( true ) ) )
                atext = tba.getPlainName( true );
        }


        return atext;
    }

    protected String resolveText( int id )
    {

        // labelText, as left by the superclass call, is cleaned into the accessible name. The
        // returned string with Description appended is looked up as the description message, so a
        // result of M_Save reads M_SaveDescription.
        String s = super.resolveText( id );
        getAccessibleContext().setAccessibleName( buildAccessibleName( TextUtil
                .clean( labelText ) ) );

        getAccessibleContext().setAccessibleDescription(
                PlayerContext.getInstance().getMessage( ( s + "Description" ) ) );


        return s;
    }

    public void setLabel( String text, boolean appendEllipsis )
    {
        super.setLabel( text, appendEllipsis );
        getAccessibleContext().setAccessibleName( buildAccessibleName( TextUtil
                .clean( text ) ) );
    }

    public void setTitle( String text )
    {
        super.setTitle( text );
        getAccessibleContext().setAccessibleName( buildAccessibleName( TextUtil
                .clean( text ) ) );
    }


    public void reset()
    {
        super.reset();

        accessibleContext = null;
    }

    public TextButton()
    {
        super();
    }

    public TextButton( String name )
    {
        super( name );
    }

    public TextButton( String name, ActionListener al, String group,
                       Boolean value )
    {
        // value must not be null because it is unboxed here. The name comes from M_<name>ToolTip,
        // or from M_<name> when that message is null or empty; for example, name Print tries
        // M_PrintToolTip first, then M_Print.
        super( name, al, group, value.booleanValue() );
        String tooltipText = PlayerContext.getInstance().getMessage(
                "M_" + name + "ToolTip" );
        if ( tooltipText == null || tooltipText.equals( "" ) )
        {
            tooltipText = PlayerContext.getInstance().getMessage( "M_" + name );
        }
        getAccessibleContext().setAccessibleName( buildAccessibleName( TextUtil
                .clean( tooltipText ) ) );
        getAccessibleContext().setAccessibleDescription(
                PlayerContext.getInstance().getMessage( "M_" + name + "Description" ) );
    }

    public TextButton( String name, String text, ActionListener al,
                       String buttonGroup )
    {
        super( name, text, al, buttonGroup );
        // Takes the accessible name from getCaption after the superclass constructor has run, not
        // from the text argument directly.
        getAccessibleContext().setAccessibleName( buildAccessibleName( TextUtil
                .clean( getCaption() ) ) );
        getAccessibleContext().setAccessibleDescription(
                PlayerContext.getInstance().getMessage( "M_" + name + "Description" ) );
    }

    /**
     * This constructor and the next set no accessible name or description.
     */
    public TextButton( String name, String glyphBitmap,
                       String stateSensitiveGlyphBitmap, ActionListener al, String toolTip )
    {
        super( name, glyphBitmap, stateSensitiveGlyphBitmap, al, toolTip );
    }

    public TextButton( Rectangle bounds, Glyph glyph, boolean forcedHighLight )
    {
        super( bounds, glyph, forcedHighLight );
    }

}
