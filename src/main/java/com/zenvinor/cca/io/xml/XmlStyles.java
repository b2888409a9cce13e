package com.zenvinor.cca.io.xml;

import java.util.Hashtable;

/**
 * The item and container styles: style name (for example "itemstyle_graphic_tl") to the
 * Hashtable of that style's attributes, read from the styles table ("name.attribute" keys,
 * PlayerContext.getItemStyle) the first time the style is asked for. release() drops them when
 * the player shuts down.
 */
public class XmlStyles
{
    public static Hashtable styles = new Hashtable()
    {
        public synchronized Object get( Object name )
        {
            if( !containsKey( name ) && name instanceof String )
            {
                put( name, com.zenvinor.shared.player.PlayerContext.getItemStyle( (String)name ) );
            }
            return super.get( name );
        }
    };

    public static void release()
    {
        styles.clear();
    }
}
