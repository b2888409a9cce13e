package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Rectangle;

/**
 * A framed box of a player's panel (the test summary's column header band): placed at the styles
 * table's &lt;name&gt; rectangle, filled with &lt;name&gt;.background.
 */
public class BoxItem extends ItemBase
{
    public BoxItem( String name )
    {
        setName( name );
        Rectangle r = PlayerContext.getInstance().getRect( name );
        if( r != null )
        {
            setBounds( r );
        }
        setFillColor( PlayerContext.getInstance().getColor( name + ".background||#e0e0e0" ) );
        setBordered( true );
    }
}
