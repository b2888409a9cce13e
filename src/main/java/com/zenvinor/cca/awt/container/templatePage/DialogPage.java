/*
 * Drives a step-by-step dialog held in a SimDiaContainer2, which must be the page's first child
 * component. init runs the base init, binds that container with the dialogItems table, then marks
 * the dialog static if any numbered dialog item is visible. setupBuildItems numbers colon prompt
 * items into dialogItems and "dialog"-category items into itemMap. next and previous delegate to
 * the dialog container, and on a drill-down child they pass control to the return page to move
 * between sibling child pages. setupPage resets item visibility, marks the page active and starts
 * the dialog.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.DialogContainer;
import com.zenvinor.cca.awt.container.SimDiaContainer2;
import com.zenvinor.cca.awt.item.ColonPromptItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class DialogPage extends PageAwt
{
    protected DialogContainer itemContainer;
    protected SimDiaContainer2 dialogContainer;
    /** The page is shown: from its dialog's start until the page is finished. */
    protected boolean pageActive = false;
    /** Whether the page's question pages are loaded (a dialog page has none of its own). */
    protected boolean childrenLoaded = false;

    /** Label prompt items of this page, keyed by their index. */
    private Hashtable dialogItems = new Hashtable();

    /**
     * Only showWith actions whose source is a known target item are filtered. Any other action,
     * and any request with value false, always reaches the base handler.
     */
    public void fireStatusChangeAction(String action, String sourceItemID,
        String targetItemID, boolean value)
    {
        Object o = targetItems.get(sourceItemID);
        if (o != null && targetItemID != null && targetItemID.equals("showWith"))
        {
            // the two prompt items may only be shown once the dialog is back at its first step
            if ((o.equals(firstPromptItem) || o.equals(secondPromptItem)) && value && currentIndex != 1)
            {
                return;
            }
        }
        super.fireStatusChangeAction(action, sourceItemID, targetItemID, value);
    }

    public void resetVisibility()
    {
        super.resetItemsVisibility();
        // Putting the step back to 1 lets fireStatusChangeAction show the two prompt items again.
        currentIndex = 1;
    }

    public void finishPage()
    {
        super.finishPage();
        // The page is marked inactive before the dialog's autoplay is stopped and the dialog
        // container is finished.
        pageActive = false;
        if (dialogContainer != null)
        {
            dialogContainer.stopAutoPlay();
            dialogContainer.finishPage();
        }
    }

    public void startDialogPage()
    {
        if (dialogContainer != null)
        {
            dialogContainer.startPage();
        }
    }

    public void setupPage(boolean hasReturnPage)
    {
        // Visibility is reset before the base setup, and the dialog is started only after
        // pageActive has been set.
        resetItemsVisibility();

        super.setupPage(hasReturnPage);
        pageActive = true;
        startDialogPage();
    }

    protected void onPageStart() {}

    public boolean previous()
    {
        // Requires init to have bound the dialog container; the nav button override is applied
        // when the dialog moved back or the page is at step 1.
        boolean ret = dialogContainer.previous();

        if (ret || currentIndex == 1)
        {
            setNavButtonOverride();
        }

        // at the start of a drilldown child, go back to the previous child page
        if ( currentIndex == 0 && isDrilldownChild() && returnPage != null )
        {
            returnPage.prevChildPage();
            return false;
        }
        return ret;
    }

    public boolean next()
    {
        boolean ret = dialogContainer.next();

        // On a drill-down child, a true result from the dialog makes the parent open its next
        // child page, and this method returns false instead.
        if ( ret && isDrilldownChild() && returnPage != null )
        {
            returnPage.nextChildPage();
            return false;
        }

        return ret;
    }

    public void setupBuildItems()
    {
        // Dialog items are numbered from currentIndex and prompt items from 1. Example: with
        // currentIndex 1 and items [prompt, dialog, prompt, dialog], dialogItems gets keys "1","2"
        // and itemMap gets keys "1","2"; a repeat call overwrites the same keys.
        int qIndex = currentIndex;
        int iIndex = 1;
        Vector v = getPageItems();

        if (v != null)
        {
            for (int i = 0; i < v.size(); i++)
            {
                PageItemAwt it = (PageItemAwt) v.elementAt(i);

                if (it instanceof ColonPromptItemAwt)
                {
                    dialogItems.put(String.valueOf(iIndex), it);
                    iIndex++;
                }
                // dialog category
                else if (it.getCategory() != null && it.getCategory().equals("dialog")) //$NON-NLS-1$
                {
                    itemMap.put(String.valueOf(qIndex), it);
                    qIndex++;
                }
            }
        }
    }

    public void update(Observable o, Object arg)
    {
        // Interactivity sims use the base update; otherwise updates reach the dialog container
        // only while the page is visible.
        if (interactivitySim)
        {
            super.update(o, arg);
        } else if (isVisible() && dialogContainer != null)
        {
            dialogContainer.update(o, arg);
        }
    }

    protected boolean allowsReturn()
    {
        return true;
    }

    /**
     * Removes references and releases resources.
     */
    @Override
    public void freePageResources()
    {
        super.freePageResources();

        // After this, getDialogItems returns null until the page is built again.
        if (dialogItems != null)
        {
            dialogItems.clear();
            dialogItems = null;
        }

        if (itemContainer != null)
        {
            itemContainer.freePageResources();
        }
        itemContainer = null;
        dialogContainer = null;
    }

    public Hashtable getDialogItems()
    {
        return dialogItems;
    }

    public DialogContainer getItemContainer()
    {
        if (itemContainer == null)
        {
            // Found lazily as the parent of the itemMap entry with key "1", and cached once found;
            // returns null while that entry is missing.
            Component c = (TextItemAwt) itemMap.get(String.valueOf(1));
            if (c != null)
            {
                itemContainer = (DialogContainer) c.getParent();
            }
        }
        return itemContainer;

    }

    protected void initDialogContainer()
    {
        // Only the component at index 0 is checked; any other layout leaves dialogContainer null.
        Component c = getComponent(0);

        if (c instanceof SimDiaContainer2)
        {
            dialogContainer = (SimDiaContainer2) c;
            dialogContainer.initSimDia(this, dialogItems);
        }
    }

    public void loadImages()
    {
        super.loadImages();
        // Blend items are set up only after the base page has loaded its images.
        setupBlendItems();
    }

    public void init(CourseInterface data)
    {
        super.init(data);
        initDialogContainer();

        // Reads itemMap keys "1" through itemMap.size(); the first visible item marks the dialog
        // as static and ends the loop.
        for (int i = 1; i <= itemMap.size(); i++)
        {
            if ((((PageItemAwt) itemMap.get(String.valueOf(i)))).isVisible())
            {
                dialogContainer.setIsStaticPage(true);
                break;
            }
        }
    }

}
