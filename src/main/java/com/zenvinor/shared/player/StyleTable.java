package com.zenvinor.shared.player;

import java.awt.Color;

/**
 * The styles table's colours as the player's own components read them while they are made, also
 * before a player runs (PlayerContext.getStyles()): a colour by its name, or by a colour key
 * "name||#rrggbb", whose colour after "||" stands when the table has none.
 */
public class StyleTable
{
    static final StyleTable INSTANCE = new StyleTable();

    public Color getColor( String name, Color fallback )
    {
        return PlayerContext.getThemeColor( name, fallback );
    }

    public Color resolveColor( String key )
    {
        int sep = key.indexOf( "||" );
        if( sep < 0 )
        {
            return getColor( key, null );
        }
        return getColor( key.substring( 0, sep ), Color.decode( key.substring( sep + 2 ).trim() ) );
    }
}
