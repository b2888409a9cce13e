package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.io.course.MultiChoiceBase;
import com.zenvinor.legacy.io.course.PageFactory;
import com.zenvinor.legacy.io.course.vb;
import com.zenvinor.legacy.player.PlayerHost;

import java.awt.Checkbox;
import java.util.Vector;

/**
 * A screen of a summary page (015 RolePlayBranchPage's view; ScoredPage, the self-assessment
 * pages): a multiple-choice screen whose choices lead on to its branch screens (its data's pages,
 * one per choice in the choices' order, made by loadChildPages). The summary page (navigator)
 * takes Next while the screen shows: advance() tallies the learner's choice on the summary
 * (recordOutcome: right, wrong or skipped; the path is the choice taken) and shows the branch
 * screen of the choice; a screen with no branch screens ends the path and the summary shows its
 * result. There is no Done button: Next takes the choice.
 */
public class RolePlayScreen extends MultiChoiceScreen implements PlayerHost
{
    /** The summary page that the screen reports to, and the page it returns to. */
    public AssessmentSummaryPage summaryPage;
    public com.zenvinor.legacy.awt.Page returnScreen;
    public boolean childrenLoaded;
    /** Score-only mode, as the summary page gives it. */
    public boolean enabledState;
    /** The screens the choices lead to (null: none: the path ends here) and the one chosen. */
    protected RolePlayScreen[] childPages;
    protected int currentChild = -1;
    /** The summary page that takes Next and the outcomes (set by setNavigator). */
    protected AssessmentSummaryPage navigator;
    /** Shows the screens in the summary page's place. */
    protected AssessNavigator pageHost;
    protected MultiChoiceBase question;
    protected boolean userInput;
    private boolean pendingReturn;
    /** The screen's place on its path (1: the summary's question) and the right choices before it. */
    protected int depth = 1;
    protected int correctBefore;
    private int selectedIndex = -1;
    private boolean lastRight;
    /** The screen's choice groups (a self-assessment's select pages read them here). */
    protected ItemContainer[] items;
    private boolean nextEnabled = true;
    private boolean active = true;

    public RolePlayScreen( PlayerHost host, MultiChoiceBase page, boolean userInput )
    {
        super( host, page );
        this.question = page;
        this.userInput = userInput;
        navLevel = 2;
        doneButton.setVisible( false );
        items = containers;
    }

    /** Next may take the learner on from the screen. */
    public void setNextEnabled( boolean enabled )
    {
        nextEnabled = enabled;
    }

    public boolean isNavigable()
    {
        return nextEnabled && super.isNavigable();
    }

    /** The screen's texts and choices show (feedback stays hidden). */
    public void showPageItems()
    {
        for( int i = 0; i < pageItems.length; i++ )
        {
            pageItems[i].setVisible( !isFeedbackItem( i ) );
        }
        for( int i = 0; i < containers.length; i++ )
        {
            containers[i].setVisible( true );
        }
    }

    /** The summary's result is made: the screen's choice goes to it first. */
    public void beginSummary()
    {
        submitChoices();
    }

    /** The screen's choice is cleared (the self-assessment begins again). */
    public void resetCounts()
    {
        refreshItems();
    }

    /** The screen takes the learner's choices (false: they are locked). */
    public void setActive( boolean active )
    {
        this.active = active;
        setChoicesEnabled( !active );
    }

    public boolean isActive()
    {
        return active;
    }

    /** The screen counts as done (true) for the navigation. */
    public void setComplete( boolean complete )
    {
        if( complete )
        {
            onComplete();
        }
    }

    public com.zenvinor.legacy.awt.Page getReturnScreen()
    {
        return returnScreen;
    }

    public void setReturnScreen( com.zenvinor.legacy.awt.Page screen )
    {
        returnScreen = screen;
    }

    /** The screen makes way for the one it returns to (the summary shows that one). */
    public void showReturnPage()
    {
        setVisible( false );
    }

    public void setPendingReturn( boolean pending )
    {
        pendingReturn = pending;
    }

    public boolean isPendingReturn()
    {
        return pendingReturn;
    }

    /** The screen leads on: its data branches and it has branch screens. */
    public boolean hasBranching()
    {
        return question instanceof vb && ( (vb)question ).isBranching() && childPages != null && childPages.length > 0;
    }

    /** Whether the screen's choice is tallied on the summary. */
    public boolean allowsRating()
    {
        return true;
    }

    /** The choice is taken, and the branch screen of the choice shows in the summary's place. */
    public void advance()
    {
        submitChoices();
        loadSelectedChild();
        if( childPages == null || currentChild < 0 || currentChild >= childPages.length )
        {
            return;
        }
        RolePlayScreen child = childPages[currentChild];
        child.depth = depth + 1;
        child.correctBefore = getCorrectCount();
        if( pageHost != null )
        {
            pageHost.showPage( 0, child );
        }
        setVisible( false );
        if( navigator != null )
        {
            navigator.setActivePage( child );
        }
    }

