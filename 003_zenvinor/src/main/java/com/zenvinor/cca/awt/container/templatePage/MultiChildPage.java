/*
 * Assessment page that owns a list of child pages built from its page definition's child items,
 * and lets behaviours jump to them. loadChildPages creates each child through ItemFactory,
 * registers it with the navigation manager's page registry, wires its listener and parent page,
 * and then sets childrenLoaded. setupPage and getChildPages trigger that load, while findChildPage
 * and getChildPageIndex wait for it by polling. A "loadWith" behaviour resolves a JumpItem's page
 * id to a child page, links the triggering item to it and asks the navigation manager to load it.
 * freePageResources frees every child and drops the list.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.JumpItem;
import com.zenvinor.cca.awt.item.ActionableItem;
import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.io.courseinterface.CourseItem;

import java.util.Vector;

public abstract class MultiChildPage extends AssessmentPage {
    /**
     * In this class it becomes true only at the end of loadChildPages. It is read through the
     * synchronized areChildrenLoaded, so polling threads see the update.
     */
    protected boolean childrenLoaded;
    /**
     * Size of childPages recorded when loadChildPages finishes; freePageResources leaves it
     * unchanged.
     */
    protected int childCount;
    /**
     * Cleared by setupPage once the page is completed; this class never sets it to true.
     */
    protected boolean refreshPending;
    protected boolean multiPage;
    /**
     * Vector of TemplatePageView children in definition order. It is null until the first load and
     * again after freePageResources, and a null list makes getChildPages rebuild it.
     */
    protected Vector childPages;

    public MultiChildPage() {
        this.childrenLoaded = false;
        this.childCount = 0;
        this.refreshPending = false;
    }

    public void freePageResources() {
        super.freePageResources();
        // Each child releases its own resources before the list is emptied and set to null, so a
        // later getChildPages call rebuilds it from the definition.
        if (this.childPages != null) {
            for (int i = 0; i < this.childPages.size(); i++) {
                ((PageAwt) this.childPages.elementAt(i)).freePageResources();
            }
            this.childPages.removeAllElements();
        }
        this.childPages = null;
    }

    /**
     * Only "loadWith" is handled here. Any other behaviour for an event id present in targetItems
     * goes to the superclass, and "loadWith" on a target that is not a JumpItem does nothing.
     */
    public void fireBehaviorAction(String objectId, String eventId, String behaviorName) {
        if (eventId != null && behaviorName != null && this.targetItems != null) {
            Object targetItem = this.targetItems.get(eventId);
            if (targetItem != null) {
                if (!behaviorName.equals("loadWith")) {
                    super.fireBehaviorAction(objectId, eventId, behaviorName);
                } else if (targetItem instanceof JumpItem) {
                    // Blocks until the children are loaded, and is null when neither a child nor a
                    // descendant has the jump's page id.
                    PageAwt childPage = findChildPageByItem((JumpItem) targetItem);
                    PageItemAwt actionableItem = getPageItemById(objectId);
                    if ((actionableItem instanceof ActionableItem)) {
                        // linkItemToPage is called even when no child page was found.
                        linkItemToPage((ActionableItem) actionableItem, childPage);
                    }
                    if (childPage != null && getNavigationMgr() != null) {
                        getNavigationMgr().loadPage(childPage);
                    }
                }
            }
        }
    }

    /**
     * Children are created in the order of getChildItems(). Items that are null or have no type
     * are skipped, so childCount can be smaller than the number of definition items. Runs under
     * the page's lock, which findChildPage's polling takes only briefly on each check.
     */
    public synchronized void loadChildPages() {
        // An existing list is reused and appended to rather than replaced.
        if (this.childPages == null) {
            this.childPages = new Vector();
        }
        if (this.pageDefinition != null) {
            CourseItem[] childPageItems = this.pageDefinition.getChildItems();
            if (childPageItems != null && childPageItems.length > 0) {
                TemplatePageView subPage = null;
                for (int i = 0; i < childPageItems.length; i++) {
                    if (childPageItems[i] != null && childPageItems[i].getType() != null) {
                        // Each child item gets this page's course and page paths before
                        // ItemFactory builds it.
                        childPageItems[i].setCoursePath(getPageData().getCoursePath());
                        childPageItems[i].setPagePath(getPageData().getPagePath());
                        // The factory result is cast to TemplatePageView, so an item type that
                        // produces anything else fails with ClassCastException.
                        subPage = (TemplatePageView) ItemFactory.createItem(childPageItems[i]);
                    } else {
                        subPage = null;
                    }
                    if (subPage != null) {
                        subPage.finish();
                        this.childPages.addElement(subPage);
                        // Needs getNavigationMgr() to be non-null whenever there is a child to
                        // register.
                        getNavigationMgr().getPageRegistry().register((PageAwt) subPage);
                        if (this.pageListener == null) {
                            subPage.setListener(this);
                        } else {
                            subPage.setListener(this.pageListener);
                        }
                        subPage.setPage(this);
                        if (subPage.getCurrentItem() != null) {
                            // A child's current item starts visible only when this page is a
                            // VisibleChildPage; otherwise it is hidden.
                            if ((this instanceof VisibleChildPage)) {
                                subPage.getCurrentItem().setVisible(true);
                            } else {
                                subPage.getCurrentItem().setVisible(false);
                            }
                        }
                    }
                }
            }
        }
        // Set even when there is no definition or no valid child, so waiting lookups stop and
        // return null or -1.
        this.childrenLoaded = true;
        this.childCount = this.childPages.size();
    }

    protected synchronized boolean areChildrenLoaded() {
        return this.childrenLoaded;
    }

    public PageAwt findChildPageByItem(JumpItem target) {
        if (target != null) {
            return findChildPage(target.getPageId());
        }
        return null;
    }

    /**
     * Searches depth-first with case-insensitive IDs. Each direct child is tested, then the search
     * recurses into it before moving on to the next sibling. Example: with children A (containing
     * B) and B, searching "b" returns A's B, not the direct child.
     */
    public PageAwt findChildPage(String pageId) {
        // Wait until loadChildPages() has finished.
        while (!areChildrenLoaded()) {
            // Polls every 250 ms; an interrupt ends the wait and no page is returned.
            try {
                Thread.sleep(250L);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        if (this.childPages != null) {
            if (pageId != null) {
                for (int i = 0; i < this.childPages.size(); i++) {
                    PageAwt candidate = (PageAwt) this.childPages.elementAt(i);
                    if ((candidate != null) && (candidate.getID() != null) && (candidate.getID().equalsIgnoreCase(pageId))) {
                        return candidate;
                    }
                    if (candidate != null) {
                        PageAwt nestedPage = candidate.findChildPage(pageId);
                        // The nested result is checked against pageId again, so any other page
                        // returned by a child is ignored and the search moves on.
                        if ((nestedPage != null) && (nestedPage.getID() != null) && (nestedPage.getID().equalsIgnoreCase(pageId))) {
                            return nestedPage;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    public boolean isAssessmentPageMulti() {
        return true;
    }

    /**
     * Only direct children are compared, case-insensitively, so a grandchild gives -1 even though
     * findChildPage would find it. A null argument or list also gives -1.
     */
    public int getChildPageIndex(PageAwt childPage) {
        // Wait until loadChildPages() has finished.
        while (!areChildrenLoaded()) {
            try {
                Thread.sleep(250L);
            } catch (InterruptedException ie) {
                // The interrupt flag is restored for the caller, and -1 is returned as if no child
                // matched.
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        if (this.childPages != null) {
            if (childPage != null) {
                for (int i = 0; i < this.childPages.size(); i++) {
                    PageAwt pageChild = (PageAwt) this.childPages.elementAt(i);
                    if ((pageChild.getID() != null) && (pageChild.getID().equalsIgnoreCase(childPage.getID()))) {
                        return i;
                    }
                }
                return -1;
            }
        }
        return -1;
    }

    /**
     * Builds the list on first access; hasPendingChildren depends on this.
     */
    public synchronized Vector getChildPages() {
        if (this.childPages == null) {
            loadChildPages();
        }
        return this.childPages;
    }

    public int getChildCount() {
        return this.childCount;
    }

    protected boolean canNavigateChildren() {
        // getNavigationMgr() is only called once the list exists and the page is completed, and it
        // must then be non-null.
        return (this.childPages != null) && (isCompleted()) && (getNavigationMgr().getCourseState().isReviewAllowed());
    }

    /**
     * Children are loaded first, so that the check after super.setupPage works on an already built
     * list.
     */
    public void setupPage(boolean replay) {
        if (!areChildrenLoaded()) {
            loadChildPages();
        }
        super.setupPage(replay);
        if (isCompleted()) {
            this.refreshPending = false;
        }
        // When review is allowed, every child's setup flag is cleared so that none counts as
        // already set up.
        if ((canNavigateChildren()) && (this.childPages != null)) {
            for (int i = 0; i < this.childPages.size(); i++) {
                ((PageAwt) this.childPages.elementAt(i)).setIsPageSetup(false);
            }
        }
    }

    public void setNavButtonOverride() {
        // Mode 2 with unfixed buttons defers to the superclass override; every other combination
        // applies this page's own nav buttons.
        if ((this.navButtonMode == 2) && (!this.navButtonsFixed)) {
            super.setNavButtonOverride();
        } else {
            setNavButtons();
        }
    }

    /**
     * Returns true as soon as any child reports isActive(); otherwise the result comes from
     * getPageCount(). It loads the children if the list is null, and every child must be a
     * TemplatePageView.
     */
    public boolean hasPendingChildren() {
        Vector pages = getChildPages();
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                if (((TemplatePageView) pages.elementAt(i)).isActive()) {
                    return true;
                }
            }
        }
        return getPageCount() != 0;
    }

    public void onPageReady() {
    }

    public boolean isMultiPage() {
        return this.multiPage;
    }

    public boolean isRefreshPending() {
        return this.refreshPending;
    }
}
