/*
 * Turns a page into a course summary with a delayed take-away button. On the first init it appends
 * two summary graphics and a hidden take-away button to the page data, adds a container holding a
 * completion text item, and restyles caption text. After the superclass builds the page, it finds
 * the button and moves it to the front. setupPage fills the completion text and shows the summary
 * graphics, finishPage hides them again, and entering the page reveals the button.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.event.PlayerActionHandler;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.ActionButton;
import com.zenvinor.cca.awt.item.BackgroundItemAwt;
import com.zenvinor.cca.io.course.ItemData;
import com.zenvinor.cca.io.courseinterface.ContainerInfo;
import com.zenvinor.cca.io.courseinterface.ItemInfo;
import com.zenvinor.cca.io.courseinterface.PageInfo;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.util.ItemFactory;
import com.zenvinor.shared.awt.item.VisibleItem;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.PlayerSettings;

import java.awt.Component;
import java.util.Hashtable;

public class TakeAwayPage extends PageAwt {
    /**
     * Also works as the first-time flag for init: while null, the page data is extended; after
     * super.init it holds the "takeAway" button, if one is found.
     */
    ActionButton takeAwayButton;

    CourseStats courseStats;

    public TakeAwayPage(){

        // setupPage sets the course id on these stats before getCompletionMessage reads the
        // percentage from them.
        courseStats = (CourseStats)PlayerContext.getSession().getCourseStats();
    }

    public void showTakeAwayButton() {
        // With animation on and edit mode off, the button is shown about two seconds later from a
        // separate thread; otherwise it is shown at once, and only if it exists and is hidden.
        if (PlayerSettings.getInstance().isEnabled("DISABLE_ANIMATION") == false
                && PlayerSettings.getInstance().getBoolean("SynergyEditMode", false) == false) {
            new DelayedShowThread(this).start();
        } else if (takeAwayButton != null
                && !((VisibleItem) takeAwayButton).isVisible()) {
            ((VisibleItem) takeAwayButton).setVisible(true);
        }
    }

    public void finishPage(boolean cleanupMem)
    {
        // Runs after the superclass finishes, and undoes the summary visibility that setupPage
        // turns on.
        super.finishPage(cleanupMem);
        setSummaryItemsVisible(false);
    }

    /**
     * @param visFlag The value for the setVisible method.
     */
    private void setSummaryItemsVisible(final boolean visFlag)
    {
        // Loop through the valid PageItem Id's and set their visibility
        PageItemAwt pItem = null;

        // Covers ids gi_summ1 and gi_summ2, the two graphics added in init; an id with no matching
        // item is skipped.
        for (int i = 1; i <= 2; i++)
        {
            pItem = getPageItemById("gi_summ"+i);

            if (pItem!=null)
            {
                pItem.setVisible(visFlag);
            }
        }
    }

    protected void onPageEnter()
    {
        super.onPageEnter();
        showTakeAwayButton();
    }

    public void setupPage(boolean reloadImages)
    {
        super.setupPage(reloadImages);

        PageInfo pageData = getPageData();
        String courseId = pageData.getCourseId();
        // Must come before getCompletionMessage, which reads the percentage for this course.
        courseStats.setCourseId(courseId);

        String courseCompStr = "";

        if (PlayerSettings.getInstance().showsCompletionStatus() == true)
        {
            // "completion" is the text item that init places inside the completion container.
            courseCompStr = getCompletionMessage();
            ((TextItemAwt)getPageItemById("completion")).setText(courseCompStr);
        }

        setSummaryItemsVisible(true);
    }

    private String getCompletionMessage()
    {
        String completeMsg = "";
        int percentComplete = 0;

        String iscompcriteriaAND = PlayerSettings.getInstance().getCompletionCriteria();

        // Criteria "AND" or "NO" give the unavailable message without touching the stats. Any
        // other value reads the percentage: 100 or more is complete, while 99 is incomplete.
        if (iscompcriteriaAND.equals("AND") ||
                iscompcriteriaAND.equals("NO"))
        {
            completeMsg = PlayerContext.getString("M_ComplCriteriaTestUnavailable")
                    + ". " + PlayerContext.getString("M_ComplCriteriaAdmin") + ".";
        }
        else
        {
            percentComplete = courseStats.getPercentComplete(false);

            if (percentComplete >= 100)
            {
                completeMsg= PlayerContext.getString("M_CourseComplete");
            }
            else
            {
                completeMsg = PlayerContext.getString("M_CourseIncomplete");
            }
        }

        return completeMsg;
    }

    public void init(PageInfo data) {
        if (this.takeAwayButton == null) { // First time only.
            int globalItemIndex = 0;

            // Add the take away button and the summary items into the page item array.
            ItemInfo[] items = data.getItems();
            int numItems = 0;
            int okLength = 1;
            if (items != null) {
                numItems = items.length;
            }
            // expand the array size for the added items
            ItemInfo[] tmpItems = new ItemInfo[numItems + okLength + 2];
            // copy the main array to the new array
            if (numItems > 0) {
                System.arraycopy(items, 0, tmpItems, 0, numItems);
            }
            // increment number of items
            globalItemIndex = numItems;
            ItemData gi = ItemFactory.createItem("graphic_item", "canned",
                    "gi_summ1", "itemstyle_bisummary_graphic");
            gi.setAttribute("isAsset", "true");
            gi.setAttribute("order", "1");
            gi.setAttribute("zorder", "1");

            tmpItems[globalItemIndex] = gi;
            globalItemIndex++;

            gi = ItemFactory.createItem("graphic_item", "canned", "gi_summ2",
                    "itemstyle_bisummary_keypoints");
            gi.setAttribute("isAsset", "true");
            gi.setAttribute("order", "1");
            gi.setAttribute("zorder", "2");

            // The fly and fade effects are added only outside edit mode. Both keys "duration" and
            // "delay" are written twice with the same values, so they end as 18 and 0.
            if (PlayerSettings.getInstance().getBoolean("SynergyEditMode", false) == false) {
                Hashtable content = new Hashtable();
                content.put("fly", ItemFactory.createEffect("fly", "in", "n"));
                content.put("duration", "18");
                content.put("delay", "0");
                content.put("fade", ItemFactory.createEffect("fade", "in", "n"));
                content.put("duration", "18");
                content.put("delay", "0");
                gi.setAttribute("ShowEffectItem", content);
            }
            tmpItems[globalItemIndex] = gi;
            globalItemIndex++;

            ItemData bt = ItemFactory.createItem("button_item",
                    "takeAway", "btn", "itemstyle_impact_takeaway");
            // Starts hidden; showTakeAwayButton makes it visible later.
            bt.setAttribute("visible", "false");
            bt.setAttribute("isAsset", "true");
            bt.setAttribute("order", "7");
            bt.setAttribute("tabAndReadOrder", "8");
            tmpItems[globalItemIndex] = bt;

            // Set the new array of page items
            data.setItems(tmpItems);

            // add the text items for the background container
            ItemData tmpTextItem = ItemFactory.createItem("text_item",
                "standard", "completion", "itemstyle_bisummary_completion");
            tmpTextItem.setAttribute("value", "temp string");
            tmpTextItem.setAttribute("visible", "true");
            ContainerInfo tmpCont = ItemFactory.createContainer("completionContainer", "containerstyle_bisummary_completion",
                "text_item_container");
            tmpCont.setAttribute("order", "2");
            tmpCont.addItem(tmpTextItem);

            // Now add the container to the content array
            int containeroffset = 0;
            ContainerInfo[] tmpConts = data.getContainers();

            if (tmpConts != null)
            {
                containeroffset = tmpConts.length;
            }

            // increase the size by one to account for the completion container
            ContainerInfo[] tmpTotal = new ContainerInfo[containeroffset+1];

            // copy the main array to the temp array
            if (containeroffset > 0)
            {
                System.arraycopy(tmpConts, 0, tmpTotal, 0, containeroffset);
            }

            tmpTotal[containeroffset] = tmpCont;
            data.setContainers(tmpTotal);
            // repair navbar caption_text_container
            ContainerInfo captCont = ItemFactory.findContainer(data.getContainers(), "caption_text_container");

            if (captCont != null)
            {
                ItemInfo[] captElms = captCont.getItems();

                for (int el = 0; el < captElms.length; el++)
                {
                    ItemInfo elem = captElms[el];

                    // Only items of type text_item_standard (matched ignoring case) get the font
                    // size, centering and vertical inset read from localized strings.
                    if (elem.getType()
                            .equalsIgnoreCase("text_item_standard"))
                    {
                        elem.getStyle().setProperty("textItem.font.size", PlayerContext.getString("BI_BC_Caption_FONTSIZE"));
                        elem.getStyle().setProperty("textItem.centered", PlayerContext.getString("BI_BC_Caption_centered"));
                        elem.getStyle().setProperty("textItem.insetY", PlayerContext.getString("BI_BC_Caption_insetY"));
                    }
                }
            }
        }
        // The superclass builds the page from the extended data, so the button can be looked up on
        // the next line.
        super.init(data);
        takeAwayButton = getButton("takeAway", new PlayerActionHandler());

        if (takeAwayButton != null) {
            Component btn = (Component) takeAwayButton;
            // Removing and re-adding at index 0 puts the button first in the child order, which
            // AWT paints on top of the other children.
            remove(btn);
            add(btn, 0);
            ((BackgroundItemAwt) takeAwayButton).setPaintBackground(true);
        }

    }
}
