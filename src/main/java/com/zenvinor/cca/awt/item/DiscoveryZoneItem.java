/*
 * Provides a hotspot for a discovery zone that can carry a tooltip and, for asset zones, a
 * companion animated image. init reads the attributes, builds the tooltip and the animation, and
 * sets the fill colour and the alpha values. setVisible keeps the animation in step with the zone.
 * In edit mode the tooltip is shown when the zone becomes visible and is repositioned whenever the
 * bounds change.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.image.AnimatedImageItem;
import com.zenvinor.cca.io.courseinterface.ItemAttributes;
import com.zenvinor.cca.io.course.ItemBuilder;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Hotspot item for a discovery zone, with an optional tooltip and, for asset zones, an animation.
 */
public class DiscoveryZoneItem extends ZoneHotspotItem
{
    private boolean hasTooltip = false;

    private boolean isAssetZone = false;

    private AnimatedImageItem zoneAnimation;

    protected boolean isPaintable()
    {
        return true;
    }

    public void paint(Graphics g, int x, int y)
    {
        if (g == null)
        {
            // Falls back to the component's own Graphics when none is given.
            g = this.getGraphics();
        }

        if (this.isVisible())
        {            
            this.paintHotspot(g, x, y);
        }

        // The parent's paint runs even when the hotspot itself is hidden.
        super.paint(g, x, y);
    }

    protected void createMouseListener()
    {
        super.itemMouseListener = new HotspotMouseListener(this, this);        
        this.registerMouseListener(super.itemMouseListener);        
    }

    public void setVisible(boolean visible)
    {
        if (zoneAnimation != null)
        {
            zoneAnimation.setVisible(visible);
        }

        super.setVisible(visible);
        // The tooltip is only ever shown from here, and only in SynergyEditMode; hiding the zone
        // does not hide it.
        if (this.getTooltip() != null && visible)
        {
            if(AppSettings.getInstance().getBoolean("SynergyEditMode", false))
            {
                this.getTooltip().setVisible(visible);
            }
        }
    }
    
    public void paintFocus(Graphics g, Rectangle rect, String tipStr)
    {
        // The focus indicator is drawn only when animation is disabled or there is no animation,
        // and then only while focused.
        if ((!super.animationEnabled) || (zoneAnimation == null))
        {
            if (this.hasFocus())
            {
                super.paintFocus(g, rect, tipStr);
            }
        }
    }

    public PageItemAwt getAnimation()
    {
        return zoneAnimation;
    }

    public void init(CourseInterface ctx)
    {
        super.init(ctx);

        if (ctx != null)
        {
            super.itemAttributes = ctx.getAttributes();

            if (super.itemAttributes != null)
            {
                hasTooltip = super.itemAttributes.getBoolean("tooltip");
                if (hasTooltip)
                {
                    TooltipItem tt = new TooltipItem();
                    tt.init(ctx);
                    tt.setTarget(this);
                    // The tooltip ID derives from the zone's ID, for example "z3" gives "tt_z3".
                    tt.setID("tt_" + this.getID());
					this.setTooltip((PageItemAwt)tt);
					this.setTooltipText(this.getTooltipText());
                }
            }
            // The zone is placed at z-order 1 and its animation at 0.
            this.setZOrder(1);           
            if (super.itemAttributes != null)
            {
            this.isAssetZone = super.itemAttributes.getBoolean("isAsset");

            if (this.isAssetZone)
            {
                ItemBuilder b = new ItemBuilder();
                // A clone is edited, so the animation's size and background settings do not change
                // the zone's own attributes.
                ItemAttributes attr = (ItemAttributes) super.itemAttributes.clone();
                attr.set("width", PlayerContext.getString("M_8x6DiscoveryZone_Anim_WIDTH"));
                attr.set("height", PlayerContext.getString("M_8x6DiscoveryZone_Anim_HEIGHT"));
                attr.set("item.paintBackground","false");
                b.setAttributes(attr);
                b.setId("anim_" + this.getID());
                b.setGroupId("anim_" + this.getGroupId());
                b.setType("animatedImage_item");
                b.setAttribute("anim_gif", PlayerContext.getString("M_DiscoveryZone_Anim_IMAGEON"));
                b.setAttribute("autostart","true");
                b.setAttribute("zorder", "0");
                b.setAttribute("file", PlayerContext.getString("M_DiscoveryZone_IMAGEON"));
                this.zoneAnimation = (AnimatedImageItem)ItemFactory.createItem(b);
            }

            // alpha values are given in percent and scaled to 0..255
            super.fillColor = super.itemAttributes.getColorName("hotspotItem.fillColor");
            // Alpha values are read as percentages and scaled with integer division, for example
            // 50 gives 50 * 255 / 100 = 127.
            super.fillAlpha = super.itemAttributes.getInt("hotspotItem.fill.alpha") * 255 / 100;
            super.borderAlpha = super.itemAttributes.getInt("hotspotItem.fill.border.alpha") * 255 / 100;
            }
        }        
    }

    private void applyEditMode()
    {
        if(AppSettings.getInstance().getBoolean("SynergyEditMode", false) && super.tooltipItem != null)
        {
        	// Only a visible tooltip is moved to follow the new bounds.
        	if(super.tooltipItem.isVisible())
				((TooltipItem)super.tooltipItem).positionNearTarget();
        }
    }

    public DiscoveryZoneItem()
    {
    }

	/** Overridden to refresh the tooltip in edit mode. */		
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		applyEditMode();
	}
	
	public void setBounds(Rectangle r)
	{
		super.setBounds(r);
		applyEditMode();
	}
}
