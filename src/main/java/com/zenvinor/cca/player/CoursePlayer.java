package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.MainPanel;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

import java.applet.Applet;
import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The CCA player: the running context of one course in the CCA applet. It owns the navigation
 * state, the player frame and the demo timer, and takes them down again.
 */
public class CoursePlayer extends PlayerContext
{
    /** How long the demo player runs before it stops. */
    static final long DEMO_PERIOD = 30L * 60L * 1000L;

    private final PlayerState playerState;
    private PlayerFrame frame;
    private Timer demoTimer;

    /** What the demo timer runs when the demo period is over. */
    final TimerTask demoExpiry = new TimerTask()
    {
        public void run()
        {
            EventQueue.invokeLater( new DemoExpiredTask( frame ) );
        }
    };
    private String courseFile;
    private String courseFolder;

    CoursePlayer( Applet applet )
    {
        super( applet );
        playerState = new PlayerState( this );
    }

    /**
     * Builds the player's window in the applet once the course is loaded: the header and the
     * bars read the course. The main panel is 006 MainPanel, or 006 MainPanel2 (the html
     * wrapper's, with its caption area and overlay toolbar) when the MAIN_PANEL2 setting is on.
     */
    void createFrame()
    {
        MainPanel mainPanel = com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "MAIN_PANEL2", false ) ? new com.zenvinor.cca.awt.MainPanel2() : new MainPanel();
        mainPanel.initialize( playerState );
        mainPanel.getNavPanel().setHighlighted( true );
        frame = new PlayerFrame( mainPanel );
        // the player's dialogs (error and message boxes) go over its window
        com.zenvinor.shared.util.UiGlobals.parentComponent = frame;
        applet.add( "Center", frame );
        applet.validate();
    }

    /**
     * Starts the demo timer, then posts the course load and the launch at the bookmarked page
     * (the start page when there is none).
     */
    void start( String courseFile, String folder, String bookmark )
    {
        this.courseFile = courseFile;
        this.courseFolder = folder;
        com.zenvinor.shared.util.PlatformUtil.offline = "file".equals( applet.getCodeBase().getProtocol() );
        demoTimer = new Timer( true );
        demoTimer.schedule( demoExpiry, DEMO_PERIOD );
        NavigationTarget target = new NavigationTarget( bookmark );
        new LoadHandler( playerState ).load( target );
        new RemoteControl().launch( target );
    }

    /** The player's size has changed: the applet lays the player's window out again at its next validate. */
    public void setLayoutDirty( boolean dirty )
    {
        if( dirty )
        {
            applet.invalidate();
        }
    }

    public String getCourseFile()
    {
        return courseFile;
    }

    /** The folder under output/ that holds the course's page files. */
    public String getCourseFolder()
    {
        return courseFolder;
    }

    /** The running CCA player (003 callers: CcaPlayer.getInstance()). */
    public static CoursePlayer getInstance()
    {
        return (CoursePlayer)PlayerContext.getInstance();
    }

    /** The topic on show: the course file holds one topic (its topicTitle, topicType ...), the course. */
    public static com.zenvinor.cca.io.courseinterface.Course getCurrentTopic()
    {
        return getInstance().getPlayerState().getCourse();
    }

    /** Whether a test topic may not be skipped (TEST_SKIP_RESTRICTED): its transition page has no skip button. */
    public static boolean isSkipRestricted()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "TEST_SKIP_RESTRICTED", false );
    }

    /** The navigation state (007 callers: getNavigationMgr(), as PageAwt's). */
    public PlayerState getNavigationMgr()
    {
        return getPlayerState();
    }

    /** The navigation state (003 callers: getSession()). */
    public PlayerState getSession()
    {
        return getPlayerState();
    }

    /** Whether the player runs in the utility window, whose hidden frame is UtilHiddenFrame (UTIL_MODE; audio items). */
    public boolean isUtilMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isSet( "UTIL_MODE" );
    }

    /** Whether the course is a passive-view (psv) course: its video pages may be shown at the larger size. */
    public boolean isPsvCourse()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "PSV_COURSE", false );
    }

    /**
     * The media formats that the host's players play, as the SUPPORTED_FORMATS setting lists them
     * (e.g. "MP3,AAC"); the media pages tell their wrapper whether it may play AAC.
     */
    public String getSupportedFormats()
    {
        String formats = com.zenvinor.shared.util.AppSettings.getInstance().get( "SUPPORTED_FORMATS" );
        return formats != null ? formats : "";
    }

    /** Whether the player runs in BI mode (the BI_MODE setting). */
    public boolean isBiMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isBiMode();
    }

    /** Whether the player runs in BC mode (the BC_MODE setting). */
    public boolean isBcMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isBcMode();
    }

    /** Whether the page's media is playing (set by the video pages when their audio starts and ends). */
    private boolean playing;

    public void setPlaying( boolean playing )
    {
        this.playing = playing;
    }

    public boolean isPlaying()
    {
        return playing;
    }

    /** The course session: the navigation state, which holds the loaded course. */
    public PlayerState getCourseSession()
    {
        return playerState;
    }

    // The question pages (002 AssessmentPage).

    private final com.zenvinor.cca.io.coursestats.CourseStatsRecorder courseStats = new com.zenvinor.cca.io.coursestats.CourseStatsRecorder();

    /** The same, typed (the test history that the score report shows). */
    public com.zenvinor.cca.io.coursestats.CourseStatsRecorder getCourseStatsRecorder()
    {
        return courseStats;
    }

    /** A course map entry was chosen: the player goes to the entry's page (the map is left). */
    public void handleMapAction( Object entry )
    {
        String pageId = entry instanceof com.zenvinor.cca.awt.cmap.CmapOwner ? ( (com.zenvinor.cca.awt.cmap.CmapOwner)entry ).getTargetPageId() : null;
        if( pageId != null )
        {
            getPlayerState().navigateTo( new com.zenvinor.cca.util.NavigationTarget( pageId ) );
        }
    }

    /** The loaded course's facts and scores (007 TestSummaryReport); null before a course is loaded. */
    public static com.zenvinor.cca.io.courseinterface.CourseInfo getCourse()
    {
        return getInstance() == null || getInstance().getPlayerState() == null || getInstance().getPlayerState().getCourse() == null
            ? null : getInstance().getPlayerState().getCourseInfo();
    }

    /**
     * Print Scores: the host page's printScores script prints the report. A sandboxed host (an
     * unsigned applet under javaws) does not let the applet make the script's javascript: url; the
     * host is then handed the score report page, whose script asks the applet for the report's html.
     */
    public void printScores()
    {
        try
        {
            super.printScores();
        }
        catch( SecurityException e )
        {
            showDocumentPath( com.zenvinor.shared.player.PlayerConstants.SCORES_PAGE, "_blank" );
        }
    }

    /** The score report's HTML (Print Scores): the learner's test scores by objective, dates and time. */
    public String getScoreReportHtml()
    {
        return new TestSummaryReport().buildReportHtml();
    }

    /** The learner's scores by objective, as the question pages record them. */
    public Object getCourseStats()
    {
        return courseStats;
    }

    /** Whether the page on show is a page of a test (pre or post test). */
    private boolean isTestPage()
    {
        return getPlayerState().isPretest() || getPlayerState().isPosttest();
    }

    /**
     * A question shows its feedback after an answer: outside a test, in a test with the setting
     * TEST_FEEDBACK (which a test's status sets to "show" or "hide"), and in a test in study mode.
     */
    public boolean canShowFeedback()
    {
        com.zenvinor.cca.io.course.CourseNavigator test = getPlayerState().getTestNavigator();
        return !isTestPage() || com.zenvinor.shared.util.AppSettings.getInstance().isTestFeedbackShown() || test != null && test.isStudyMode();
    }

    /** The test status index shows a question's score: once the test is over (summary mode), else with TEST_FEEDBACK. */
    /**
     * Whether the test status page shows its second instruction (how to open a question): during
     * the test, always; after it (test mode), where the questions' scores may be shown.
     */
    public boolean showsInstructions( boolean testMode )
    {
        return !testMode || canShowScore( testMode );
    }

    public boolean canShowScore( boolean summaryMode )
    {
        return summaryMode || com.zenvinor.shared.util.AppSettings.getInstance().isTestFeedbackShown();
    }

    /**
     * The test's status detail changed (TEST_STATUS_DETAIL, 003 CourseNavigator): the assessment
     * toolbar of a test page on show shows its Status button unless the detail is "hide".
     */
    public void updateStatusDisplay()
    {
        if( getPlayerState() != null && isTestPage() )
        {
            boolean shown = !"hide".equalsIgnoreCase( com.zenvinor.shared.util.AppSettings.getInstance().getProperty( "TEST_STATUS_DETAIL", "show" ) );
            getToolbarManager().getAssessmentToolbar().setStatusTestState( shown );
        }
    }

    /**
     * The test's feedback setting changed (TEST_FEEDBACK): a question on show whose feedback may no
     * longer be shown hides it; one that may shows it at its next answer.
     */
    public void updateFeedbackDisplay()
    {
        if( getPlayerState() != null && getPlayerState().getCurrentPage() instanceof com.zenvinor.cca.awt.container.templatePage.AssessmentPage && !canShowFeedback() )
        {
            java.awt.Component feedback = ( (com.zenvinor.cca.awt.container.templatePage.AssessmentPage)getPlayerState().getCurrentPage() ).getFeedbackComponent();
            if( feedback != null )
            {
                feedback.setVisible( false );
            }
        }
    }

    /** The learner has submitted the answer of the question on show: its attempt is scored and no new one has begun. */
    public boolean isAfterSubmit()
    {
        com.zenvinor.cca.awt.PageAwt page = getPlayerState() == null ? null : getPlayerState().getCurrentPage();
        return page instanceof com.zenvinor.cca.awt.container.templatePage.AssessmentPage && !( (com.zenvinor.cca.awt.container.templatePage.AssessmentPage)page ).isAnswerPending();
    }

    /** A question may be tried again: outside a test (setting ALLOW_RETRY, on unless set off). */
    public boolean canRetry()
    {
        return !isTestPage() && com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "ALLOW_RETRY", true );
    }

    public AssessmentTracker getAssessmentTracker()
    {
        return getPlayerState().getAssessmentTracker();
    }

    /** Goes on to the next page (a question of a test, once answered). */
    public void navigateNext()
    {
        getPlayerState().next();
    }

    public PlayerState getPlayerState()
    {
        return playerState;
    }

    public PlayerFrame getPlayerFrame()
    {
        return frame;
    }

    /** The main panel, which shows the current page (006 callers: getMainView()). */
    public MainPanel getMainView()
    {
        return frame.getMainPanel();
    }

    /** The player's lock task is the UI's (UiLockTask), made here on first use. */
    public com.zenvinor.shared.awt.FocusRequester requestFocus( Runnable task, boolean spinsOnUnlock )
    {
        return com.zenvinor.cca.awt.UiLockTask.lockUiSafe( task, spinsOnUnlock );
    }

    /**
     * Stops the demo timer and frees the player's resources; the frame is emptied.
     */
    public void tearDown( boolean restart, boolean notifyHost )
    {
        if( demoTimer != null )
        {
            demoTimer.cancel();
            demoTimer = null;
        }
        // the page changes' UI lock and loading indicator threads end first, while the
        // navigation bar that the lock unblocks is still there
        com.zenvinor.cca.awt.UiLockTask.unlockUi();
        com.zenvinor.shared.awt.FocusRequester.stopLockThread();
        com.zenvinor.shared.awt.WorkInProgressIndicator.stopIndicatorThread();
        if( frame != null )
        {
            frame.getMainPanel().dispose();
            frame.removeAll();
            applet.remove( frame );
        }
        playerState.release();
        if( toolbarManager != null )
        {
            toolbarManager.release();
            toolbarManager = null;
        }
        Shutdown.freeResources( this );
        // what the player made statically goes too, so that a second start in the VM begins afresh
        com.zenvinor.cca.awt.NavigationBar.resetInstance();
        com.zenvinor.cca.awt.item.ShortcutItemAwt.freeAllItems();
        // the frame is gone: the host's destroy() after the user's exit has nothing left to take down
        frame = null;
    }

    // Navigation bar.

    /** The window of the course: its current page, navigation options, overlay, help button. */
    public PlayerFrame getCourseFrame()
    {
        return frame;
    }

    /** The frame also steers what the bars hand over: focus, the page area, button actions. */
    public PlayerFrame getController()
    {
        return frame;
    }

    /**
     * The controller of the content toolbar (the bar of a page's own buttons above the
     * content). Until a page hands it its bars it holds none, and it is neither shown nor enabled.
     */
    private final com.zenvinor.shared.awt.AwtController toolbar = new com.zenvinor.shared.awt.AwtController();

    public com.zenvinor.shared.awt.AwtController getToolbar()
    {
        return toolbar;
    }

    /** The page's media player: the player, which knows whether the page's audio is playing. */
    public boolean isAudioDurationInProgress()
    {
        return isPlaying();
    }

    public boolean getAudioDurationInProgress()
    {
        return isPlaying();
    }

    /** Whether the player can keep the buttons in step with the page's audio (AUDIO_SYNC_AVAILABLE). */
    public static boolean isAudioSyncAvailable()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "AUDIO_SYNC_AVAILABLE", false );
    }

    /** The audio settings: the settings table. */
    public static com.zenvinor.shared.util.AppSettings getAudioSettings()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance();
    }

    // Html pages.

    private final com.zenvinor.shared.awt.ComponentHost componentHost = new com.zenvinor.shared.awt.ComponentHost();

    /** The host of the html content's toolbar and simulation. */
    public com.zenvinor.shared.awt.ComponentHost getComponentHost()
    {
        return componentHost;
    }

    /** The folder of the player's flash and audio files, for pages whose files are not in a course folder. */
    public String getFlashFolder()
    {
        return getBaseUrl().toString() + "assets/flash/";
    }

    /** Whether the course is shown in passive view (a psv course). */
    public boolean isPassiveView()
    {
        return isPsvCourse();
    }

    /** The panel that holds the bars, the content toolbar and the page: the main panel. */
    public MainPanel getNavigationContainer()
    {
        return getMainView();
    }

    // Navigation bar right panel.

    /** The player's script bridges (the host page's holders of the html pages' audio ...). */
    private final BridgeManager bridgeManager = new BridgeManager();

    public BridgeManager getBridgeManager()
    {
        return bridgeManager;
    }

    /** The manager of the content toolbars (main, standard and overlay toolbar); made on first use. */
    private com.zenvinor.cca.awt.ContentToolbarManager toolbarManager;

    public synchronized com.zenvinor.cca.awt.ContentToolbarManager getToolbarManager()
    {
        if( toolbarManager == null )
        {
            toolbarManager = new com.zenvinor.cca.awt.ContentToolbarManager();
        }
        return toolbarManager;
    }

    /** The maker of the toolbar card panel's cards: the content toolbar manager (007 callers' name). */
    public com.zenvinor.shared.awt.ToolbarFactory getToolbarFactory()
    {
        return getToolbarManager();
    }

    /**
     * Whether the course uses the alternate layout: the ALT_LAYOUT setting, which the course info
     * also reads; asked when the bars are built, before the course is loaded.
     */
    public boolean usesAltLayout()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "ALT_LAYOUT", false );
    }

    /** Whether the course has video to show: one of its learning points has video. */
    public boolean isVideoAvailable()
    {
        com.zenvinor.cca.io.courseinterface.LearningPoint[] points = playerState.getCourse().getLearningPoints();
        for( int i = 0; points != null && i < points.length; i++ )
        {
            if( points[i].hasVideo() )
            {
                return true;
            }
        }
        return false;
    }

    /** The page shown before the current one. */
    public com.zenvinor.cca.awt.PageAwt getPreviousPage()
    {
        return playerState.getPreviousPage();
    }

    /** How the assessment toolbar offers the test's status: in mode 2 its Status button shows during a test (ASSESSMENT_MODE). */
    public int getAssessmentMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getInt( "ASSESSMENT_MODE", 0 );
    }

    /** Whether the test has a status view (the assessment toolbar's Status button: ASSESSMENT_MODE 2). */
    public boolean isTestStatusEnabled()
    {
        return getAssessmentMode() == 2;
    }

    /** The test summary refreshes its rows' status from the test's status (TEST_STATUS_REFRESH). */
    public static boolean isStatusRefreshEnabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "TEST_STATUS_REFRESH", false );
    }

    /** Whether the test's count of right answers may show (the test is over, or its feedback shows; 007 ScoreSummaryPanel). */
    public boolean isScoreVisible( boolean questionsAnswered )
    {
        return canShowScore( playerState.isSummaryMode() );
    }

    // The resources panel (E2): the list of the course's resources (002 ResourcesContainer) that
    // the navigation bar's Resources button (ToggleResourcesButtonItem, 007 ToggleResourcesAction)
    // opens in the caption area over the page, and its entries (002 ResourceListItem).

    private com.zenvinor.cca.awt.container.ResourcesContainer resources;
    private boolean resourcesShown;
    private com.zenvinor.cca.awt.item.ToggleResourcesButtonItem resourcesButton;

    /** The bar's Resources button that opened the list, which follows it (checked while it is open). */
    public void setResourcesButton( com.zenvinor.cca.awt.item.ToggleResourcesButtonItem button )
    {
        resourcesButton = button;
    }

    public boolean isResourcesShown()
    {
        return resourcesShown;
    }

    /** The resources list, made the first time it opens; null before. */
    public com.zenvinor.cca.awt.container.ResourcesContainer getResourcesContainer()
    {
        return resources;
    }

    /** The course state (the course and the state of the page on show): the navigation state. */
    public PlayerState getCourseState()
    {
        return playerState;
    }

    public com.zenvinor.cca.awt.PageAwt getCurrentPage()
    {
        return playerState.getCurrentPage();
    }

    /** The course's documents are in its output folder (output/<folder>/). */
    public String getCourseFolderPath()
    {
        return "output/" + courseFolder + "/";
    }

    /** Opens the resources list over the page, or closes it when it is open. */
    public void toggleResources()
    {
        if( resourcesShown )
        {
            closeResourceList();
        }
        else
        {
            openResourceList();
        }
    }

    /**
     * Opens the list in the caption area (in place of the page's captions), with the entries that
     * the course and its state allow, and gives it the focus.
     */
    void openResourceList()
    {
        if( resources == null )
        {
            com.zenvinor.cca.io.course.LayoutBuilder data = new com.zenvinor.cca.io.course.LayoutBuilder();
            data.setAttribute( "id", "ResourcesContainer" );
            data.setAttribute( "style", "ResourcesContainer" );
            // the container builds the items of a container with a topic path, and tells them the
            // page they stand on (ContainerAwt.loadPageItems): the list stands on no page
            data.setAttribute( "topicPath", getBaseUrl().toString() + getCourseFolderPath() );
            data.setAttribute( "parentPageId", "ResourcesContainer" );
            resources = new com.zenvinor.cca.awt.container.ResourcesContainer();
            resources.init( data );
        }
        resources.setToggleResourcesButton( resourcesButton );
        resources.updateVisibility();
        resourcesShown = true;
        getMainView().setContainer( null );
        getMainView().setContainer( resources );
        resources.requestFocus();
    }

    /** Closes the list: the page's captions come back if the learner shows them, and the bar's button goes off. */
    public void closeResourceList()
    {
        if( !resourcesShown )
        {
            return;
        }
        resourcesShown = false;
        com.zenvinor.cca.awt.PageAwt page = getCurrentPage();
        setCaptionsEnabled( page != null && page.hasCaptions() && com.zenvinor.cca.awt.AppState.getInstance().isCaptionsShown() );
        if( resourcesButton != null )
        {
            resourcesButton.refreshState( false );
        }
    }

    /**
     * The page's captions in the caption area, unless the resources list is there: shown when
     * enabled and the page has captions, else the area is cleared.
     */
    public void setCaptionsEnabled( boolean enabled )
    {
        if( resourcesShown )
        {
            return;
        }
        com.zenvinor.cca.awt.PageAwt page = getCurrentPage();
        getMainView().setContainer( null );
        if( enabled && page != null && page.hasCaptions() )
        {
            getMainView().setContainer( page.getCaptionContainer() );
        }
    }

    /** Same as setCaptionsEnabled. */
    public void showCaptions( boolean show )
    {
        setCaptionsEnabled( show );
    }

    /** Same as setCaptionsEnabled. */
    public void setCaptionPanelVisible( boolean visible )
    {
        setCaptionsEnabled( visible );
    }

    /** Lays the player's window out again and redraws it (a panel over the page opened or closed). */
    public void refreshDisplay()
    {
        if( frame != null )
        {
            frame.updateLayout();
            frame.repaint();
        }
    }

    /** Whether the page's media plays as Flash (a swf course's media, SWF_MODE). */
    public boolean isPlayingSwf()
    {
        return isPlaying() && com.zenvinor.shared.util.AppSettings.getInstance().isSwfMode();
    }

    /** Whether the course's index is hidden (INDEX_HIDDEN). */
    public boolean isIndexHidden()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().isIndexHidden();
    }

    /** Whether the course's index shows but cannot be opened (INDEX_DISABLED). */
    public boolean isIndexDisabled()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "INDEX_DISABLED", false );
    }

    /**
     * The course's index: its page (007 CourseIndexPage, made by the special-page factory) shows
     * the course's index document (INDEX_FILE under output/html/) in the page wrapper; Back
     * returns to the course page.
     */
    public void showIndex()
    {
        playerState.showSpecialPage( com.zenvinor.cca.util.PageInfo.INDEX );
    }

    /**
     * Opens the reflective report: the host shows its report page (assets/reflectresults.htm) in a
     * new window, whose script asks the applet for the report's html (CCAPlayer.getReflectiveReportText).
     */
    public void showReflectiveReport()
    {
        showDocumentPath( com.zenvinor.shared.player.PlayerConstants.REFLECT_RESULTS_PAGE, "_blank" );
    }

    /** The About box of the list: the player's and the course's version and the learner's place (007 VersionInfo). */
    public void showInstructions()
    {
        com.zenvinor.cca.player.VersionInfo.showVersionInfo( playerState.getCourse().getCourseInfo(), frame );
    }
}
