package com.zenvinor.legacy.player;

import com.zenvinor.legacy.awt.ActionRunner;
import com.zenvinor.legacy.io.course.Bookmark;
import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;

/**
 * The legacy player's controller (one at a time, getInstance()): it holds the course, shows the
 * navigation state's current page in the window's content panel and stops what runs on a page
 * when the player moves away from it. It is the host that the pages are made with.
 */
public class PlayerController implements PlayerHost
{
    private static PlayerController instance;

    /** What moves the player through the course (the applet). */
    public PlayerNavigator navigator;

    private final CourseInfo course;

    /** The player's window (the applet), which dialogs are shown over. */
    private final Container container;

    /** Where the current page is shown. */
    private final Panel contentPanel;

    PlayerController( PlayerNavigator navigator, CourseInfo course, Container container, Panel contentPanel )
    {
        this.navigator = navigator;
        this.navigation = navigator;
        this.course = course;
        this.container = container;
        this.contentPanel = contentPanel;
        instance = this;
    }

    public static PlayerController getInstance()
    {
        return instance;
    }

    public CourseInfo getCourse()
    {
        return course;
    }

    public Container getContainer()
    {
        return container;
    }

    public PlayerController getController()
    {
        return this;
    }

    /** Where a panel is laid over the page (the bar's Settings and Resources panels): the page's content panel, else the player's container. */
    public static Container getPageArea()
    {
        com.zenvinor.legacy.awt.Page page = NavigationState.getInstance().getCurrentPage();
        return page != null && page.getParent() != null ? page.getParent() : getInstance().getContainer();
    }

    /** Takes a panel laid over the page away; the page under it takes its place again. */
    public static void removeFromPageArea( java.awt.Component panel )
    {
        Container area = panel.getParent();
        if( area != null )
        {
            area.remove( panel );
            com.zenvinor.legacy.awt.Page page = NavigationState.getInstance() == null ? null : NavigationState.getInstance().getCurrentPage();
            java.awt.LayoutManager layout = area.getLayout();
            if( page != null && page.getParent() == area && layout instanceof java.awt.BorderLayout )
            {
                ( (java.awt.BorderLayout)layout ).addLayoutComponent( page, java.awt.BorderLayout.CENTER );
            }
            area.validate();
            area.repaint();
        }
    }

    public NavigationState getNavigationState()
    {
        return NavigationState.getInstance();
    }

    /**
     * Shows the navigation state's current page in the content panel, and keeps its place as the
     * learner's bookmark (the version box shows it).
     * The page is made from its course data, state.getPageData().createPage(this), and replaces
     * the content panel's page (the page before is hidden first); it is shown, then activated.
     * The navigation bar then shows the new place (refresh).
     */
    void showCurrentPage()
    {
        saveState();
        hideCurrentPage();
        if( atTestStart() )
        {
            return;
        }
        show( getNavigationState().getPageData().createPage( this ) );
        if( test != null && !test.isFinished() && getNavigationState().isFinal() )
        {
            // the test's last question: Next finishes the test (state code 6)
            NavigationState.setStateCode( 6 );
            refresh();
        }
    }

    private void hideCurrentPage()
    {
        com.zenvinor.legacy.awt.Page old = getNavigationState().getCurrentPage();
        if( test != null && old instanceof com.zenvinor.legacy.awt.assess.AssessPlayerFrame )
        {
            // a question of the test that is left gives its result to the test
            com.zenvinor.legacy.awt.assess.AssessPlayerFrame q = (com.zenvinor.legacy.awt.assess.AssessPlayerFrame)old;
            int[] at = getNavigationState().getShownPosition();
            if( at[0] == test.getLessonIndex() && at[1] == test.getTopicIndex() )
            {
                test.record( at[2], q.getAttempts() > 0, q.isLastAnswerCorrect() );
            }
        }
        if( old instanceof com.zenvinor.legacy.awt.ReflectiveReportPage )
        {
            // a reflective page that is left keeps what the learner typed for the report
            ( (com.zenvinor.legacy.awt.ReflectiveReportPage)old ).onNavigate( getNavigationState() );
        }
        if( old != null )
        {
            old.setVisible( false );
            old.releaseAudio();
        }
    }

