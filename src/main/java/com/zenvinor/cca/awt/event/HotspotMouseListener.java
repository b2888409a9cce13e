package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.HotspotItemAwt;

import java.awt.event.MouseEvent;

/**
 * The mouse input of a hotspot (006 HotspotItemAwt): a button's input, and what it takes the
 * hotspot hands on to an overlapping highlighter of the same text that holds the point (its
 * enter, move, exit and press, and a release outside the hotspot itself as a HotspotActionEvent).
 */
public class HotspotMouseListener extends ButtonInputListener
{
    private final HotspotItemAwt hotspot;

    public HotspotMouseListener( HotspotItemAwt hotspot )
    {
        super( hotspot );
        this.hotspot = hotspot;
    }

    public void mouseEntered( MouseEvent e )
    {
        super.mouseEntered( e );
        hotspot.handleMouseEnter( e );
    }

    public void mouseMoved( MouseEvent e )
    {
        super.mouseMoved( e );
        hotspot.handleMouseMove( e );
    }

    public void mouseExited( MouseEvent e )
    {
        super.mouseExited( e );
        hotspot.handleMouseExit( e );
    }

    public void mousePressed( MouseEvent e )
    {
        super.mousePressed( e );
        hotspot.handleMousePress( e );
    }

    public void mouseReleased( MouseEvent e )
    {
        if( hotspot.isEnabled() && !hotspot.isInside( e.getPoint() ) && hotspot.findHighlighterAt( e.getPoint() ) != null )
        {
            hotspot.fireActionEvent( new HotspotActionEvent( hotspot, e ) );
            return;
        }
        super.mouseReleased( e );
    }
}
