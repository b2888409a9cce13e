package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.xml.XmlStyles;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.BorderPainter;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The tool tip of a button of the player's bars, which the bars make by this class name with the
 * id "<button>ToolTip" (zb.createWithToolTip, ToggleButtonItem, ItemFactory.createButton, the
 * auto-advance button): a TooltipItem, hidden until its button has the focus or the mouse, sized
 * to its text and placed beside its button (ShortcutItemAwt.setPopupItem makes the button its
 * target). The bars' tool tips look alike: the style "ToolTip" gives what the tool tip's own style
 * (its id) does not. Its text is the strings table's M_<id> until its button sets another.
 */
public class ToolTipTextItem extends TooltipItem
{
    public void init( CourseInterface data )
    {
        ItemAttributes attributes = data.getDefaults();
        Hashtable look = (Hashtable)XmlStyles.styles.get( "ToolTip" );
        for( Enumeration names = look.keys(); names.hasMoreElements(); )
        {
            String name = (String)names.nextElement();
            attributes.putDefault( name, (String)look.get( name ) );
        }
        super.init( data );
        String text = PlayerContext.getMessageOrDefault( "M_" + data.getId(), null );
        if( text != null )
        {
            setText( text );
        }
    }

    /**
     * Sizes the tool tip to its text and places it beside its button as it shows: TooltipItem does
     * so on its first paint, but AWT does not paint the item while it is 0x0.
     */
    public void setVisible( boolean visible )
    {
        if( visible && getParent() != null )
        {
            Graphics g = BorderPainter.getScratchGraphics().create();
            paintSizing( g );
            g.dispose();
        }
        super.setVisible( visible );
    }
}