    /** The page takes the content panel's place and the navigation's; it is shown, then activated, and the bar follows (refresh). */
    private void show( com.zenvinor.legacy.awt.Page page )
    {
        // a question page's result starts afresh (a case study: no question opened yet)
        if( page instanceof com.zenvinor.legacy.awt.assess.AssessPlayerFrame )
        {
            ( (com.zenvinor.legacy.awt.assess.AssessPlayerFrame)page ).initialize();
        }
        // a summary page (role play, self-assessment) has its question's screen made, and shows its start
        if( page instanceof com.zenvinor.legacy.awt.assess.AssessmentSummaryPage )
        {
            ( (com.zenvinor.legacy.awt.assess.AssessmentSummaryPage)page ).loadChildPage( this );
            ( (com.zenvinor.legacy.awt.assess.AssessmentSummaryPage)page ).showSummaryPage();
        }
        contentPanel.removeAll();
        getNavigationState().setCurrentPage( page );
        contentPanel.add( page, java.awt.BorderLayout.CENTER );
        contentPanel.validate();
        page.setVisible( true );
        // a parallel-pages page shows the first page of its group in its place
        if( page instanceof com.zenvinor.legacy.awt.assess.ParallelPagesPage )
        {
            ( (com.zenvinor.legacy.awt.assess.ParallelPagesPage)page ).showFirstPage();
        }
        page.onActivate();
        if( page instanceof com.zenvinor.legacy.awt.ReflectiveItemPage )
        {
            // the reflective item page shows the answer registered under its key, read-only, under its title
            ( (com.zenvinor.legacy.awt.ReflectiveItemPage)page ).onDisplay();
        }
        refresh();
        // the page's clip (its audio item's; null: it has none) goes to the audio controller, whose
        // observers (the hint over Next) follow it; then it plays
        com.zenvinor.legacy.awt.AudioItem audio = page.getAudioItem();
        if( audio != null && audio.getAudioClip() == null && com.zenvinor.legacy.awt.NavigationAudioController.isAudioEnabled() )
        {
            audio.loadAudio();
        }
        com.zenvinor.legacy.awt.NavigationAudioController.getInstance().setClip( audio == null ? null : audio.getAudioClip() );
        if( audio != null )
        {
            audio.playAudio();
        }
    }

    /** Whether the player takes the learner's keyboard and mouse (the html pages tell their content). */
    public InputStates getInputStates()
    {
        return new InputStates();
    }

    /** Closes the dialogs and popup windows that are open over the player's window. */
    public void closePopups()
    {
        Container c = container;
        while( c != null && !( c instanceof Frame ) )
        {
            c = c.getParent();
        }
        if( c == null )
        {
            return;
        }
        Window[] owned = ( (Frame)c ).getOwnedWindows();
        for( int i = 0; i < owned.length; i++ )
        {
            if( owned[i].isVisible() )
            {
                owned[i].dispose();
            }
        }
    }

    /**
     * Stops the tasks that play on by themselves (the navigation's task threads), all but the one
     * that calls.
     */
    public void stopAutoplay()
    {
        ActionRunner.stopAll();
    }

    // What the navigation bar's buttons ask of the controller.

    /** The course was opened at a page of its own choosing (not its start): no way back from that page. */
    public boolean deepLinked;

    /** The first topic is locked: no way back to it from the end pages. */
    public boolean firstTopicLocked;

    /** Going back is switched off for the end pages. */
    public boolean previousDisabled;

    /** The navigation is locked (a test holds the learner): no Next Topic. */
    public boolean locked;

    /** Restricted navigation: no Next Topic from the last topic (RESTRICTED_NAVIGATION). */
    public boolean restricted = com.zenvinor.shared.util.AppSettings.getInstance().isRestrictedNavigation();

    private boolean refreshing;

    /**
     * Brings the navigation state's status up to date and shows it on the player's navigation
     * bar (its buttons' update). The buttons read the state again while they update: a refresh
     * asked for from within this one is this one.
     */
    public void refresh()
    {
        if( refreshing )
        {
            return;
        }
        refreshing = true;
        try
        {
            NavigationState.refreshStatus();
            if( navigator != null )
            {
                com.zenvinor.legacy.awt.HeaderPanel.getInstance().showStatusButton( test != null && !test.isFinished() );
                navigator.refresh();
            }
        }
        finally
        {
            refreshing = false;
        }
    }

    /** How much of the course the learner has seen: the pages shown, in percent of its pages. */
    public int getProgress()
    {
        int total = getNavigationState().getTotalCount();
        CourseStats stats = (CourseStats)PlayerContext.getInstance().getStats();
        return total == 0 ? 0 : Math.min( 100, stats.getVisitedCount() * 100 / total );
    }

