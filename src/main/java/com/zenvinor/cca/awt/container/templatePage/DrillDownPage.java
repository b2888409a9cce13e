/*
 * Opens groups of child pages from this page and comes back to it when a group ends. setupPage
 * loads the child page groups once from the page model: one Vector of pages per group id, each
 * page returning to this page. A loadWith behavior selects a group and opens its first child
 * through gotoChildPage. nextChildPage and prevChildPage step through the group, and stepping past
 * either end calls returnToParent, which flushes child images, replays recorded clickOnShow
 * behaviors and notifies listeners. With the nav lock on, navigation stays disabled while any
 * child page still has audio in progress.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.AppState;
import com.zenvinor.cca.awt.DrilldownToolbar;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.GraphicLabelItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.ChildPageGroup;
import com.zenvinor.cca.io.courseinterface.Behavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.CoursePlayer;
import com.zenvinor.shared.awt.ComponentHost;
import com.zenvinor.shared.awt.PageListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig2;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DrillDownPage extends PageAwt
{
    protected Vector listeners; // listeners notified of child page navigation

    // click-on-show target items, keyed by target id
    private Hashtable clickOnShowTargets;

    // item whose loadWith behavior opened the current child page group
    public PageItemAwt loadWithItem;

    // toolbar showing the position within the child page group
    DrilldownToolbar drilldownToolbar;

    // last click-on-show target item
    public PageItemAwt clickOnShowItem;

    /**
     * Name of the behavior last read in applyPendingBehaviors; hideAllClickonShow compares it with
     * "loadWith".
     */
    public String behaviorName;

    /**
     * Set by hideAllClickonShow after each pass and cleared in returnToParent and
     * freePageResources; while true, hideAllClickonShow leaves the items as they are.
     */
    public boolean suppressHide;

    /** If true, pending click-on-show behaviors are applied on return to this page. */
    public boolean clickOnShowPending;

    /** If true, a click-on-show behavior is active. */
    public boolean clickOnShowActive;

    /** If true, the load-with item takes the first focus. */
    public boolean loadWithActive;

    /** index of the current child page */
    protected int childIndex = 0;

    // child pages of the group currently being shown
    protected Vector curChildPageGroup;

    /** If true, the child page groups have been loaded. */
    protected volatile boolean childPagesLoaded = false;

    /** All child page groups of this drill down page, keyed by group id */
    protected Hashtable childPageGroups;

    /**
     * Records this page as the last visited page when navigation is allowed.
     */
    public void resetLastVisitedPage()
    {
        // The bookmark manager is committed whenever this outer test passes, even when the inner
        // test skips recording the page.
        if (isNavigationAllowed() || !mandatoryInteractionStatus)
        {
            CourseInterface ni = getPageData();
            if (!AppConfig2.isPreviewMode()
                && !AppConfig2.isAccessibilityMode()
                && ni != null
                && allowsBookmark()
                && getNavigationMgr().getSubType() != 1
                    && getNavigationMgr().getCourseStatus() != 82 )
            {
                // The second argument is true only for a software sim that is not on the last page
                // of the course.
                getNavigationMgr().setLastVisitedPage(ni.getPageId(),
                    (isSoftwareSim() && getPageIndex() < getNavigationMgr().getPageCount() - 1));
            }

            AppState.getInstance().getBookmarkMgr().commit();
        }
    }

    public void setStateAudioDurationItems(boolean enabled)
    {
        super.setStateAudioDurationItems(enabled);
        if (isNavigationAllowed())
        {
            getNavigationMgr().setNavEnabled(true);
        } else
        {
            getNavigationMgr().setNavEnabled(false);
        }
    }

    // navigation is blocked while audio of a child page is still in progress
    public boolean isNavigationAllowed()
    {
        // Returns false only when the nav lock is on, accessibility mode is off, this location is
        // not unlocked, and some child page in any group has audio in progress; every other case
        // returns true.
        if (AppConfig2.getInstance().isNavLockEnabled() && !AppConfig2.isAccessibilityMode())
        {
            if (getNavigationMgr().isNavUnlocked(getLocID()))
            {
                return true;
            }

            if (childPageGroups != null)
            {
                Enumeration en = childPageGroups.elements();

                while (en.hasMoreElements())
                {
                    Vector v = (Vector) en.nextElement();
                    if (v != null)
                    {
                        for (int i = 0; i < v.size(); i++)
                        {
                            PageAwt ch = (PageAwt) v.elementAt(i);
                            if (ch != null)
                            {
                                if (ch.isAudioDurationInProgress())
                                {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
        return true;
    }


    /**
     * Listeners is null after freePageResources until the next setupPage, so add and remove are
     * then no-ops.
     */
    public synchronized void removeListener(PageListener l)
    {
        if (listeners != null && l != null)
        {
            listeners.removeElement(l);
        }
    }

    public synchronized void addListener(PageListener l)
    {
        if (l != null && listeners != null && !listeners.contains(l))
        {
            listeners.addElement(l);
        }
    }

    /**
     * Blocks the calling thread, polling every 250 ms and ignoring interrupts, until
     * loadChildPageGroups has run. It then searches every group and returns the first child whose
     * ID matches cid, ignoring case, or null.
     */
    public PageAwt findChildPage(String cid)
    {
        // wait until the child pages have been loaded
        while (!childPagesLoaded)
        {
            try
            {
                Thread.sleep(250);
            } catch (InterruptedException e) {}
        }

        if (childPageGroups != null && cid != null)
        {
            Enumeration en = childPageGroups.elements();

            while (en.hasMoreElements())
            {
                Vector v = (Vector) en.nextElement();

                for (int i = 0; i < v.size(); i++)
                {
                    PageAwt child = (PageAwt) v.elementAt(i);
                    if (child != null)
                    {
                        if (child.getID() != null && child.getID().equalsIgnoreCase(cid))
                        {
                            return child;
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean isDrillDownPage()
    {
        return true;
    }

    /**
     * Frees every child page, then resets all navigation and behavior state. childPagesLoaded is
     * cleared, so the next setupPage builds the child pages again.
     */
    public void freePageResources()
    {
        super.freePageResources();

        if (childPageGroups != null)
        {
            Enumeration en = childPageGroups.elements();

            while (en.hasMoreElements())
            {
                Vector vPageList = (Vector) en.nextElement();

                if (vPageList != null)
                {
                    for (int i = 0; i < vPageList.size(); i++)
                    {
                        PageAwt child = (PageAwt) vPageList.elementAt(i);
                        if (child != null)
                        {
                            child.freePageResources();
                        }
                    }
                }
            }
        }

        childPageGroups = null;
        childPagesLoaded = false;
        curChildPageGroup = null;

        // navigation
        childIndex = 0;
        clickOnShowItem = null;
        behaviorName = null;

        if (clickOnShowTargets != null)
        {
            clickOnShowTargets.clear();
        }
        clickOnShowTargets = null;

        clearLoadWithItem();
        loadWithActive = false;

        suppressHide = false;
        clickOnShowPending = false;
        clearClickOnShowItems();

        listeners = null;
    }

    public Component getFirstItemFocus()
    {
        //if loadwith, then load with is focus
        if (loadWithActive)
        {
            return loadWithItem;
        } else
        {
            return getFirstInteractiveItem(this);
        }
    }

    public void setSuppressHide(boolean value)
    {
        suppressHide = value;
    }

    /*
     *   Hides all click-on-show items except those of the given item.
     */
    public void hideAllClickonShow(String itemid)
    {
        // Walks every entry of clickOnShowItems except the one keyed by itemid. When hiding is not
        // suppressed and a click-on-show item is current, a "loadWith" behaviorName sends every
        // item to its end; otherwise items other than clickOnShowItem are sent to theirs. Items
        // inside the caption container trigger a caption resize. suppressHide is set afterwards,
        // so later calls stop hiding items until it is cleared.
        if (clickOnShowItems != null)
        {
            PageItemAwt pi = null;
            Enumeration e = clickOnShowItems.keys();

            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement(); // iterator of item id's
                if (itemid != null)
                {
                    if (key.equals(itemid))
                    {
                        continue;
                    }
                }

                Vector values = (Vector) clickOnShowItems.get(key);

                if (values != null)
                {
                    for (int i = 0; i < values.size(); i++)
                    {
                        pi = (PageItemAwt) values.elementAt(i);
                        if (i < values.size())
                        {
                            if (!suppressHide && clickOnShowItem != null && pi != null)
                            {
                                if (behaviorName.equals("loadWith"))
                                {
                                    pi.goToEnd();
                                } else
                                // keep the current click-on-show item
                                if (clickOnShowItem != pi)
                                {
                                    pi.goToEnd(); // hide
                                }
                            }
                        }

                        if (pi.getParentTitledContainer() != null
                           && pi.getParentTitledContainer() == captionContainer)
                        {
                            handleCaptionResize();
                        }
                    }
                }
            }
            setSuppressHide(true);
        }
    }

    /**
     * Turns off exclusive items of the source, then shows the given click-on-show item.
     */
    public void handleClickOnShow(PageItemAwt item, String cid, String targetItemID,
                                  String behavior)
    {
        // Both flags are set before the target is shown. The exclusive items of the source item
        // cid are turned off first, so only this target of its group remains shown.
        loadWithActive = true;

        setClickOnShowActive(true);

        if (item.getExclusivityId() != null)
        {
            turnOffExclusiveItems(cid, item.getExclusivityId());
        }

        showTargetItem(cid, item, false);

        // The layout is validated before the caption is resized, so the resize sees the item's new
        // size.
        validate();
        if (item.getParentTitledContainer() != null
           && item.getParentTitledContainer() == captionContainer)
        {
            handleCaptionResize();
        }
    }

    private void setLoadWithActive(boolean value)
    {
        loadWithActive = value;
    }

    /**
     * Nothing happens, and the base is not called, unless the target id, the behavior and
     * targetItems are all non-null.
     */
    public void fireBehaviorAction(String curActiveQid, String curActiveTargetQid, String behavior)
    {
        // set these regardless of visibility
        if ( (curActiveTargetQid != null) && (behavior != null) && (targetItems != null) )
        {
            if (behavior.equals("loadWith"))
            {
                // Needs the groups loaded by setupPage. A group id with no entry leaves
                // curChildPageGroup null and no child page is opened.
                curChildPageGroup = (Vector) childPageGroups.get(curActiveTargetQid);

                PageItemAwt item = getPageItemById(curActiveQid);
                if (item.isGraphicLabelItem())
                {
                    ( (GraphicLabelItemAwt) item).setSelected(true);
                }
                else // select the label linked to the item
                {
                    PageItemAwt item2 = getPageItemById(item.getAttributes().getValue("linked_label_cid"));
                    if (item2 != null && item2.isGraphicLabelItem())
                    {
                        ( (GraphicLabelItemAwt) item2).setSelected(true);
                    }
                }
                loadWithItem = item;

                if (curChildPageGroup != null)
                {
                    gotoChildPage(0, true);
                }
            } else if (behavior.equals("clickOnShow"))
            {
                // A clickOnShow is only recorded here; the target is shown later, when
                // returnToParent replays it through applyPendingBehaviors.
                loadWithActive = true;

                Object curTarget = targetItems.get(curActiveTargetQid);
                if (curTarget != null)
                {
                    PageItemAwt item = (PageItemAwt) curTarget;
                    if (item != null)
                    {
                        clickOnShowItem = item; // item to be activated later
                    }
                    if (clickOnShowTargets == null)
                    {
                        clickOnShowTargets = new Hashtable();
                    }
                    clickOnShowTargets.put(curActiveTargetQid, item);
                }

                setLoadWithActive(true);

                clickOnShowPending = true;
                clickOnShowActive = true;
            } else
            {
                super.fireBehaviorAction(curActiveQid, curActiveTargetQid, behavior);
            }
        }
    }

    public Vector getCurChildPageGroup()
    {
        return curChildPageGroup;
    }

    public Hashtable getChildPageGroups()
    {
        return childPageGroups;
    }

    public boolean playDefaultAudioOnReturn()
    {
        return false;
    }

    public boolean isAudioReplayMode()
    {
        return audioMode || audioReplay;
    }

    public boolean isAudioMode()
    {
        return audioMode;
    }

    /**
     * Runs only when the caller reports an active click-on-show and one is pending. It walks the
     * behaviors of loadWithItem: each clickOnShow whose target was recorded is shown through
     * handleClickOnShow, and a loadWith that is the item's only behavior hides the other items'
     * click-on-show items.
     */
    public void applyPendingBehaviors(boolean paraentHasClickOnShowActive)
    {
        if (paraentHasClickOnShowActive && clickOnShowPending)
        {
            PageItemAwt item = loadWithItem;

            if (item.getData() != null)
            {
                Behavior[] bs = item.getData().getBehaviors();
                if (bs != null)
                {
                    for (int i = 0; i < bs.length; i++)
                    {
                        behaviorName = bs[i].getName();
                        if (behaviorName.equals("clickOnShow"))
                        {
                            if (clickOnShowTargets != null)
                            {
                                Object curTarget = clickOnShowTargets.get(bs[i].getTargetId());
                                if (curTarget != null)
                                {
                                    handleClickOnShow( (PageItemAwt) curTarget, item.getID(),
                                        bs[i].getTargetId(),
                                        bs[i].getName());
                                }
                            }
                        }
                        else if (behaviorName.equals("loadWith") && bs.length == 1)
                        {
                            hideAllClickonShow(item.getID());
                        }
                    }
                }
            }
        }
    }

    public void returnToParent()
    {
        // Order matters: the toolbar is hidden and child images are flushed first. audioMode is
        // off while list items are reset, the bookmark is updated and behaviors are replayed, and
        // is switched back on before listeners are told the child pages finished.
        showProgressBar(false);

        if (isClickOnShowActive())
        {
            setLoadWithActive(true);
        }

        if (curChildPageGroup != null)
        {
            Enumeration en = curChildPageGroup.elements();

            while (en.hasMoreElements())
            {
                ( (PageAwt) en.nextElement()).flushImages();
            }
        }

        curChildPageGroup = null;
        childIndex = 0;

        audioMode = false;
        resetListItems();

        getNavigationMgr().updateLastVisitedPage(this);

        // suppressHide is cleared before the pending behaviors are replayed, so hideAllClickonShow
        // can hide items again.
        setSuppressHide(false);

        applyPendingBehaviors(clickOnShowActive);

        audioMode = true;

        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++)
            {
                ( (PageListener) listeners.elementAt(i)).childPagesFinished();
            }
        }

        if (AppConfig2.getInstance().isNavLockEnabled())
        {
            if (isNavigationAllowed())
            {
                resetLastVisitedPage();
                getNavigationMgr().setNavEnabled(true);
            } else
            {
                getNavigationMgr().setNavEnabled(false);
            }
        }
    }

    private void showProgressBar(boolean visible)
    {
        ComponentHost host = ((CoursePlayer) PlayerContext.getPlayer()).getComponentHost();

        // Showing fetches the toolbar from the toolbar manager and adds it to the component host
        // each time; hiding only makes it invisible and keeps the reference.
        if (visible)
        {
            drilldownToolbar = (DrilldownToolbar) getNavigationMgr().getToolbarMgr().getDrilldownToolbar();
            ((Component) drilldownToolbar).setVisible(true);
            host.addComponent(drilldownToolbar);
        } else
        {
            if (drilldownToolbar != null)
            {
                ((Component) drilldownToolbar).setVisible(false);
            }
        }
    }

    public void clearLoadWithItem()
    {
        if (loadWithItem != null)
        {
            loadWithItem = null;
        }
    }

    public void setClickOnShowActive(boolean value)
    {
        clickOnShowActive = value;
    }

    public boolean isClickOnShowActive()
    {
        return clickOnShowActive;
    }

    protected void gotoChildPage(int childPageIndex, boolean unFold)
    {
        // childIndex is stored before any check. A null or empty group, a null child or a missing
        // navigation manager sends control back to the parent. An index outside the group makes
        // elementAt throw.
        childIndex = childPageIndex;
        if (curChildPageGroup == null || curChildPageGroup.size() < 1)
        {
            returnToParent();
            return;
        }

        PageAwt child = (PageAwt) curChildPageGroup.elementAt(childPageIndex);

        if (child != null && getNavigationMgr() != null)
        {
            setClickOnShowActive(true);
            getNavigationMgr().getPageLoader().preparePage(unFold, child);

            if (!AppConfig2.isAccessibilityMode())
            {
                showProgressBar(true);
                // The toolbar gets a 1-based position: index 2 in a group of 3 passes (3, 3).
                drilldownToolbar.updateCountText(childPageIndex + 1, curChildPageGroup.size());
            }

            getNavigationMgr().gotoPage(child, unFold);

            if (listeners != null)
            {
                for (int i = 0; i < listeners.size(); i++)
                {
                    ( (PageListener) listeners.elementAt(i)).childPageLoaded(child);
                }
            }
        } else
        {
            returnToParent();
        }
    }

    public void prevChildPage()
    {
        // At index 0, or with no group, going back leaves the group and returns to the parent
        // page.
        if (curChildPageGroup == null || childIndex == 0)
        {
            returnToParent();
        } else
        {
            gotoChildPage(childIndex - 1, false);
        }
    }

    // continue on child
    public void nextChildPage()
    {
        // Example with 3 pages: indexes 0 and 1 move forward, while index 2 satisfies 2 > 1 and
        // returns to the parent.
        if (curChildPageGroup == null || childIndex > (curChildPageGroup.size() - 2))
        {
            returnToParent();
        } else
        {
            gotoChildPage(childIndex + 1, true);
        }
    }

    protected void loadChildPageGroups()
    {
        // Each child page takes this page's shared resource path and resource base. Entries that
        // are null or have no content are skipped, so a page's position in the Vector can differ
        // from its position in the group. Groups with no usable pages are stored as empty Vectors,
        // and a repeated group id replaces the earlier one. childPagesLoaded is set even when
        // there are no groups, which releases findChildPage.
        Hashtable dd = pageModel.getDrilldownGroups();
        if (dd != null && dd.size() > 0)
        {
            Enumeration e = dd.elements();
            while (e.hasMoreElements())
            {
                ChildPageGroup g = (ChildPageGroup) e.nextElement();
                Vector v = new Vector();

                PageAwt page = null;
                CourseInterface[] lps = g.getPages();

                if (lps != null && lps.length > 0)
                {
                    for (int i = 0; i < lps.length; i++)
                    {
                        if (lps[i] != null && lps[i].getContent() != null)
                        {
                            lps[i].setSharedResourcePath(getPageData().getSharedResourcePath());
                            lps[i].setResourceBase(getPageData().getResourceBase());
                            page = (PageAwt) ItemFactory.createPage(lps[i]);
                        } else
                        {
                            page = null;
                        }
                        if (page != null)
                        {
                            v.addElement(page);
                            page.setReturnToPage(this);
                        }
                    }
                }
                if (childPageGroups == null)
                {
                    childPageGroups = new Hashtable();
                }
                childPageGroups.put(g.getId(), v);
            }
        }
        childPagesLoaded = true;
    }

    public void setupPage(boolean hasReturnPage)
    {
        // Child groups load only once. The listener list is recreated if freePageResources cleared
        // it, and the click-on-show and loadWith state is cleared before the base setup runs.
        if (!childPagesLoaded)
        {
            loadChildPageGroups();
        }
        if (listeners == null)
        {
            listeners = new Vector();
        }
        clearClickOnShowItems();
        clearLoadWithItem();
        super.setupPage(hasReturnPage);
    }

    public void setNavButtons()
    {
        super.setNavButtons();
        // Even when the base enabled navigation, it is disabled again while this page's audio is
        // playing or the child-audio lock applies.
        if (isAudioDurationInProgress() || !isNavigationAllowed())
        {
            getNavigationMgr().setNavEnabled(false);
        }
    }

    public void setNavButtonOverride()
    {
        super.setNavButtonOverride();
    }

    public DrillDownPage()
    {
        // freePageResources sets listeners to null and setupPage recreates it, so this is the only
        // other place it is created.
        listeners = new Vector();
    }

}
