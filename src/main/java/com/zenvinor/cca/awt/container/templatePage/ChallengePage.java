/*
 * Runs a challenge template page with two views: the challenge container showing an intro or
 * summary item, and a titled solution container that steps through items of the "solution" group.
 * init finds these items and containers, wires the learnMore, nextSolution and prevSolution
 * buttons, adds a reflection image under the challenge container and registers for player property
 * changes. The solution buttons reach stepSolution through advanceSolution, which moves between
 * showIntro (currentSolution -1) and showSolutionIndex. buildSolutionPages turns drilldown groups
 * into child pages, and showSolution navigates to them. returnToParent comes back in summary mode.
 * The buttons are used without null checks, so init must run before setupPage, setSummary or any
 * step.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.ItemFactory;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.ScrollableContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.event.LearnMoreListener;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.HotspotItemAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.io.course.Behavior;
import com.zenvinor.cca.io.course.ChildPageGroup;
import com.zenvinor.cca.io.course.ItemDescriptor;
import com.zenvinor.cca.io.courseinterface.ItemBehavior;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.util.CollectionUtil;
import com.zenvinor.shared.awt.PageListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ChallengePage extends GroupedTemplatePage implements PropertyChangeListener {
    private PageItemAwt learnMoreButton = null;
    private PageItemAwt introItem = null;
    private PageItemAwt summaryItem = null;
    private ContainerAwt challengeContainer = null;
    private TitledContainerAwt solutionContainer = null;

    /**
     * Set only when showSolution is called with solution 0, to one less than the number of pages;
     * 4 pages give 3.
     */
    private int numQuestionsInSolution = 0;
    /**
     * -1 while the intro or summary is shown; otherwise a 0-based index into solutionItems.
     */
    private int currentSolution = 0;
    Vector solutionItems = null;  //items of the "solution" group
    private int numSolutions = 0;       // number of solution items

    /**
     * Chooses the summary item over the intro item in showIntro and resetPage; setupPage clears
     * it, and returnToParent sets it.
     */
    private boolean summaryMode = false;

    private PageItemAwt nextSolutionButton = null;
    private PageItemAwt prevSolutionButton = null;

    protected ScrollableContainerAwt scrollContainer = null;

    /**
     * Static entry point to the private stepSolution, with true stepping forward.
     */
    static void advanceSolution(ChallengePage page, boolean direction)
    {
    	page.stepSolution(direction);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // On a VIDEO_MODE change, the built group pages are dropped and rebuilt from the drilldown
        // groups.
        if (evt.getPropertyName().equals("VIDEO_MODE")) {
            groupPages = null;
            this.buildSolutionPages();
        }
    }

    public void freePageResources() {
        super.freePageResources();
        // Undoes the listener registration made at the end of init.
        PlayerContext.getPlayer().removePropertyChangeListener(this);

        solutionItems = null;
        learnMoreButton = null;
        introItem = null;
        summaryItem = null;
        challengeContainer = null;
        solutionContainer = null;
        nextSolutionButton = null;
        prevSolutionButton = null;
    }

    public ChallengePage() {
    }

    protected boolean isLocked() {
        return false;
    }

    /**
     * Sets pageIndex before checking pages, so it holds the requested index even when there is
     * nothing to show. No pages, a null page or no navigation manager sends control back through
     * returnToParent.
     */
    protected void showSolution(int solution, boolean forward) {
        pageIndex = solution;
        if ((pages == null) || (pages.size() < 1)) {
            // There is no solution;
            returnToParent();
        } else {
            if(solution == 0)
                numQuestionsInSolution = pages.size()-1;
            PageAwt page = (PageAwt)pages.elementAt(pageIndex);
            if ((page != null) && (this.getNavigationMgr() != null)) {
                // The page is prepared in the given direction before navigation, and listeners
                // hear pageShown only after gotoPage.
                this.getNavigationMgr().getPageLoader().preparePage(forward, page);
                this.getNavigationMgr().gotoPage(page, forward);
                if (pageListeners != null) {
                    for (int i = 0; i < pageListeners.size(); ++i) {
                        ((PageListener)pageListeners.elementAt(i)).pageShown(page);
                    }
                }
            } else {
                returnToParent();
            }
        }
    }

    /**
     * The intro, summary and challenge container are hidden only when the challenge container is
     * currently visible; visibility is then reset before the chosen solution is shown.
     */
    private void showSolutionIndex(int solution) {
    	currentSolution = solution;
        if ((challengeContainer != null) && challengeContainer.isVisible()) {
            if(introItem != null)
        	setItemsVisibility(introItem, false);
        	if(summaryItem != null)
            setItemsVisibility(summaryItem, false);
            challengeContainer.setVisible(false);
        }
        resetItemsVisibility();

        if (solutionContainer != null) {
            // The macro shows a 1-based number, so index 0 displays "1"; macro2, set in init,
            // holds the total count.
            solutionContainer.setMacro(String.valueOf(currentSolution + 1));
            solutionContainer.setVisible(true);
            PageItemAwt item = (PageItemAwt)solutionItems.elementAt(currentSolution);
            if (item != null) {
                // Exclusive items are turned off, and then the solution item is hidden and shown
                // again.
                turnOffExclusiveItems(item.getID(), item.getExclusivityId());
                setItemsVisibility(item, false);
                setItemsVisibility(item, true);
            }
            if (null != scrollContainer)
            {
                scrollContainer.scroll(0, 1);
            }
        }

        // Next is hidden on the last solution; with 3 solutions, index 2 hides it. Previous always
        // stays visible, because stepping back from index 0 returns to the intro.
        nextSolutionButton.setVisible(currentSolution < numSolutions -1);
        prevSolutionButton.setVisible(true);
    }

    /**
     * Moving below 0 shows the intro. Otherwise the new index is shown only while it is below
     * numSolutions.
     */
    private void stepSolution(boolean forward)
    {
        // Traces: from the intro (-1), forward gives 0 and shows the first solution. Forward from
        // the last index reaches numSolutions and is undone, so the page stays put. Back from 0
        // gives -1 and shows the intro. With no solutions, forward from -1 gives 0, which is
        // undone.
        int step = forward ? 1 : -1;
        currentSolution += step;

        if(currentSolution < 0)
        {
            showIntro();
        }
        else if(currentSolution < numSolutions)
        {
            showSolutionIndex(currentSolution);
        }
        else
        {
            currentSolution -= step;
        }
    }

    /**
     * Shows the challenge view: the intro item unless in summary mode, otherwise the summary item.
     * closed becomes false only when the item being shown exists. Learn more appears only in
     * summary mode; next is shown and previous hidden.
     */
    private void showIntro()
    {
        currentSolution = -1;

        if(solutionContainer != null)
            solutionContainer.setVisible(false);
        if(challengeContainer != null)
            challengeContainer.setVisible(true);

        if(introItem != null)
        {
            setItemsVisibility(introItem, !summaryMode);
            if(!summaryMode)
            	closed = false;
        }
        if(summaryItem != null)
        {
            setItemsVisibility(summaryItem, summaryMode);
            if(summaryMode)
            	closed = false;
        }

        learnMoreButton.setVisible(summaryMode);

        nextSolutionButton.setVisible(true);
        prevSolutionButton.setVisible(false);
    }

    public void setSummary(boolean show)
    {
        // The mode is set before showIntro, so the intro or summary choice follows the new value.
        summaryMode = show;
        showIntro();
    }

    public void returnToParent() {
        // Summary mode is set first, so the showIntro call below shows the summary item.
        summaryMode = true;
        // release images as the page closes.
    	if(pages != null) {
    	// Each child page's images are flushed before the page list is dropped and pageIndex
    	// returns to 0.
    	Enumeration e = pages.elements();
    	while (e.hasMoreElements()) {
			PageAwt p = (PageAwt) e.nextElement();
			p.flushImages();
    	}
    	}
        pages = null;
        pageIndex = 0;
        // closed is false while the navigation manager returns from this page and true afterwards;
        // showIntro can set it false again when the summary item exists.
        closed = false;
        this.getNavigationMgr().returnFrom(this);

        closed = true;
        showIntro();

        if (pageListeners != null)
        {
            for (int i = 0; i < pageListeners.size(); ++i) {
                ((PageListener)pageListeners.elementAt(i)).pageClosed();
            }
        }
    }

    protected void buildSolutionPages() {
        // Each drilldown group becomes a Vector of child pages stored in groupPages under the
        // group's id. A group whose children are missing or have no content still gets an empty
        // vector. pagesBuilt is set even when there are no groups.
        Hashtable groups = this.pageModel.getDrilldownGroups();
        ChildPageGroup group = null;
        if ((groups != null) && (groups.size() > 0)) {

            // Enumerates the table's values, the ChildPageGroup objects, despite the variable
            // name.
            Enumeration keys = groups.elements();
            CourseInterface[] children = (CourseInterface[])null;
            PageAwt page = null;
            Vector newGroup = null;
            while (keys.hasMoreElements()) {
                group = (ChildPageGroup)keys.nextElement();
                newGroup = new Vector();
                children = group.getPages();
                if ((children != null) && (children.length > 0)) {
                    for (int i = 0; i < children.length; ++i) {
                        if ((children[i]!= null) && (children[i].getContent()!= null)) {
                            // Each child takes this page's shared resource path and resource base
                            // before its page is created.
                            children[i].setSharedResourcePath(this.getPageData().getSharedResourcePath());
                            children[i].setResourceBase(this.getPageData().getResourceBase());
                            CourseInterface temp = children[i];
                            boolean nonHtmlMode = false;
                            // Non-HTML mode is chosen only when the child's item type lacks
                            // "html", legacy rendering is on and HTML is disabled; in every other
                            // case it stays false.
                            if (String.valueOf(children[i].getItemType()).indexOf("html") == -1 && AppSettings.isLegacyRendering() ) {
                                if(AppSettings.getInstance().isHtmlEnabled()) {
                                   nonHtmlMode=false;
                                }
                                else {
                                   nonHtmlMode=true;
                                }
                            }
                            page = (PageAwt)ItemFactory.createPage(temp, nonHtmlMode);
                        } else {
                            page = null;
                        }
                        if (page != null) {
                            newGroup.addElement(page);
                            // Each created page returns to this page and is set to auto play and
                            // stop.
                            page.setReturnToPage(this);
                            page.setDoAutoPlayPageAndStop(true);
                        }
                    }
                }
                if (groupPages == null) {
                    groupPages = new Hashtable();
                }
                groupPages.put(group.getId(), newGroup);
            }
        }
        pagesBuilt = true;
    }

    /**
     * Id given to the reflection image that init adds below the challenge container.
     */
    static final String REF_IMG_ID = "refl_img";

    public void setupPage(boolean restore) {
        // Summary mode is cleared and closed set before the parent's setup, and the intro view is
        // applied after it.
        summaryMode = false;
        closed = true;
        super.setupPage(restore);
        this.showIntro();
    }

    /**
     * Returns pageIndex, the index last passed to showSolution, or 0 after returnToParent.
     */
    public int getCurrentQuestionIndex()
    {
    	return pageIndex;
    }

    public int getNumQuestionsInCurrentSolution()
    {
    	return numQuestionsInSolution;
    }

    public int getCurrentSolutionIndex()
    {
        return currentSolution;
    }

    public boolean isChallengePage() {
        return (true);
    }

    public void resetPage() {
        super.resetPage();

        // resetting stays true while the playWith behaviors below are fired. The intro or summary
        // item chosen by the mode must not be null.
        resetting = true;

        PageItemAwt item = null;

        if (summaryMode)
        {
            item = summaryItem;
        }
        else
        {
            item = introItem;
        }

        // Only when the chosen item is hidden and has data is each of its behaviors with action
        // "playWith", matched case-insensitively, fired with true.
        if (!item.isVisible() && (item.getData() != null))
        {
            ItemBehavior[] behaviors = item.getData().getBehaviors();
            if (behaviors != null) {
                for (int i = 0; i < behaviors.length; ++i) {
                    if (behaviors[i].getAction().equalsIgnoreCase("playWith")) {
                        this.fireStatusChangeAction(item.getID(), behaviors[i].getTargetId(), behaviors[i].getAction(), true);
                    }
                }
            }
        }

        resetting = false;
    }

    public void fireBehaviorAction(String onID, String targetID, String behavior) {
        // For a "loadWith" behavior with a target and target items present, the item found by
        // onID, not by targetID, is marked loaded if it is a hotspot; the parent's handling runs
        // in every case.
        if ((targetID != null) && (behavior != null)
            && (this.targetItems != null) && behavior.equals("loadWith")) {
            PageItemAwt target = this.getPageItemById(onID);
            if (target.isHotspotItem()) {
                ((HotspotItemAwt)target).setLoaded(true);
            }
        }
        super.fireBehaviorAction(onID, targetID, behavior);
    }


    /**
     * Appends a show/hide pair to the item's behaviors unless any existing behavior already has
     * showVal as its value, compared case-insensitively, so repeated calls add nothing. Example:
     * an item with 1 behavior ends with 3, where the "showWithCurrent" pair goes to showID and the
     * "hideWith" pair goes to hideID. The item's data must be an ItemDescriptor.
     */
    private void addBehaviors(PageItemAwt item, String showVal, String showID, String hideVal, String hideID) {

        ItemBehavior[] behaviors = item.getBehaviors();
        int numBehaviors = 0;
        if (behaviors != null) {
            numBehaviors = behaviors.length;
        }
        boolean found = false;
        for (int k=0;k<numBehaviors;k++) {
            if (behaviors[k].getValue().equalsIgnoreCase(showVal)) {
                found = true;
                break;
            }
        }
        if (!found) {
            ItemBehavior[] newBehaviors = new ItemBehavior[numBehaviors + 2];
            if (behaviors != null) {
                System.arraycopy(behaviors, 0, newBehaviors, 0, numBehaviors);
            }
            Behavior newBehavior = new Behavior();
            newBehavior.setValue(showVal);
            newBehavior.setAction("showWithCurrent");
            newBehavior.setTargetId(showID);

            newBehaviors[numBehaviors] = newBehavior;

            newBehavior = new Behavior();
            newBehavior.setValue(hideVal);
            newBehavior.setAction("hideWith");
            newBehavior.setTargetId(hideID);

            newBehaviors[numBehaviors + 1] = newBehavior;

            ((ItemDescriptor)item.getData()).setBehaviors(newBehaviors);
        }
    }
    
    public void init(CourseItem item) {
        super.init(item);

        summaryMode = false;

        // Each button is looked up by name and bound to its action; nextSolution and prevSolution
        // are later shown and hidden without null checks.
        learnMoreButton = this.getButton("learnMore", new LearnMoreListener());

        nextSolutionButton = this.getButton("nextSolution", new ChallengeSolutionAction(this));
        prevSolutionButton = this.getButton("prevSolution", new ChallengeResetAction(this));

        // Only the first item of the "intro" group is used; it gets behaviors that show gi_intro
        // and hide gi_summ, and the summary item gets the mirror pair.
        if(findPageItemByGroupId("intro").length > 0)
        {
        introItem = this.findPageItemByGroupId("intro")[0];        
        if (introItem != null) {
            this.addBehaviors(introItem, "showGraphic", "gi_intro", "hideGraphic", "gi_summ");
        }
        }

        if(findPageItemByGroupId("summary").length > 0)
        {
        summaryItem = this.findPageItemByGroupId("summary")[0];        
        if (summaryItem != null) {
            this.addBehaviors(summaryItem, "showGraphic2", "gi_summ", "hideGraphic2", "gi_intro");
        }
        }

        solutionItems = new Vector();
        Vector childComponents = this.getPageItems();
        if (childComponents != null)
        {
            // Solution items are collected in page item order, and that order sets the indexes
            // that stepSolution walks.
            for (int nIdx = 0; nIdx < childComponents.size(); nIdx++)
            {
                PageItemAwt currentComp = (PageItemAwt) childComponents.elementAt(nIdx);
                if (currentComp.getGroupId() != null)
                {
                    if (currentComp.getGroupId().equals("solution"))
                    {
                        solutionItems.addElement(currentComp);
                    }
                }
            }
        }
        numSolutions = solutionItems.size();

        challengeContainer = CollectionUtil.findContainer(getChildComponents(), "challenge_container");
        ContainerAwt solutionBase = CollectionUtil.findContainer(getChildComponents(), "solution_container");
        // The solution view works only with a titled container; the scrollable text container is
        // kept only when it exists and is a scroll container.
        if (solutionBase != null && solutionBase.isTitledContainer())
        {
            solutionContainer = (TitledContainerAwt)solutionBase;
            solutionContainer.setMacro2(String.valueOf(numSolutions));
            ContainerAwt scrollPane = CollectionUtil.findContainer(this.getChildComponents(), "text_item_container_scrollable");

            if ( null != scrollPane && scrollPane.isScrollContainer() )
            {
                scrollContainer = (ScrollableContainerAwt) scrollPane;
            }
        }

        // introduce a reflective image
        ImageItem refl;
        // The reflection image is placed at the challenge container's x and 9 below its bottom
        // edge, so challengeContainer must have been found.
        refl = CollectionUtil.loadImage(PlayerContext.getResource("M_8x6ChallengeReflection"), false);
        int xpos = challengeContainer.getAttrX();
        int ypos = (challengeContainer.getAttrY() + challengeContainer.getHeight()) + 9;

        refl.setID(REF_IMG_ID);
        refl.setLocation(xpos, ypos);
        refl.setAttrX(xpos);
        refl.setAttrY(ypos);
        refl.setAttrOrig();
        refl.setVisible(true);
        add(refl);
        addChildComponent(refl);
        
        // Registered last; freePageResources removes this listener.
        PlayerContext.getPlayer().addPropertyChangeListener(this);

    }
    
}
