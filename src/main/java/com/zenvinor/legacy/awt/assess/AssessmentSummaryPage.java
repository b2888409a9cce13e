/*
 * Builds and drives the summary screen of a branching role-play assessment, which loads one child
 * RolePlayScreen and hands control back and forth with it. The child reports each choice through
 * recordOutcome, which tallies weights into results and counts; layoutSummary then stacks header,
 * marker and text items downward from a running y offset, grouping items by how their tallies
 * compare. handleNext decides whether to return from a nested screen, advance the child, or
 * submit, and submitAssessment redraws the summary and marks the page finished. Most paths that
 * touch the child go through waitForLoadedPage, which blocks until loadChildPage has set loaded.
 */
package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.BaseItem;
import com.zenvinor.legacy.awt.HeaderPanel;
import com.zenvinor.legacy.awt.NavigationAudioController;
import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.MultiPathSummaryPage;
import com.zenvinor.legacy.io.course.PageFactory;
import com.zenvinor.legacy.io.course.QuestionBase;
import com.zenvinor.shared.awt.AudioNavigationController;
import com.zenvinor.shared.io.courseinterface.CourseListener;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;
import com.zenvinor.legacy.player.PlayerHost;

import java.awt.Component;

/**
 * Title:        AssessmentSummaryPage
 * Description:  Contains logic for the AssessmentPage summary
 */
public class AssessmentSummaryPage extends AssessPlayerFrame
{
    protected boolean finishing;// set while the assessment is being submitted
    protected boolean submitting = false; //true if the summary page has been submitted
    public String displayText;
    protected String summaryText;

    /**
     * Child screen currently in front of the user; null means the summary itself is showing, which
     * sends handleNext to the parent class.
     */
    protected RolePlayScreen activePage;
    protected boolean scoreMode;
    protected RolePlayScreen loadedPage;

    public boolean reviewMode;
    private CourseListener savedState;//course listener saved at construction

    protected boolean complete;
    protected int itemIndex;
    String itemText;
    /**
     * counts holds one tally per outcome column, while results holds rows of weighted tallies with
     * one row per item and one column per outcome.
     */
    protected int[] counts;
    protected int[][] results;
    protected int status;

    //indexes into the summary header items
    public static int HEADER_CORRECT_INDEX = 0;
    public static int HEADER_WRONG_INDEX = 1;
    public static int HEADER_SUMMARY_INDEX = 2;
    public static int HEADER_EXTRA_INDEX = 3;
    //indexes into the outcome tallies
    public static int OUTCOME_CORRECT = 0;
    public static int OUTCOME_WRONG = 1;
    public static int OUTCOME_SKIPPED = 2;
    public static int OUTCOME_TOTAL = 3;

    public boolean allowsRetry()
    {
        return true;
    }

    public void setDisplayValue(int val)
    {
        displayText = String.valueOf(val);
        waitForLoadedPage().setSelectedIndex(0);
    }

    void setScoreMode(boolean scoreMode)
    {
        this.scoreMode = scoreMode;
    }

