package com.zenvinor.legacy.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Rectangle;
import java.awt.event.ActionListener;

/**
 * A button of a player's panel (the test summary's Take Test and Retake Test): its label is the
 * strings table's M_&lt;name&gt; (else the tool tip), its place the styles table's &lt;name&gt;
 * rectangle, and a click runs its listener.
 */
public class ActionButton extends ButtonItem
{
    /** The button named name with the tool tip given. */
    public static ActionButton create( String name, String toolTip, ActionListener listener, String description )
    {
        ActionButton button = new ActionButton();
        button.setName( name );
        button.buttonName = name;
        button.description = description;
        String key = "M_" + name;
        String label = PlayerContext.getString( key );
        button.setButtonText( key.equals( label ) ? toolTip : label, false );
        button.addListener( listener );
        Rectangle r = PlayerContext.getInstance().getRect( name );
        if( r != null )
        {
            button.setBounds( r );
            button.textItem.setTextBounds( r.width, r.height, true );
        }
        else
        {
            button.setAutoSize( true );
        }
        button.setToolTip( toolTip );
        return button;
    }
}
