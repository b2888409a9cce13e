package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.JumpPageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract page that holds child pages built from course data. The child list is built once by
 * clearPending, and the finders wait until that has finished.
 */
public abstract class TemplateContainerPage extends AssessmentPage {
    protected int childPageCount = 0;
    protected Vector childPages;
    protected boolean childrenLoaded = false;
    protected boolean needsRefresh = false;
    protected boolean suppressed;

    public void freePageResources() {
        super.freePageResources();
        // Children free their resources before the list is emptied.
        if (childPages != null) {
            for (int i = 0; i < childPages.size(); i++)
                ((PageAwt) childPages.elementAt(i)).freePageResources();

            childPages.removeAllElements();
        }
        // With childPages null, the next getDefaultItems call builds the children again.
        // childrenLoaded and childPageCount keep their old values.
        childPages = null;
    }

    /**
     * Only "loadWith" is handled here. It shows the child page named by the jump item and binds
     * the feedback button to it. Any other event goes to the superclass. A missing actionId,
     * event, target map or target item ends the call silently.
     */
    public void fireBehaviorAction(String groupId, String actionId, String event) {
        if (actionId == null || event == null || this.targetItems == null)
            return;

        Object item = null;
        if ((item = this.targetItems.get(actionId)) == null)
            return;

        if (event.equals("loadWith")) {
            if (item instanceof JumpPageItem) {
                PageAwt ref = findTargetPage((JumpPageItem) item);
                PageItemAwt feedbackItem = this.getPageItemById(groupId);
                if (feedbackItem instanceof ButtonItem) {
                    // The button is bound even when no child page matches, so ref may be null
                    // here.
                    bindButtonToPage((ButtonItem) feedbackItem, ref);
                }
                // Showing needs both a matching child and a navigation manager.
                if (ref != null) {
                    if (this.getNavigationMgr() != null) {
                        this.getNavigationMgr().showPage(ref);
                    }
                }
            }
        }
        else {
            super.fireBehaviorAction(groupId, actionId, event);
        }

    }

    /**
     * Creates the child pages described by the course data, registers them and marks the children as loaded.
     */
    public synchronized void clearPending() {
        // The vector is created even without course data. After loading, childPages is never null,
        // and an empty list gives a count of 0.
        if (childPages == null) {
            childPages = new Vector();
        }
        if (this.courseInterface != null) {
            CourseInterface childpages[] = this.courseInterface.getChildren();

            if (childpages != null && childpages.length > 0) {
                ChildPage pg = null;
                for (int i = 0; i < childpages.length; i++) {
                    pg = null;
                    // Entries with no type name are skipped. A null entry leaves pg null and adds
                    // nothing.
                    if ((childpages[i] != null) && (childpages[i].getTypeName() == null)) {
                        continue;
                    }

                    if (childpages[i] != null) {
                        // Paths are copied from this page before the factory builds the child.
                        childpages[i].setCoursePath(this.getPageData().getCoursePath());
                        childpages[i].setContentPath(getPageData().getContentPath());
                        // The factory result is cast to ChildPage, so any other page type throws
                        // ClassCastException.
                        pg = (ChildPage) ItemFactory.createPage(childpages[i]);
                    }
                    if (pg != null) {
                        pg.initialize();
                        childPages.addElement(pg);
                        // This call needs a navigation manager, although fireBehaviorAction checks
                        // for a null one.
                        getNavigationMgr().getPageRegistry().register((PageAwt) pg);

                        // Inside a case study, the case study parent becomes the logical parent.
                        // The container is always this page.
                        if (this.caseStudyParent == null) {
                            pg.setParentPage(this);
                        }
                        else {
                            pg.setParentPage(this.caseStudyParent);
                        }

                        pg.setContainerPage(this);

                        if (pg.getFeedbackComponent() != null) {
                            // Feedback of a child is visible only when this container is a
                            // ContentPage.
                            if (this instanceof ContentPage) {
                                pg.getFeedbackComponent().setVisible(true);
                            }
                            else {
                                pg.getFeedbackComponent().setVisible(false);
                            }

                        }
                    }
                }
            }
        }

        // Set last, so callers polling in findChildPage resume only after every child is
        // registered.
        childrenLoaded = true;
        // A snapshot of the count. Freeing resources later does not change it.
        childPageCount = childPages.size();
    }

