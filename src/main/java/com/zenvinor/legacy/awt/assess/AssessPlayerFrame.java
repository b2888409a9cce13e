package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.awt.ItemComponent;
import com.zenvinor.legacy.awt.NamedPage;
import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.legacy.io.course.CheckItem;
import com.zenvinor.legacy.io.course.CourseData;
import com.zenvinor.legacy.io.course.PageItem;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The view of a question page of the legacy course (015 name qc): the page's own items (its
 * question text; a CheckItem is a feedback text, shown after a right answer when its first state
 * id is 1, after a wrong one when it is 2), one ItemContainer per answer item, and the Done
 * button that checks the answer. A right answer, or a wrong one with no attempt left, ends the
 * question (state 1); a wrong one with attempts left shows its feedback and lets the learner try
 * again: on a retryable page (matching) Try Again clears the answer, on the others the answer
 * stays and can be changed before Done.
 */
public class AssessPlayerFrame extends NamedPage implements ItemComponent, AssessmentContent
{
    public static final int STATE_ANSWERING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_RETRY = 2;

    public static final int FEEDBACK_CORRECT = 1;
    public static final int FEEDBACK_INCORRECT = 2;

    protected CourseData data;
    protected int state;
    protected ItemContainer[] containers;
    /** The views of the page's own items, in the data's order. */
    protected ItemBase[] pageItems;
    /** Feedback texts show even while the page does not show its feedback. */
    public boolean countsHidden;
    protected boolean feedbackShown;
    protected boolean lastCorrect;
    protected int attempts;
    protected int maxAttempts;
    protected ButtonBase doneButton;
    protected ButtonBase retryButton;
    private boolean inputLocked;

