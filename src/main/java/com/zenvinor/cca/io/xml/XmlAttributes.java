package com.zenvinor.cca.io.xml;

import com.zenvinor.shared.player.PlayerContext;

import java.util.Hashtable;

/**
 * Fills the style of an item made in code (006 ResizableButtonItem.createButtonItem): the
 * attributes that the styles table gives the item's type ("type" in the table, its
 * "<type>.<attribute>" keys), which the item then takes as its style.
 */
public class XmlAttributes
{
    /** Puts the styles table's attributes of params' "type" into params; those already in params stay. */
    public static void fill( PlayerContext player, Hashtable params )
    {
        Object type = params.get( "type" );
        if( type == null )
        {
            return;
        }
        Hashtable style = PlayerContext.getItemStyle( type.toString() );
        for( java.util.Enumeration e = style.keys(); e.hasMoreElements(); )
        {
            Object key = e.nextElement();
            if( !params.containsKey( key ) )
            {
                params.put( key, style.get( key ) );
            }
        }
    }
}
