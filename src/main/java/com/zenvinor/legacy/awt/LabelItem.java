package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A label of a page that the player builds (end and transition pages): the text of its item
 * descriptor, with its style and title codes, in the descriptor's rectangle.
 */
public class LabelItem extends FormattedTextItem
{
    /** A label of a player's panel showing text, named by it; placed at the styles table's rectangle of that name, if any. */
    public LabelItem( String text )
    {
        super( com.zenvinor.shared.player.PlayerContext.getInstance().getRect( text ), text );
        setName( text );
    }

    /** The label shows the strings table's text of the key (none when the table has no such text). */
    public void setTextKey( String key )
    {
        String t = com.zenvinor.shared.player.PlayerContext.getString( key );
        setText( t == null || t.equals( key ) ? "" : t );
    }

    /** Whether the text is drawn centred in the label, across and down. */
    public void setCentered( boolean centered )
    {
        setTextBounds( getWidth(), getHeight(), centered );
    }

    public LabelItem( Rectangle bounds, ItemDescriptor descriptor ) throws IOException
    {
        super( bounds, (String)descriptor.getValueResource().getValue() );
    }
}
