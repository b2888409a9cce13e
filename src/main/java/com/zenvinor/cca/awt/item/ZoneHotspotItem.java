package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.shared.awt.item.AwtItem;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

/**
 * The hotspot base of 003's discovery zones (DiscoveryZoneItem, ImagePaintedItem), which the 003
 * files call "HotspotItem" (a name that the build gives to the text highlighters' interface): the
 * built hotspot (006 HotspotItemAwt) with a tooltip, a highlighted look while the mouse is over
 * it, and its zone painted as a translucent fill in its fill colour with a border.
 */
public abstract class ZoneHotspotItem extends HotspotItemAwt implements AwtItem
{
    /** The item's attributes (its style's, overridden by its own). */
    protected ItemAttributes itemAttributes;
    /** The tooltip item that the zone owns, or null. */
    protected PageItemAwt tooltipItem;
    /** The opacity (0..255) of the zone's border. */
    protected int borderAlpha;
    /** The zone's animation runs (the zone is then not drawn with its focus box). */
    protected boolean animationEnabled;
    /** The mouse listener that lights the zone up. */
    protected MouseListener itemMouseListener;
    private boolean highlighted;

    public PageItemAwt getTooltip()
    {
        return tooltipItem;
    }

    public void setTooltip( PageItemAwt tooltip )
    {
        tooltipItem = tooltip;
    }

    /** The tooltip's text: the item's alt text. */
    public String getTooltipText()
    {
        return getAltText();
    }

    public void setTooltipText( String text )
    {
        if( tooltipItem instanceof TooltipItem && text != null )
        {
            ( (TooltipItem)tooltipItem ).setText( text );
        }
    }

    public boolean isHighlighted()
    {
        return highlighted;
    }

    public void setHighlighted( boolean highlighted )
    {
        if( this.highlighted != highlighted )
        {
            this.highlighted = highlighted;
            repaint();
        }
    }

    /** The built hotspot's input listener, then the zone's own mouse listener (createMouseListener). */
    protected void createInputListener()
    {
        super.createInputListener();
        createMouseListener();
    }

    protected void createMouseListener()
    {
    }

    protected void registerMouseListener( MouseListener listener )
    {
        if( listener != null )
        {
            addMouseListener( listener );
        }
    }

    /**
     * Paints the zone: its fill colour at its fill opacity (the highlight opacity while the mouse
     * is over it) and a border at the border opacity.
     */
    public void paintHotspot( Graphics g, int x, int y )
    {
        Color color = fillColor == null ? null : PlayerContext.getInstance().getColor( fillColor );
        if( g == null || color == null )
        {
            return;
        }
        int alpha = highlighted && fillAlphaHilite > 0 ? fillAlphaHilite : fillAlpha;
        Rectangle r = getBounds();
        g.setColor( new Color( color.getRed(), color.getGreen(), color.getBlue(), Math.max( 0, Math.min( 255, alpha ) ) ) );
        g.fillRect( x, y, r.width, r.height );
        g.setColor( new Color( color.getRed(), color.getGreen(), color.getBlue(), Math.max( 0, Math.min( 255, borderAlpha ) ) ) );
        g.drawRect( x, y, r.width - 1, r.height - 1 );
    }

    /** The focus box in the colour tipStr names. */
    public void paintFocus( Graphics g, Rectangle rect, String tipStr )
    {
        paintHotspot( g, rect, tipStr );
    }
}
