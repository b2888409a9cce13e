/*
 * Sizes the summary container's scroll area so that the summary text and the center container fit
 * together inside the page's height. init looks up both containers by name among the child
 * components. setupPage then uses them, so until init has found them setupPage does only the base
 * setup. The summary scroll pane is first sized to its first text item plus insets, then shrunk by
 * however much the center container overflows the page.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.item.ItemBase;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.util.AwtUtil;

import java.awt.Container;
import java.util.Vector;

public class CenterScrollPage extends PageAwt
{
    protected TitledContainerAwt summaryContainer = null;
    protected ContainerAwt centerContainer = null;

    /**
     * Adds the top and bottom insets of the container; a null container or null insets gives 0.
     */
    private int getVerticalInsets(Container container)
    {
        int result = 0;
        if (container != null)
        {
            if (container.getInsets() != null)
            {
                result = container.getInsets().top
                    + container.getInsets().bottom;
            }
        }
        return result;
    }

    @Override
    public void setupPage(boolean hasReturnToPage)
    {
        super.setupPage(hasReturnToPage);

        int sumHeight = 0;
        int contHeight = 0;

        if (summaryContainer != null)
        {
            Vector sumItems = summaryContainer.getCenterContainer()
                              .getPageItems();

            // Height the page can show: its preferred height minus its own top and bottom insets.
            int scrollViewHeight = getPreferredHeight() - getVerticalInsets(this);

            // The insets of both the summary's center container and its scroll container are added
            // to the text height, so the scroll pane is tall enough to show the text plus its
            // borders.
            int insetsHeight = getVerticalInsets(summaryContainer.getCenterContainer()) +
                        getVerticalInsets(summaryContainer.getScrollContainer());

            // Only the first TextItemAwt among the summary items sets the heights, because the
            // break ends the loop after it; with no text item, sumHeight stays 0.
            for (int i = 0; i < sumItems.size(); i++)
            {
                ItemBase ib = (ItemBase)sumItems.elementAt(i);
                if (ib instanceof TextItemAwt)
                {
                    int curHeight = ((TextItemAwt)ib).getDisplayHeight();

                    ib.setAttrHeight(curHeight);

                    sumHeight = curHeight + insetsHeight;

                    ((ContainerAwt) summaryContainer.getScrollContainer().getScrollPane()).
                        setAttrHeight(sumHeight);

                    break;
                }
            }

            if (centerContainer != null)
            {
                // Validating first lets the center container's display height reflect its current
                // layout.
                centerContainer.validate();
                contHeight = centerContainer.getDisplayHeight();
                // Example: scrollViewHeight 400, contHeight 460 and sumHeight 150 give an overflow
                // of 60, so the scroll pane is set to 90; an overflow larger than sumHeight is
                // clamped to 0. The scroll bar is set to 0 so the shortened summary shows its top.
                if (contHeight > scrollViewHeight) {
                    ((ContainerAwt) summaryContainer.getScrollContainer().getScrollPane())
                        .setAttrHeight(Math.max(0, sumHeight -
                                       (contHeight - scrollViewHeight)));
                    summaryContainer.getScrollContainer().getScrollBar().
                        setValue(0);
                }
            }

            summaryContainer.validate();
        }
    }

    public void init(CourseInterface data)
    {
        super.init(data);

        // If a name is not found, the matching field keeps its previous value, null on a fresh
        // page.
        ContainerAwt c = AwtUtil.findContainer(childComponents, "center_container");
        if (c instanceof ContainerAwt)
        {
            centerContainer = c;
        }

        c = AwtUtil.findContainer(childComponents, "summary2_container");
        if (c instanceof TitledContainerAwt)
        {
            summaryContainer = (TitledContainerAwt) c;
        }
    }
}