    /** The learner may go back over a finished test's questions (REVIEW_ALLOWED, on unless switched off). */
    public boolean isReviewAllowed()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "REVIEW_ALLOWED", true );
    }

    /** The player's run mode (the PLAYER_MODE setting). */
    public int getMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getPlayerMode();
    }

    /** The page that is shown. */
    public com.zenvinor.legacy.awt.Page getCurrentPage()
    {
        return getNavigationState().getCurrentPage();
    }

    /** In a test: a page of the course follows the one shown. */
    public boolean canAdvance()
    {
        return getNavigationState().hasNext();
    }

    /** In a test: the learner may go back through its pages (navigation not locked, a page before). */
    public boolean canTraverse()
    {
        return !locked && getNavigationState().hasPrevious();
    }

    /** The page's clip stops (before the player moves on); without an audio controller nothing plays. */
    public void stopMedia()
    {
        com.zenvinor.shared.awt.BaseAudioController audio = com.zenvinor.legacy.awt.NavigationAudioController.getInstance();
        if( audio != null )
        {
            audio.setClip( null );
        }
    }

    /** Same as stopMedia. */
    public void stop()
    {
        stopMedia();
    }

    /** Same as stopMedia: what plays on the page stops before a move back. */
    public void prepareForNavigation()
    {
        stopMedia();
    }

    /** Same as stopAutoplay. */
    public void halt()
    {
        stopAutoplay();
    }

    /** What the page left open over the window (popups, dialogs) is closed. */
    public void clearState()
    {
        closePopups();
    }

    /** Keeps the learner's place as the bookmark (the version box shows it). */
    public void saveState()
    {
        NavigationState state = getNavigationState();
        CourseStats stats = (CourseStats)PlayerContext.getInstance().getStats();
        stats.setBookmark( new Bookmark( state.getLessonIndex() + "." + state.getTopicIndex() + "." + state.getPageIndex() ) );
    }

    /** Moves to the first page of the topic before this one and shows it. */
    public void previousTopic()
    {
        if( getNavigationState().previousTopic() )
        {
            showCurrentPage();
        }
    }

    /**
     * Shows page p of topic t of lesson l (a learning point the learner chose). Without reload
     * nothing happens when that page is already the one shown.
     */
    public void goTo( int l, int t, int p, boolean reload )
    {
        NavigationState state = getNavigationState();
        if( !reload && NavigationState.getStateCode() == 0 && state.getLessonIndex() == l && state.getTopicIndex() == t && state.getPageIndex() == p )
        {
            return;
        }
        if( state.moveTo( l, t, p ) )
        {
            showCurrentPage();
        }
    }

    /** Whether a page between the course's pages is shown (a topic's end or transition page; state code 4). */
    public boolean isTransMode()
    {
        return NavigationState.getStateCode() == 4;
    }

    /** Moves to the first page of the next topic and shows it. */
    public void advanceTopic()
    {
        if( getNavigationState().nextTopic() )
        {
            showCurrentPage();
        }
    }

    // The end pages: after a topic's last page, a lesson's last page, the course's last page.

    /** What the end pages' Continue goes on with (the navigator). */
    public PlayerNavigator navigation;

    /** The state of playback: the navigation state the controller shows (its getPosition() is the place shown). */
    public NavigationState playbackState = NavigationState.getInstance();

    /** The running player: its tables, its record of the learner. */
    public PlayerContext getPlayerContext()
    {
        return PlayerContext.getInstance();
    }

    /**
     * Next: the page after the one shown. After the last page of a topic the topic's end page is
     * shown, after a lesson's last page the lesson's, after the course's last page the course's
     * (state code 4), and the navigation stays on the page before it. From the topic's end page
     * (its Continue) the navigation moves on to the next topic's first page and shows that
     * topic's transition page, from which Next shows the first page. From the other end pages the
     * navigation goes on to the page after, or, after the course's end, back to its last page.
     */
    void showNextPage()
    {
        NavigationState state = getNavigationState();
        // a summary page takes Next itself while the learner goes through its screens (a role play)
        if( NavigationState.getStateCode() != 4 && state.getCurrentPage() != null && state.getCurrentPage().takeNext() )
        {
            return;
        }
        if( NavigationState.getStateCode() == 4 && state.getFlag( "Topic Transition", false ) )
        {
            NavigationState.setStateCode( 0 );
            showCurrentPage();
        }
        else if( NavigationState.getStateCode() == 4 && state.getFlag( "End of Playback - Topic", false ) && state.next() )
        {
            showEndPage( com.zenvinor.legacy.io.TransitionPagesE3.getTopicTransitionPage( this ) );
        }
        else if( NavigationState.getStateCode() == 4 )
        {
            state.next();
            NavigationState.setStateCode( 0 );
            showCurrentPage();
        }
        else if( !state.hasNext() )
        {
            showEndPage( com.zenvinor.legacy.io.EndOfPlaybackPages.getCourseEndPage( this ) );
        }
        else if( state.isFinal() && state.getTopicIndex() == state.getLastTopicIndex() )
        {
            showEndPage( com.zenvinor.legacy.io.EndOfPlaybackPages.getLessonEndPage( this ) );
        }
        else if( state.isFinal() )
        {
            showEndPage( com.zenvinor.legacy.io.EndOfPlaybackPages.getTopicEndPage( this ) );
        }
        else if( state.next() )
        {
            showCurrentPage();
        }
    }

    /** Next, from a page that had it first (a summary page whose role play is over): the page after. */
    public void nextPage()
    {
        showNextPage();
    }

    /**
     * Previous: the page before the one shown; from an end page, the page it followed; from a
     * topic's transition page, the page before the topic.
     */
    void showPreviousPage()
    {
        if( NavigationState.getStateCode() == 4 && getNavigationState().getFlag( "Topic Transition", false ) )
        {
            if( getNavigationState().previous() )
            {
                showCurrentPage();
            }
        }
        else if( NavigationState.getStateCode() == 4 )
        {
            NavigationState.setStateCode( 0 );
            showCurrentPage();
        }
        else if( getNavigationState().previous() )
        {
            showCurrentPage();
        }
    }

    /** Shows an end or transition page in the content panel in place of the page shown (state code 4). */
    private void showEndPage( com.zenvinor.legacy.awt.Page page )
    {
        hideCurrentPage();
        NavigationState.setStateCode( 4 );
        show( page );
    }

    /** The player is taken down: its tasks end and there is no controller until the next one. */
    // The test session (004 assess/AssessmentSummaryPanel): a topic whose type is a test type (18-23)
    // starts on the test summary (state code 5: Next or Take Test starts the test); its question
    // pages follow, the last with state code 6 (Next finishes the test); the score goes to the topic
    // (TopicState.recordScore) and the summary shows the results (mode 103, state code 4: Next goes on,
    // Retake Test starts the test again). A topic row chosen on the results opens it for review.

    /** The test taken (or last finished) in the topic shown; null outside a test's topic. */
    private TestSession test;

    /** The learner reviews a test's questions from its results (no test summary in front of them). */
    private boolean reviewMode;

    private com.zenvinor.legacy.awt.assess.AssessmentSummaryPanel summaryPanel;

    private com.zenvinor.legacy.awt.PlayerPanel playerPanel;

    public TestSession getCurrentTest()
    {
        return test;
    }

    // The test's status page and question index (004 io/TestStatusPage, assess/AssessmentQuestionItem).

    /** The learner moves to a question chosen in the test's index (set until it is shown). */
    private boolean navigating;

    private QuestionNavigator questionNavigator;

    public void setNavigating( boolean navigating )
    {
        this.navigating = navigating;
    }

    public boolean isNavigating()
    {
        return navigating;
    }

    public QuestionNavigator getQuestionNavigator()
    {
        if( questionNavigator == null )
        {
            questionNavigator = new QuestionNavigator( this );
        }
        return questionNavigator;
    }

    private AssessmentManager assessmentManager;

    public AssessmentManager getAssessmentManager()
    {
        if( assessmentManager == null )
        {
            assessmentManager = new AssessmentManager( this );
        }
        return assessmentManager;
    }

    /** What the player's own pages are built against (its context: styles and strings). */
    public PlayerContext getDisplay()
    {
        return getPlayerContext();
    }

    /**
     * The test's status page (its counts and question index) takes the place of the question shown
     * (state code 4: Back, or Close the status, shows the question again; Next goes on to the next).
     */
    public void showTestStatus()
    {
        if( test == null || test.isFinished() || getNavigationState().getFlag( "Test Status", false ) )
        {
            return;
        }
        hideCurrentPage();
        NavigationState.setStateCode( 4 );
        show( com.zenvinor.legacy.io.TestStatusPage.buildTestStatusPage( this ) );
    }

    /** The status page closes: the question it was opened from shows again. */
    public void closeTestStatus()
    {
        if( getNavigationState().getFlag( "Test Status", false ) )
        {
            NavigationState.setStateCode( 0 );
            showCurrentPage();
        }
    }

    /** Page p of topic t of lesson l (a question of the test) is shown in place of the page shown. */
    void showQuestionPage( int l, int t, int p )
    {
        if( getNavigationState().moveTo( l, t, p ) )
        {
            NavigationState.setStateCode( 0 );
            showCurrentPage();
        }
    }

    /** Same as getCurrentTest (what the summary hands the navigator's events). */
    public TestSession getSession()
    {
        return test;
    }

    public void setReviewMode( boolean reviewMode )
    {
        this.reviewMode = reviewMode;
    }

    public boolean isReviewMode()
    {
        return reviewMode;
    }

    /** The frame of the player's panels (this controller): its player panel is the test's status bar. */
    public PlayerController getFrame()
    {
        return this;
    }

    public com.zenvinor.legacy.awt.PlayerPanel getPlayerPanel()
    {
        if( playerPanel == null )
        {
            playerPanel = new com.zenvinor.legacy.awt.PlayerPanel();
        }
        playerPanel.setTest( test );
        return playerPanel;
    }

    /**
     * Whether the page to show is a test's (a topic of a test type) that starts on its summary: the
     * summary is shown instead. Leaving the test's topic ends the test session and the review.
     */
    private boolean atTestStart()
    {
        NavigationState state = getNavigationState();
        com.zenvinor.legacy.io.courseinterface.TopicState topic = state.getCurrentItem();
        if( test != null && topic != test.getTopic() )
        {
            test = null;
            state.setType( 0 );
        }
        if( !TestSession.isTest( topic ) )
        {
            reviewMode = false;
            return false;
        }
        if( reviewMode || test != null && !test.isFinished() )
        {
            return false;
        }
        // the test starts on its summary, from its first page
        state.moveTo( state.getLessonIndex(), state.getTopicIndex(), 0 );
        showTestSummary( test != null ? 103 : 0 );
        return true;
    }

    /** Shows the summary of the lesson's tests: mode 0 before the test (state code 5), 103 its results (state code 4). */
    public void showTestSummary( int mode )
    {
        NavigationState state = getNavigationState();
        hideCurrentPage();
        com.zenvinor.legacy.awt.assess.AssessmentSummaryPanel panel = getSummaryPanel();
        NavigationState.setStateCode( mode == 103 ? 4 : 5 );
        panel.showLessonResults( course, state.getLessonIndex(), state.getCurrentLesson(), mode );
        show( panel );
    }

    private com.zenvinor.legacy.awt.assess.AssessmentSummaryPanel getSummaryPanel()
    {
        if( summaryPanel == null )
        {
            int width = contentPanel.getWidth() > 0 ? contentPanel.getWidth() : container.getWidth();
            int height = contentPanel.getHeight() > 0 ? contentPanel.getHeight() : container.getHeight();
            int treeY = PlayerContext.getIntProperty( "TestSummaryTreeTop", 0 );
            summaryPanel = new com.zenvinor.legacy.awt.assess.AssessmentSummaryPanel();
            summaryPanel.setController( this );
            java.awt.Rectangle treeBounds = new java.awt.Rectangle( 0, treeY, width, height - treeY );
            summaryPanel.resizeToFit( treeBounds );
            summaryPanel.setSize( width, height );
            summaryPanel.buildLayout();
            getPlayerPanel().setBounds( 0, treeBounds.y + treeBounds.height, width, height - treeBounds.y - treeBounds.height );
        }
        return summaryPanel;
    }

    /** The test of the topic shown starts (again): its first question is shown. */
    void startTest()
    {
        NavigationState state = getNavigationState();
        // (a Next still on its way when the player was taken down finds no state)
        com.zenvinor.legacy.io.courseinterface.TopicState topic = state == null ? null : state.getCurrentItem();
        if( !TestSession.isTest( topic ) )
        {
            return;
        }
        test = new TestSession( topic, state.getLessonIndex(), state.getTopicIndex() );
        state.testState = test;
        reviewMode = false;
        state.setType( topic.getType() );
        if( state.moveTo( state.getLessonIndex(), state.getTopicIndex(), 0 ) )
        {
            showCurrentPage();
        }
    }

    /** The test ends: the last question's result is taken, the score recorded, the results shown. */
    void finishTest()
    {
        if( test == null || test.isFinished() )
        {
            return;
        }
        hideCurrentPage();
        test.finish();
        getNavigationState().setType( 0 );
        showTestSummary( 103 );
    }

    void release()
    {
        com.zenvinor.legacy.io.PageFactory.releasePages();
        com.zenvinor.legacy.io.TransitionPages.releaseStatusPage();
        closePopups();
        ActionRunner.stopAll();
        contentPanel.removeAll();
        if( instance == this )
        {
            instance = null;
        }
    }
}