    protected synchronized boolean isChildrenLoaded() {
        return childrenLoaded;
    }

    public PageAwt findTargetPage(JumpPageItem item) {
        PageAwt ref = null;
        if (item != null) {
            ref = this.findChildPage(item.getPageId());
        }
        return ref;
    }

    public PageAwt findChildPage(String id) {
        // Polls every 250 ms until clearPending has finished. An interrupt is ignored and polling
        // goes on. If clearPending never runs, or would run on this same thread, the call never
        // returns.
        while (!isChildrenLoaded()) {
            try {
                Thread.sleep(250);
            }
            catch (InterruptedException e) {}
        }
        if (childPages != null && id != null) {
            for (int i = 0; i < childPages.size(); i++) {
                PageAwt pg = (PageAwt) childPages.elementAt(i);

                // IDs match case-insensitively. The search is depth-first: a child, then its
                // descendants, then the next child.
                if (pg != null && pg.getID() != null && pg.getID().equalsIgnoreCase(id)) {
                    return pg;
                }

                if (pg != null) {
                    pg = pg.findChildPage(id);
                    if (pg != null && pg.getID() != null && pg.getID().equalsIgnoreCase(id)) {
                        return pg;
                    }
                }

            }
        }
        else {
            // A null list or a null id finds nothing.
            return null;
        }
        return null;
    }

    public boolean isAssessmentPageMulti() {
        return true;
    }

    /**
     * Gives the index among direct children only, or -1. A ref with a null ID never matches.
     */
    public int getChildPageIndex(PageAwt ref) {
        while (!isChildrenLoaded()) {
            try {
                Thread.sleep(250);
            }
            catch (InterruptedException e) {}
        }
        if (childPages != null && ref != null) {
            for (int i = 0; i < childPages.size(); i++) {
                PageAwt target = (PageAwt) childPages.elementAt(i);
                // Every element is assumed non-null.
                if (target.getID() != null && target.getID().equalsIgnoreCase(ref.getID())) {
                    return i;
                }
            }
        }
        else {
            return -1;
        }
        return -1;
    }

    /**
     * Builds the children on first use. This method and clearPending share the same lock.
     */
    public synchronized Vector getDefaultItems() {
        if (childPages == null) {
            clearPending();
        }

        return childPages;
    }

    /**
     * 0 until clearPending has run.
     */
    public int getChildPageCount() {
        return childPageCount;
    }

    protected boolean hasChildPagesReady() {
        // Short-circuits. The navigation manager is read only when children exist and this page
        // should be set up.
        boolean hasChildren = (childPages != null && this.shouldSetupPage() && this.getNavigationMgr().getCourseSettings().resetsChildPages());
        return hasChildren;

    }

    /**
     * setupPage(boolean isBackward) loads the child pages if needed, sets up the page and, when the child pages are ready, marks each of them as not
     * set up.
     */

    public void setupPage(boolean isBackward) {
        // Children are loaded before the superclass sets up the page.
        if (!isChildrenLoaded()) {
            clearPending();
        }
        super.setupPage(isBackward);

        if (this.shouldSetupPage()) {
            needsRefresh = false;
        }

        // Children are marked not set up, so each one sets up again when next shown.
        if ((hasChildPagesReady()) && childPages != null) {
            for (int i = 0; i < childPages.size(); i++) {
                PageAwt page = (PageAwt) childPages.elementAt(i);
                page.setIsPageSetup(false);
            }
            return;
        }
    }