    public AssessPlayerFrame( PlayerHost host, CourseData page )
    {
        super();
        this.host = host;
        this.courseItem = page;
        this.data = page;
        this.pageData = page;
        setBackground( Color.white );
        maxAttempts = page.getAttempts() > 0 ? page.getAttempts() : PlayerContext.getIntProperty( "AssessmentAttempts", 2 );
        createPageItems( page.getItems() );
        createContainers( page.getAssessmentItems() );
        doneButton = new ButtonBase( "DoneButton", new GatedActionListener( this, this ), "Checks the answer", true );
        doneButton.setDefault( true );
        add( doneButton );
        retryButton = new ButtonBase( "TryAgainButton", new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                retry();
            }
        }, "Clears the answer for another try", true );
        retryButton.setVisible( false );
        add( retryButton );
    }

    /** Views of the page's own items: feedback texts (CheckItem) and the question's texts. */
    protected void createPageItems( PageItem[] data )
    {
        Vector views = new Vector();
        for( int i = 0; data != null && i < data.length; i++ )
        {
            ItemBase view = data[i] == null ? null : createPageItem( data[i] );
            if( view != null )
            {
                views.addElement( view );
                add( view );
            }
        }
        pageItems = new ItemBase[views.size()];
        views.copyInto( pageItems );
        items = pageItems;
        textItems = pageItems;
    }

    protected ItemBase createPageItem( PageItem item )
    {
        if( item instanceof CheckItem )
        {
            try
            {
                FeedbackTextItem feedback = new FeedbackTextItem( new Rectangle(), item, this );
                feedback.setVisible( false );
                return feedback;
            }
            catch( java.io.IOException e )
            {
                TextItem empty = new TextItem( new Rectangle(), "", true, true );
                empty.setVisible( false );
                return empty;
            }
        }
        return new TextItem( new Rectangle(), textOf( item ), true, true );
    }

    /** The text of a page item ("" for none). */
    static String textOf( PageItem item )
    {
        try
        {
            String text = item.getText();
            return text == null ? "" : text;
        }
        catch( java.io.IOException e )
        {
            return "";
        }
    }

    protected void createContainers( AssessmentItem[] answers )
    {
        Vector views = new Vector();
        for( int i = 0; answers != null && i < answers.length; i++ )
        {
            if( answers[i] == null )
            {
                continue;
            }
            ItemContainer view = answers[i].createView( this, AssessLayout.slotRects( answers[i] ) );
            if( view != null )
            {
                views.addElement( view );
                add( view );
            }
        }
        containers = new ItemContainer[views.size()];
        views.copyInto( containers );
    }

    /** The data item of the page's own item view at index i (null: none). */
    PageItem pageItemData( int i )
    {
        PageItem[] data = this.data.getItems();
        int n = -1;
        for( int j = 0; data != null && j < data.length; j++ )
        {
            if( data[j] != null && ++n == i )
            {
                return data[j];
            }
        }
        return null;
    }

    /** Whether the feedback item at index i of the page's items is shown for a right (or wrong) answer. */
    boolean isFeedbackFor( int i, boolean correct )
    {
        PageItem item = pageItemData( i );
        if( !( item instanceof CheckItem ) )
        {
            return false;
        }
        int when = item.getStateId();
        return correct ? when == FEEDBACK_CORRECT : when == FEEDBACK_INCORRECT;
    }

    public boolean isFeedbackItem( int i )
    {
        return pageItemData( i ) instanceof CheckItem;
    }

    public boolean hasFeedback()
    {
        return hasFeedback;
    }

    /** Done, handed on by the button's listener while the page takes input. */
    public void handleAction( ActionEvent e )
    {
        submit();
    }

    /** The state of the question: 0 answering, 1 done, 2 wrong with another try to come. */
    public int getStatus()
    {
        return state;
    }

    public int getAttempts()
    {
        return attempts;
    }


    public boolean isLastAnswerCorrect()
    {
        return lastCorrect;
    }

    /** A question of a test keeps its feedback back. */
    public boolean isSuppressed()
    {
        return assessmentPage;
    }

    public boolean showsFeedback()
    {
        return feedbackShown;
    }

    /** The page is built and shown. */
    public boolean isLoaded()
    {
        return isShowing();
    }

    /** The learner's answer may still be changed. */
    public boolean isEditable()
    {
        return isInputEnabled();
    }

    /** The learner may answer: the question is not done, and no Try Again is waiting. */
    public boolean isInputEnabled()
    {
        return state != STATE_DONE && !inputLocked;
    }

    public ItemContainer[] getContainers()
    {
        return containers;
    }



    /** The answer is right when every answer slot is. */
    public boolean isAnswerCorrect()
    {
        for( int i = 0; i < containers.length; i++ )
        {
            if( !containers[i].isCorrect() )
            {
                return false;
            }
        }
        return true;
    }

    /** Whether answer slot i holds a right answer (ScoreTracker). */
    public boolean isSlotCorrect( int i )
    {
        return containers[i].isCorrect();
    }

    /** Done: the answer is checked, its feedback shown, and the question ends or waits for another try. */
    public void submit()
    {
        if( !isInputEnabled() )
        {
            return;
        }
        attempts++;
        lastCorrect = isAnswerCorrect();
        state = ( lastCorrect || attempts >= maxAttempts ) ? STATE_DONE : STATE_RETRY;
        for( int i = 0; i < containers.length; i++ )
        {
            containers[i].showResult( lastCorrect, state == STATE_DONE );
        }
        feedbackShown = true;
        showFeedback( lastCorrect );
        if( state == STATE_DONE )
        {
            setChoicesEnabled( true );
            doneButton.setEnabled( false );
            score = computeProgress();
            passed = lastCorrect;
            onComplete();
        }
        else if( isRetryable() )
        {
            inputLocked = true;
            setChoicesEnabled( true );
            doneButton.setEnabled( false );
            retryButton.setVisible( true );
        }
        AssessLayout.refreshPage( this );
    }

    /** Try Again: the answer is cleared for the next try. */
    public void retry()
    {
        if( state != STATE_RETRY )
        {
            return;
        }
        inputLocked = false;
        state = STATE_ANSWERING;
        hideFeedback();
        resetItems();
        enableChoices();
        doneButton.setEnabled( true );
        retryButton.setVisible( false );
        AssessLayout.refreshPage( this );
    }

    protected void showFeedback( boolean correct )
    {
        for( int i = 0; i < pageItems.length; i++ )
        {
            if( isFeedbackItem( i ) )
            {
                pageItems[i].setVisible( isFeedbackFor( i, correct ) && ( countsHidden || !isSuppressed() ) );
            }
        }
    }

    protected void hideFeedback()
    {
        feedbackShown = false;
        for( int i = 0; i < pageItems.length; i++ )
        {
            if( isFeedbackItem( i ) )
            {
                pageItems[i].setVisible( false );
            }
        }
    }

    /** The question starts again: no attempt made, no feedback, the answers cleared. */
    public void resetAttempt()
    {
        state = STATE_ANSWERING;
        attempts = 0;
        lastCorrect = false;
        inputLocked = false;
        hideFeedback();
        resetItems();
        enableChoices();
        doneButton.setEnabled( true );
        retryButton.setVisible( false );
    }

    /** The answer slots are cleared. */
    public void resetItems()
    {
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            containers[i].reset();
        }
    }

    /** The learner's choices take input again. */
    protected void enableChoices()
    {
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            containers[i].setInputEnabled( true );
        }
    }

    /** lock: the learner's choices take no more input (false: they take it again). */
    protected void setChoicesEnabled( boolean lock )
    {
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            containers[i].setInputEnabled( !lock );
        }
    }

    /** Whether a wrong answer is cleared with Try Again (else it is changed in place). */
    protected boolean isRetryable()
    {
        return false;
    }

    /** Whether an answer may be matched with one choice only. */
    public boolean hasUniqueAnswers()
    {
        return true;
    }

    /** The hint for screen readers on how to answer (null: none). */
    protected String getScreenHint()
    {
        return null;
    }

    /** The page is left. */
    public void onExit()
    {
    }

    public void setVisible( boolean visible )
    {
        if( !visible && isVisible() )
        {
            onExit();
        }
        super.setVisible( visible );
    }

    // The summary pages (015 AssessmentSummaryPage and its kinds: role play, self-assessment) and
    // their screens (RolePlayScreen): the state they share with the question page.

    /** Same as data (the summary pages' name). */
    protected CourseData pageData;
    /** Same as pageItems: the page's own items, as the summary lays them out. */
    protected ItemBase[] textItems;
    /** Score-only mode: the outcomes are not tallied, the summary lists every item under one header. */
    public boolean scoreOnly;
    /** The summary's result: the role play passed. */
    protected boolean passed;
    /** The summary page's question screen is made (loadChildPage). */
    protected boolean loaded;
    /** The page's phase (34: its result is being made, 35: it is shown) and its step through its screens (1: the first). */
    protected int phase;
    protected int step;
    /** How often the summary was shown. */
    protected int visitCount;
    /** 1: a page of the course; 2: a screen of a summary page. */
    protected int navLevel = 1;
    /** The navigation mode (0: the learner goes through the screens; 3: review). */
    protected int mode;
    /** The summary's result is shown: Next goes on to the course's next page. */
    protected boolean finished;
    private boolean modified;
    private boolean backDisabled;
    /** The page shows its Done / Try Again buttons (a self-assessment summary shows none). */
    protected boolean showButtons = true;
    /** Shows the summary page's screens in its place. */
    protected AssessNavigator navigator = new AssessNavigator( this );

    // A case study (015 CaseStudyAssessment) and its question pages, each opened in its place from
    // a button of the case: the state they share.

    /** Shows the page's child pages in its place (the navigator). */
    protected AssessNavigator pageHost = navigator;
    /** The page's sub pages (a case study's pages after its questions; null: none). */
    protected com.zenvinor.legacy.awt.Page[] subPages;
    /** The page's result, 0 to 100 (a question: 100 when answered right), and its weight in its group's. */
    protected double score;
    protected int totalWeight = 1;
    /** A parallel-pages group's pages (015 ParallelPagesPage), each shown in the page's place, and the one shown. */
    protected com.zenvinor.legacy.awt.Page[] parallelPages;
    protected int selectedIndex;

    /** The page is made ready to be shown: its result starts afresh. */
    public void initialize()
    {
        resetProgress();
    }

    /** The page's result is cleared. */
    protected void resetProgress()
    {
        score = 0;
        passed = false;
    }

    /** The page's result, 0 to 100: a question's is 100 when its answer was right. */
    protected double computeProgress()
    {
        return lastCorrect ? 100 : 0;
    }

    /** The page's answers are taken: its score and pass are worked out and its feedback for the result shows. */
    public void submitChoices()
    {
        score = computeProgress();
        passed = allChildrenPassed();
        feedbackShown = true;
        showFeedback( passed );
        onComplete();
        AssessLayout.refreshPage( this );
    }

    /** The item whose part is done takes no more input. */
    public void disableCompleted( com.zenvinor.legacy.awt.BaseItem source )
    {
        if( source != null )
        {
            source.setEnabled( false );
        }
    }

    /** Next while a child page shows in the page's place: the page shows again and takes its controls back. */
    public void advanceToNext()
    {
        pageHost.getFrame().controls.setActive( true );
        pageHost.showPage( 0, this );
    }

    /** The questions answered for good (a question: itself once done). */
    public int countCompleted()
    {
        return state == STATE_DONE ? 1 : 0;
    }

    /** The questions of the page (a question: one). */
    public int countTotal()
    {
        return 1;
    }

    public int totalWeight()
    {
        return totalWeight;
    }

    /** Whether a question of the page was passed (a question: itself). */
    public boolean anyChildPassed()
    {
        return passed;
    }

    /** Whether every question of the page was passed (a question: itself). */
    public boolean allChildrenPassed()
    {
        return passed;
    }

    public double getScore()
    {
        return score;
    }

    /** A parallel-pages group is complete when each of its pages is (each is asked: a case study then takes its answers). */
    public boolean isComplete()
    {
        if( parallelPages == null )
        {
            return super.isComplete();
        }
        boolean all = true;
        for( int i = 0; i < parallelPages.length; i++ )
        {
            if( parallelPages[i] != null && !parallelPages[i].isComplete() )
            {
                all = false;
            }
        }
        return all;
    }

    /** How the test's index shows the question (AssessmentContent: 0 not to be chosen, 1 its score, 2 answer later, 3 plain); set by the index's maker. */
    private int indexMode;

    public int getIndexMode()
    {
        return indexMode;
    }

    public void setIndexMode( int mode )
    {
        indexMode = mode;
    }

    /** The index lets the question's page go: its sound is freed. */
    public void releaseResources()
    {
        releaseAudio();
    }

    /** Whether the page groups several questions, each with its own entry in the test's index (1a, 1b ...). */
    public boolean isQuestionGroup()
    {
        return getChildren().length > 0;
    }

    /** The page's display as at its start: no feedback, and no item shown (a summary then shows the ones it starts with). */
    protected void resetDisplay()
    {
        hideFeedback();
        for( int i = 0; pageItems != null && i < pageItems.length; i++ )
        {
            pageItems[i].setVisible( false );
        }
    }

    /** The summary page is the screen shown again, and the navigation bar follows. */
    protected void updateNavigation()
    {
        if( getParent() != null )
        {
            navigator.showPage( 0, this );
        }
        getOwner().refresh();
    }

    public void setNavMode( int mode )
    {
        this.mode = mode;
    }

    /** Back takes the learner nowhere from here (the summary's screens lead on only). */
    protected void disableBackNavigation()
    {
        backDisabled = true;
    }

    public boolean canGoBack()
    {
        return !backDisabled && super.canGoBack();
    }

    /** The answer slots are hidden (a summary shows no answers of its own). */
    protected void hideSequenceItems()
    {
        for( int i = 0; containers != null && i < containers.length; i++ )
        {
            containers[i].setVisible( false );
        }
        doneButton.setVisible( false );
        retryButton.setVisible( false );
    }

    protected void activatePage()
    {
        if( isShowing() )
        {
            onActivate();
        }
    }

    /** The player's controller that shows the page. */
    public com.zenvinor.legacy.player.PlayerController getOwner()
    {
        return host.getController();
    }

    public AssessPlayerFrame getFrame()
    {
        return this;
    }

    public void setPhase( int phase )
    {
        this.phase = phase;
    }

    /** Same as setPhase. */
    public void setPrevState( int phase )
    {
        setPhase( phase );
    }

    /** The page's result is shown (phase 35): the page is finished. */
    public void setResult( int phase )
    {
        this.phase = phase;
        setFinished( true );
    }

    /** Same as setResult. */
    public void setNextState( int phase )
    {
        setResult( phase );
    }

    public void setFinished( boolean finished )
    {
        this.finished = finished;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void setModified( boolean modified )
    {
        this.modified = modified;
        if( modified )
        {
            invalidate();
        }
    }

    public boolean isModified()
    {
        return modified;
    }

    /** The page is laid out and painted again. */
    public void prepareRedraw()
    {
        AssessLayout.refreshPage( this );
    }

    public void refreshPage()
    {
        AssessLayout.refreshPage( this );
    }

    /** While its question screen is made and its result not yet shown, the summary page takes Next itself. */
    public boolean takeNext()
    {
        // a child page shows in the page's place (its controls are away): Next brings the page back
        if( !pageHost.getFrame().controls.isActive() )
        {
            advanceToNext();
            return true;
        }
        // a group's page shown in the page's place takes Next first
        if( parallelPages != null && selectedIndex >= 0 && selectedIndex < parallelPages.length
            && parallelPages[selectedIndex] != null && parallelPages[selectedIndex].takeNext() )
        {
            return true;
        }
        if( !loaded || finished )
        {
            return false;
        }
        handleNext();
        // a summary whose result is in shows again in place of its screens
        if( finished && !isVisible() )
        {
            navigator.showPage( 0, this );
        }
        return true;
    }

    /** The summary's text is made again from its tallies: the page is laid out and painted anew. */
    protected void flushSummary()
    {
        prepareRedraw();
    }

    /**
     * Next with none of its screens shown: a summary page opens its question screen (the role play
     * begins, or begins again); another page goes on to the course's next page.
     */
    public void handleNext()
    {
        if( loaded && !finished && this instanceof AssessmentSummaryPage )
        {
            ( (AssessmentSummaryPage)this ).openChildPage( 0 );
            return;
        }
        getOwner().nextPage();
    }

    public void doLayout()
    {
        // a summary page whose result shows keeps the places its summary gave its items
        if( !finished )
        AssessLayout.layoutPage( this );
        // a text whose lines the summary made longer (a self-assessment's result) grows to show them all
        for( int i = 0; finished && pageItems != null && i < pageItems.length; i++ )
        {
            if( pageItems[i] instanceof TextItem && pageItems[i].getHeight() < ( (TextItem)pageItems[i] ).getTextHeight() )
            {
                pageItems[i].setSize( pageItems[i].getWidth(), ( (TextItem)pageItems[i] ).getTextHeight() );
            }
        }
        super.doLayout();
    }
}
