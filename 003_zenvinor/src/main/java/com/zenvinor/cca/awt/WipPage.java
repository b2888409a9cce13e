package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.item.ContainerItemAwt;
import com.zenvinor.cca.awt.item.sc;
import com.zenvinor.shared.awt.AwtSessionContext;
import com.zenvinor.shared.awt.PageBase;
import com.zenvinor.shared.awt.PageOptions;
import com.zenvinor.shared.awt.item.Item;
import com.zenvinor.shared.awt.item.ItemBase;
import com.zenvinor.shared.player.PlayerContext;

/**
 * Page that shows the "Wip" image together with a loading tooltip.
 */
public class WipPage extends PageBase
{
    /**
     * This method loads the image.
     *
     * @param imageName Image Name
     */
    public void loadImage(String imageName)
    {
        // A new image is created only while loaded is false. Otherwise the existing wipImage is
        // kept.
        if (!loaded)
        {
            this.wipImage = (Item) ItemFactory.create("com.zenvinor.cca.awt.image.c", imageName);
            ((ItemBase) this.wipImage).setCached(true);
        }
    }

    /**
     * Creates a wip image and loads the tooltip
     *
     * @param context The session context
     * @param pageOptions The page options
     */
    protected WipPage(AwtSessionContext context, PageOptions pageOptions)
    {
        super(context, pageOptions);
        // One name keys both items: the image "Wip" and the tooltip "WipToolTip".
        String imageName = "Wip";
        loadImage(imageName);
        // The tooltip is created after the image. Its Y offset is then raised by 3 from its
        // created value, for example 10 becomes 13.
        this.toolTip = (ContainerItemAwt) ItemFactory.create("com.zenvinor.cca.awt.item.sc", imageName + "ToolTip");
        ((sc) this.toolTip).setText(PlayerContext.getText("M_Loading"));
        ((sc) this.toolTip).setOffsetY(((sc) this.toolTip).getOffsetY() + 3);
    }
}