    /**
     * <code>setNavButtonOverride</code> method should be overriden in child classes that need to override default behavior
     */
    public void setNavButtonOverride() {
        // The superclass override applies only in page mode 2 while the override is not disabled.
        // Otherwise the default navigation buttons are used.
        if (this.pageMode == 2 && navOverrideDisabled == false) {
            super.setNavButtonOverride();
        }
        else {
            this.setNavButtons();
        }
    }

    /**
     * isViewing() Checks the children to see if one is in viewingMode
     * 
     * @return <code>true</code> If in viewMode. Otherwise, <code>false</code>.
     */

    public boolean isViewing() {
        // May build the children. Every element is cast to ChildPage. Any child in view mode means
        // viewing. Otherwise the answer comes from this page's view mode, where 0 means not
        // viewing.
        Vector pgs = getDefaultItems();
        ChildPage cpage = null;
        if (pgs != null) {
            for (int i = 0; i < pgs.size(); i++) {
                cpage = (ChildPage) pgs.elementAt(i);
                if (cpage.isInViewMode()) {
                    return true;
                }
            }
        }
        if (this.getViewMode() == 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Does nothing by default.
     */
    public void onSetupHook() {

    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public boolean isRefreshNeeded() {
        return needsRefresh;
    }

    // What the child pages ask of their container (AssessmentPage).

    /** Set when the container's own navigation override is not to be used (setNavButtonOverride). */
    protected boolean navOverrideDisabled = false;

    /** A child page's attempt is complete: the container is shown afresh when the player comes back to it. */
    public void childAttemptCompleted() {
        needsRefresh = true;
    }

    /** Whether a child page (a question of the case study) still waits for its answer. */
    public boolean hasPendingChild() {
        if (childPages != null) {
            for (int i = 0; i < childPages.size(); i++) {
                Object child = childPages.elementAt(i);
                if (child instanceof AssessmentPage && ((AssessmentPage) child).isAnswerPending()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether every child page has been answered. */
    public boolean isCaseStudyComplete() {
        return childrenLoaded && !hasPendingChild();
    }

    /** The page each bound button shows; a button gets one listener only. */
    private final Hashtable boundPages = new Hashtable();

    /** The button shows the child page when clicked (nothing when there is no such page). */
    protected void bindButtonToPage(ButtonItem button, final PageAwt page) {
        if (button != null && page != null) {
            final ButtonItem key = button;
            boolean bound = boundPages.containsKey(key);
            boundPages.put(key, page);
            if (bound)
                return;
            button.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    PageAwt target = (PageAwt) boundPages.get(key);
                    if (target != null && getNavigationMgr() != null) {
                        getNavigationMgr().showPage(target);
                    }
                }
            });
        }
    }

    // What its branch pages (002 BranchPage) ask of the case study page.

    /** Set once the page's audio has played through: its branch pages need not wait for it. */
    public boolean audioDurationDone;

    public void setAudioDurationInProgress(boolean inProgress) {
        super.setAudioDurationInProgress(inProgress);
        if (!inProgress)
            audioDurationDone = true;
    }

    /** The page's template (attribute templateId): 1 leads a choice to the branch page it names; others go through the child pages in turn. */
    public int getTemplateId() {
        return getPageAttributes() == null ? 0 : getPageAttributes().getInt("templateId");
    }

    /** The child page after the one on show, or null after the last one (the case study is over). */
    public PageAwt getActivePage() {
        if (childPages == null)
            return null;
        int index = childPages.indexOf(getNavigationMgr().getCurrentPage());
        return index >= 0 && index + 1 < childPages.size() ? (PageAwt) childPages.elementAt(index + 1) : null;
    }

    /** Whether the learner's choices on its branch pages are scored (attribute scored). */
    public boolean isScored() {
        return getPageAttributes() != null && getPageAttributes().getBoolean("scored");
    }

    /** Its branch has changed the case study's state: the navigation follows it. */
    public void refreshStatus() {
        setNavButtons();
    }

}
