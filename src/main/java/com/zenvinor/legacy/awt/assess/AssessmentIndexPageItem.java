/*
 * Hosts the question index on a page by creating its scrolling container on first use, or class yc
 * when the context is accessible and SECTION_508_MODE is true. setPages places the container's
 * scroll bar at index 0 of the panel, passes the pages to showPages and adds the container;
 * dispose cleans the container up.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ContainerBase;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Container;

/**
 * This class provides the page item that displays a single
 * Assessment Index page and scrolling, with the actual scrolling
 * container being the class AssessmentIndexContainer.
 */
public class AssessmentIndexPageItem extends ItemBase
{
    private AssessmentIndexContainer container = null;

    public void dispose()
    {
        super.dispose();
        if (container != null)
        {
            container.cleanup();
            container = null;
        }
    }

    /**
     * A reflection failure is printed and leaves container null.
     */
    private void createContainer()
    {
        String aq = "com.zenvinor.legacy.awt.assess.AssessmentIndexContainer";
        if (PlayerContext.getInstance().isAccessible())
        {
            if (AppConfig.getInstance().getBoolean("SECTION_508_MODE"))
                aq = "com.zenvinor.legacy.awt.assess.yc";
        }

        try
        {
            container = (AssessmentIndexContainer) Class.forName(aq).newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("AssessmentIndexPageItem(): Error loading "+aq+e.toString());
        }
    }

    public boolean usesContainer()
    {
        return true;
    }

	public void setPages(Page[] pages, int count)
    {
        // On later calls the existing bar is hidden first; showPages shows it again only if more
        // than 15 items need scrolling.
        if (container == null)
        {
            createContainer();
            super.panel.add(container.getScrollBar(), 0);
        }
        else container.getScrollBar().setVisible(false);

        container.showPages(pages, count);

        ((ContainerBase) super.panel).add(container);
    }

    public AssessmentIndexContainer getContainer() { return container; }
}
