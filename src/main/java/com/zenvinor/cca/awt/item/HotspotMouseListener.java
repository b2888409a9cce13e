/*
 * Turns the zone's highlight on when the pointer enters and turns the adapted item's highlight off
 * when it leaves, then defers to the default adapter. DiscoveryZoneItem passes itself as both, so
 * both calls reach the same object.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.ItemMouseAdapter;
import com.zenvinor.shared.awt.item.AwtItem;

import java.awt.event.MouseEvent;

class HotspotMouseListener extends ItemMouseAdapter
{
	private final DiscoveryZoneItem zone;
	
    public void mouseEntered(MouseEvent e)
    {
        ((ZoneHotspotItem)zone).setHighlighted(true);
        
        super.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e)
    {    	
    	super.item.setHighlighted(false);
        
        super.mouseExited(e);
    }

	public HotspotMouseListener(final DiscoveryZoneItem zone, final AwtItem item)
	{
		super(item);
		this.zone = zone;
	}
}
