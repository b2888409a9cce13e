package com.zenvinor.shared.io;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Font;

/**
 * The fonts texts are measured in: a font name in the size and style of the player's text font.
 */
public class TextMetrics
{
    public static Font forFont( String name )
    {
        Font base = PlayerContext.getInstance() != null ? PlayerContext.getInstance().getDefaultFont() : null;
        if( base == null )
        {
            base = new Font( "SansSerif", Font.PLAIN, 12 );
        }
        return new Font( name, base.getStyle(), base.getSize() );
    }
}