    public boolean getFinalizing()
    {
        return submitting;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public void setComplete(boolean complete)
    {
        this.complete = complete;
    }

    public boolean isLocked()
    {
        return false;
    }

    public void refreshPage() {
        super.refreshPage();
        loadedPage.refreshPage();
    }

    /**
     * Returns either 100 or 0 from passed, and appendCountSummary overwrites passed with
     * scoreMode, so in practice this reports scoreMode.
     */
    protected double getPercentScore()
    {
        //return value for super class is the output of our pass/fail summary
        return (super.passed == true) ? 100 : 0;
    }

    /**
     * Initialize any summary-related data
     */
    protected void resetCounts()
    {
        // The bounds 3 and 10 match the array sizes allocated in the constructor; larger indexes
        // passed to recordOutcome would go past these arrays.
        for (int i = 0; i < 3; i++)
        {
            counts[i] = 0;
        }
        for (int i = 0; i < 10; i++)
        {
            for (int x = 0; x < 3; x++)
            {
                results[i][x] = 0;
            }
        }
    }

    protected void resetDisplay()
    {
        super.resetDisplay();
        resetCounts();
        // itemIndex is -1 when the question has no such item; otherwise it is hidden and given
        // back the text captured in the constructor.
        if (itemIndex != -1)
        {
            items[itemIndex].setVisible(false);
            ((TextItem)items[itemIndex]).setDisplayText(itemText);
        }
    }

    protected boolean hasOutcome(int idx)
    {
        // An item counts as answered once any of its three tallies is above zero, so an item with
        // no recorded weight is left out of the wrong-items group.
        if (results[idx][OUTCOME_CORRECT] + results[idx][OUTCOME_WRONG] + results[idx][OUTCOME_SKIPPED] > 0)
        {
            return true;
        }
        return false;
    }

    protected boolean isCorrectOutcome(int idx)
    {
        // Correct needs a strict majority of weight: correct 3, wrong 1, skipped 1 gives 3 > 2 and
        // is correct, while correct 2, wrong 1, skipped 1 gives 2 > 2, false.
        if (results[idx][OUTCOME_CORRECT] > results[idx][OUTCOME_WRONG] + results[idx][OUTCOME_SKIPPED])
        {
            return true;
        }
        return false;
    }

    private void reattach(Component child) {
        // Removing and adding again moves the child to the end of this container's child list.
        remove(child);
        add(child);
    }

    protected int placeTextItem(int currY, TextItem item) {
        // The item is resized to its text height and the returned y is just below it, so the next
        // item stacks without overlap.
        int h = item.getTextHeight();
        item.setBounds(item.getLocation().x, currY, item.getBounds().width, h);
        currY += h;
        item.setVisible(true);
        reattach(item);
        return currY;
    }

    protected void placeCheckItem(int currY, BaseItem item) {
        // Unlike placeTextItem this keeps the item's size and returns nothing, so the caller
        // places the matching text at the same y.
        item.setLocation(item.getLocation().x, currY);
        item.setVisible(true);
        reattach(item);
    }

    protected int appendCountSummary(int[] o, int currY)
    {
        // The score line is only built after completion, while locked or in review, and only when
        // the score is non-zero.
        if (complete || isLocked() || reviewMode == true)
        {
            //user has completed, or is currently reviewing
            if (((QuestionBase)data).getScore() != 0)
            {
                String totalStr = new String();
                if (summaryText == null)
                {
                    //the template text is read once from the header item
                    summaryText = ((TextItem)items[o[3]]).getText();
                }

                //the template holds two " x " placeholders: the first takes the active page's
                //count, the second the score.
                int x = summaryText.indexOf( " x ", 0 );
                // y is the index just past the first " x ", since the placeholder is three
                // characters long.
                int y = x + 3;
                // Example: template "You took x paths scoring x points" with count 4 and score 80
                // gives "You took 4 paths scoring 80 points."; the template must hold two " x "
                // tokens, otherwise indexOf yields -1 and substring throws.
                totalStr += summaryText.substring( 0, x ) + " ";
                totalStr += activePage.getSummaryCount();
                x = summaryText.indexOf( " x ", y );
                totalStr += " " + summaryText.substring( y, x ) + " ";
                totalStr += ((QuestionBase)data).getScore();
                totalStr += " " + summaryText.substring( x + 3 ) + ".";
                ((TextItem)items[o[3]]).setDisplayText(totalStr);
                currY = placeTextItem(currY, (TextItem)items[o[3]]);
            }
        }

        //override "passed" as set by parent class with scoreMode
        super.passed = scoreMode;
        return currY;
    }

    private int layoutCorrectItems(int[] o, int[] c, int[] sIdx, int currY) {
        boolean showHeader = false;
        // The header is placed once, just before the first qualifying item, with a 6 pixel gap
        // above it; with no qualifying items nothing is shown.
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] != -1)
            {
                if (isCorrectOutcome(i) == true)
                {
                    if (showHeader == false)
                    {
                        currY = placeTextItem(currY + 6, (TextItem) items[o[HEADER_CORRECT_INDEX]]);
                        showHeader = true;
                    }
                    placeCheckItem(currY + 2, (BaseItem) items[sIdx[i]]);
                    currY = placeTextItem(currY, (TextItem) items[c[i]]);
                }
            }
        }
        return currY;
    }

    private int layoutWrongItems(int[] o, int[] c, int[] sIdx, int currY) {
        boolean showHeader = false;
        // Same layout as the correct group, but an item needs a recorded outcome and no strict
        // correct majority to appear here.
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] != -1)
            {
                if (isCorrectOutcome(i) == false)
                {
                    if (hasOutcome(i) == true)
                    {
                        if (showHeader == false)
                        {
                            currY = placeTextItem(currY + 6, (TextItem) items[o[HEADER_WRONG_INDEX]]);
                            showHeader = true;
                        }
                        placeCheckItem(currY + 2, (BaseItem) items[sIdx[i]]);
                        currY = placeTextItem(currY, (TextItem) items[c[i]]);
                    }
                }
            }
        }
        return currY;
    }

    private int layoutSummaryText(int[] o, int currY) {
        PlayerContext.getInstance();
        // Starts from a localized resource string and appends one line per non-null choice label,
        // prefixed by its count from counts.
        StringBuffer tempBuf = new StringBuffer(PlayerContext.getString("M_SummaryOfChoices"));
        String[] resp = ((MultiPathSummaryPage) data).getChoiceLabels();
        for (int x = 0; x < 3; x++)
        {
            if (resp[x] != null)
            {
                tempBuf.append(" |n |p " + counts[x] + "  " + resp[x]);
            }
        }
        TextItem temp = (TextItem) items[o[1]];
        temp.setDisplayText(tempBuf.toString());
        // Leaves an 18 pixel gap above the choice summary.
        currY += 18;
        return placeTextItem(currY, temp);
    }

    private int layoutAllItems(int[] o, int[] c, int[] sIdx, int currY) {
        // Every item with a jump index other than -1 is listed, whatever its tallies.
        currY = placeTextItem(currY, (TextItem) items[o[HEADER_SUMMARY_INDEX]]);
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] != -1)
            {
                placeCheckItem(currY + 2, (BaseItem) items[sIdx[i]]);
                currY = placeTextItem(currY, (TextItem) items[c[i]]);
            }
        }
        return currY;
    }

    public void beginSummary()
    {

        // step is reset only for phases 0 and 3; in other phases the current step is kept, while
        // visitCount is raised on every call.
        if (phase == 0 || phase == 3)
            step = 1;
        visitCount++;
        updateNavigation();

        layoutSummary();
        setComplete(false);
    }

    private void layoutSummary() {
        HeaderPanel.getInstance().setPage(this);
        int[] o = ((MultiPathSummaryPage) data).getTargets();
        int[] c = ((MultiPathSummaryPage) data).getJumps();
        int[] sIdx = ((MultiPathSummaryPage) data).getScores();
        int[] wIdx = ((MultiPathSummaryPage) data).getWeights();
        // Layout starts just below the first target item, which is shown as the top of the
        // summary.
        int currY = ((TextItem) items[o[0]]).getLocation().y + ((TextItem) items[o[0]]).getTextHeight();
        items[o[0]].setVisible(true);

        // Score-only mode skips the outcome grouping, since recordOutcome stores no tallies in
        // that mode.
        if (scoreOnly == true)
        {
            //score-only mode lists every item under one header
            currY = layoutAllItems(c, sIdx, wIdx, currY);
        }
        else
        {
            currY = appendCountSummary(c, currY);
            currY = layoutCorrectItems(c, sIdx, wIdx, currY);
            currY = layoutWrongItems(c, sIdx, wIdx, currY);
            currY = layoutSummaryText(o, currY);
        }
    }

    /** Recalculates the positions and prepares the summary to be painted
     */
    protected void relayoutSummary()
    {
        layoutSummary();
    }

    /** Shows the summary page.
     */
    public void showSummaryPage()
    {
        // Restores the saved course listener before resetting the display so the summary works
        // with its own listener rather than one left by the child.
        setNavMode(0);
        swapSavedState();
        disableBackNavigation();
        hideSequenceItems();

        resetDisplay();

        // The attempt count is used as an item index, so it must be within the items array.
        items[((QuestionBase) data).getAttempts()].setVisible(true);

        activatePage();
        navigator.getNavBar().menuButton.setActive(false);
        (NavigationAudioController.getInstance()).playFor(getOwner(), 1);
    }

    private void returnToParent()
    {
        // If the return screen can take control it becomes the active page; otherwise control
        // comes back to this summary, which is refreshed and shown again.
        finishing = false;
        activePage.showReturnPage();
        activePage.setPendingReturn(false);
        if (activePage.getReturnScreen().canReturn())
        {
            activePage = (RolePlayScreen) activePage.getReturnScreen();
            activePage.setVisible(true);
        }
        else
        {
            activePage = null;
            getOwner().refresh();
            showSummaryPage();
            setVisible(true);
        }
    }

    protected void advanceOrSubmit()
    {
        finishing = false;
        // A completed or locked assessment is submitted; otherwise the child moves to its next
        // step and replaces this page on screen.
        if (isLocked() || complete)
        {
            submitAssessment();
        }
        else
        {
            activePage.advance();
            setVisible(false);
            activePage.setVisible(true);
        }
    }

    protected void submitAssessment()
    {
        // beginSummary already lays out the summary, and relayoutSummary runs the layout a second
        // time after the flags are set.
        finishing = true;
        submitting = true;
        //display summary page
        beginSummary();
        relayoutSummary();

        updateNavigation();
        getOwner().refresh();

        // The course listener is cleared here so later state changes are not reported;
        // swapSavedState restores it when the summary is shown again.
        data.setCourseListener((CourseListener) null);

        setPrevState(34);
        // The last two items are hidden on the submitted summary.
        items[items.length-1].setVisible(false);
        items[items.length-2].setVisible(false);

        setNextState(35);

        setFinished(true);

        repaint();
    }

    /** Handles the next button.
     */
    public void handleNext()
    {
        ((AudioNavigationController) NavigationAudioController.getInstance()).setAudioState(0);
        // Order matters: a pending return is handled before branching, and in review mode
        // branching is ignored so Next submits directly.
        if (activePage != null)
        {
            if (activePage.isPendingReturn() == true)
            {
                returnToParent();
            }
            else if (activePage.hasBranching() == true && !reviewMode)
            {
                advanceOrSubmit();
            }
            else
            {
                if (activePage != null)
                {
                    activePage.setVisible(false);
                }
                submitAssessment();
            }
        }
        else
        {
            super.handleNext();
        }
    }

    public void openChildPage(int pageID)
    {
        // Blocks until the child page is loaded, then makes it active with its own listener
        // restored before the navigator opens it.
        step = 1;
        NavigationAudioController.reset();
        activePage = waitForLoadedPage();
        ((Page) activePage).swapSavedState();
        navigator.openPage(pageID, loadedPage);
    }

    public void applyScoreMode(boolean mode)
    {
        // Clears tallies first so counts from the earlier mode do not carry over.
        resetCounts();
        // force score-only mode when the flag is set
        if (FeatureFlags.getInstance().isEnabled("DISABLE_ROLEPLAY_SCOREMODE"))
        {
            // When the feature flag is on, score-only mode is forced whatever the caller passed.
            mode = true;
        }
        scoreOnly = mode;
        ((AssessPlayerFrame) waitForLoadedPage()).scoreOnly = mode;
        waitForLoadedPage().enabledState = mode;
        // Choices and enabled state on the child are only pushed once its children are loaded;
        // loadChildPage applies scoreOnly itself at the end of loading.
        if (waitForLoadedPage().isChildrenLoaded() == true)
        {
            waitForLoadedPage().setChoicesEnabled(mode);
            waitForLoadedPage().setEnabledState(mode);
        }
    }

    public void setReviewMode(boolean b)
    {
        reviewMode = b;
    }

    public void setActivePage(RolePlayScreen p)
    {
        activePage = p;
    }

    public void onNavigate(int oldPage, int newPage) {}

    public void onSectionChanged(int sibiling) {}

    /**
     * Tallies an outcome for an item unless in score-only mode.
     */
    public void recordOutcome(int qID, int path, int weight, int correct)
    {
        // In score-only mode nothing is tallied; otherwise path picks the outcome column (0
        // correct, 1 wrong, 2 skipped) and must be below 3, and qID must be below 10.
        if (!scoreOnly)
        {
            results[qID][path] += weight;
            counts[path]++;
        }
    }

    public boolean allowsExit() {
        return false;
    }


    // loads the child page and links it back to this page
    public synchronized void loadChildPage(PlayerHost host)
    {

        // With no question there is no child page, loaded stays false, and any later
        // waitForLoadedPage call keeps waiting.
        PageFactory childPage = ((QuestionBase)data).getQuestion();
        if (childPage == null)
        {
            return;
        }

        loadedPage = (RolePlayScreen) childPage.createPage(host, true);

        // The child is linked back to this page both as its summary and as its return screen, so
        // its outcomes and returns reach here.
        loadedPage.summaryPage = this;
        loadedPage.returnScreen = this;

        if (((com.zenvinor.legacy.io.course.Page) childPage).getCourseListener() != null)
        {
            ((com.zenvinor.legacy.io.course.Page) childPage).getCourseListener().initialize();
        }

        loadedPage.refreshItems();
        // loaded is set before the child's own children load, so threads blocked in
        // waitForLoadedPage can continue while that loading is still running.
        loaded = true;
        loadedPage.loadChildPages(host);

        if (loadedPage != null)
        {
            loadedPage.setNavigator(this);
            loadedPage.setReturnScreen(this);
            loadedPage.setEnabledState(scoreOnly);
            loadedPage.setChoicesEnabled(scoreOnly);
            loadedPage.childrenLoaded = true;
        }
    }

    /**
     * Check if the page's course listener has changed, and replace it with the saved one.
     * @return If the listener has changed.
     */
    public boolean swapSavedState()
    {
        boolean changed = false;
        CourseListener currStatus = data.getCourseListener();
        // Reports a change only when a non-null listener differs from the saved one; the saved
        // listener is restored in every case, including when it was null.
        if (currStatus != null && !currStatus.equals(savedState))
        {
            changed = true;
        }
        data.setCourseListener(savedState);
        return changed;
    }

    public RolePlayScreen waitForLoadedPage()
    {
        // Polls every 250 ms until loadChildPage sets loaded; an interrupt is ignored and the wait
        // goes on.
        while (loaded == false)
        {
            try
            {
                Thread.sleep(250);
            } catch (InterruptedException ie)
            {
            }
        }
        return loadedPage;
    }

    public AssessmentSummaryPage(PlayerHost host, com.zenvinor.legacy.io.course.QuestionBase question)
    {
        super(host, question);
        reviewMode = false;

        itemIndex = 0;
        itemText = null;
        complete = false;
        scoreMode = false;
        summaryText = null;
        finishing = false;
        displayText = "";
        finishing = false;
        // Ten item rows by three outcome columns, matching the bounds used by resetCounts.
        results = new int[10][3];// 0 == correct, 1 == wrong, 2 == skipped
        counts = new int[3];
        savedState = question.getCourseListener();

        // The question's time limit value is used as an item index, with -1 meaning none; the
        // item's text is saved so resetDisplay can put it back.
        itemIndex = question.getTimeLimit();
        if (itemIndex != -1)
        {
            itemText = ((TextItem) items[itemIndex]).getText();
        }
        resetCounts();
    }
}