    /**
     * The choice is tallied on the summary page: the screen's row is its place on the path, the
     * outcome right, wrong or skipped (no choice), the path the choice taken.
     */
    public void submitChoices()
    {
        selectedIndex = -1;
        boolean hasChoices = false;
        for( int i = 0; i < containers.length; i++ )
        {
            if( containers[i] instanceof ChoiceItem )
            {
                hasChoices = true;
                Checkbox[] boxes = ( (ChoiceItem)containers[i] ).getOptions();
                for( int j = 0; j < boxes.length && selectedIndex < 0; j++ )
                {
                    if( boxes[j].getState() )
                    {
                        selectedIndex = j;
                    }
                }
            }
        }
        lastRight = selectedIndex >= 0 && isAnswerCorrect();
        if( !hasChoices || !allowsRating() || navigator == null )
        {
            return;
        }
        int outcome = selectedIndex < 0 ? AssessmentSummaryPage.OUTCOME_SKIPPED
            : lastRight ? AssessmentSummaryPage.OUTCOME_CORRECT : AssessmentSummaryPage.OUTCOME_WRONG;
        navigator.recordOutcome( depth - 1, outcome, 1, selectedIndex < 0 ? 0 : selectedIndex );
    }

    /** The branch screen of the choice taken (the first with no choice). */
    protected void loadSelectedChild()
    {
        currentChild = selectedIndex < 0 ? 0 : selectedIndex;
        if( childPages != null && currentChild >= childPages.length )
        {
            currentChild = childPages.length - 1;
        }
    }

    /** The screens of the path so far, this one too. */
    public int getSummaryCount()
    {
        return depth;
    }

    /** The right choices on the path so far, this screen's too once taken. */
    public int getCorrectCount()
    {
        return correctBefore + ( lastRight ? 1 : 0 );
    }

    /** The role play's pages done: the screens of the path so far. */
    public int waitForLoadedPage()
    {
        return depth;
    }

    /** The option at index i of the screen's choices is selected. */
    public void setSelectedIndex( int i )
    {
        for( int c = 0; c < containers.length; c++ )
        {
            if( containers[c] instanceof ChoiceItem )
            {
                Checkbox[] boxes = ( (ChoiceItem)containers[c] ).getOptions();
                if( i >= 0 && i < boxes.length )
                {
                    boxes[i].setState( true );
                }
                return;
            }
        }
    }

    /** The screen as at its start: no choice, no feedback. */
    public void refreshItems()
    {
        resetItems();
        hideFeedback();
        selectedIndex = -1;
        lastRight = false;
        showPageItems();
    }

    /** The branch screens are made from the data's pages, each linked to the same summary, and theirs in turn. */
    public void loadChildPages( PlayerHost host )
    {
        com.zenvinor.legacy.io.course.Page[] pages = question.getPages();
        Vector views = new Vector();
        for( int i = 0; pages != null && i < pages.length; i++ )
        {
            if( pages[i] instanceof PageFactory )
            {
                com.zenvinor.legacy.awt.Page view = ( (PageFactory)pages[i] ).createPage( host, true );
                if( view instanceof RolePlayScreen )
                {
                    RolePlayScreen child = (RolePlayScreen)view;
                    child.summaryPage = summaryPage;
                    child.returnScreen = returnScreen;
                    child.refreshItems();
                    child.loadChildPages( host );
                    views.addElement( child );
                }
            }
        }
        if( views.size() > 0 )
        {
            childPages = new RolePlayScreen[views.size()];
            views.copyInto( childPages );
        }
        childrenLoaded = true;
    }

    /** The summary page that takes Next and the outcomes, for this screen and its branch screens. */
    public void setNavigator( AssessmentSummaryPage summary )
    {
        navigator = summary;
        pageHost = summary.navigator;
        for( int i = 0; childPages != null && i < childPages.length; i++ )
        {
            childPages[i].setNavigator( summary );
            childPages[i].setReturnScreen( returnScreen );
        }
    }

    public void setEnabledState( boolean mode )
    {
        enabledState = mode;
        for( int i = 0; childPages != null && i < childPages.length; i++ )
        {
            childPages[i].setEnabledState( mode );
        }
    }

    /** lock: the choices take no input (score-only mode); the branch screens follow. */
    protected void setChoicesEnabled( boolean lock )
    {
        super.setChoicesEnabled( lock );
        for( int i = 0; childPages != null && i < childPages.length; i++ )
        {
            childPages[i].setChoicesEnabled( lock );
        }
    }

    public boolean isChildrenLoaded()
    {
        return childrenLoaded;
    }

    public RolePlayScreen[] getChildPages()
    {
        return childPages;
    }
}
