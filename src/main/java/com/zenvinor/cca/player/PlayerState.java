package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageLoader;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.LearningPoint;
import com.zenvinor.cca.io.xml.CourseXmlLoader;
import com.zenvinor.cca.util.NavigationTarget;

import java.util.Vector;

/**
 * The CCA player's navigation state: the loaded course, its pages in course order, and the page
 * on show. navigateTo, next and previous build the page through the page loader and show it in
 * the main panel.
 */
public class PlayerState
{
    private final CoursePlayer player;
    private Course course;
    private final Vector pages = new Vector();
    private int currentIndex = -1;
    private PageAwt currentPage;
    private PageLoader pageLoader;

    PlayerState( CoursePlayer player )
    {
        this.player = player;
    }

    /**
     * Reads the course file and lists its pages, learning point by learning point.
     */
    public void loadCourse( NavigationTarget target )
    {
        try
        {
            CourseXmlLoader loader = new CourseXmlLoader( player, player.getCourseFile() );
            Course loaded = new com.zenvinor.cca.io.course.CourseData();
            loaded.setFolderName( player.getCourseFolder() );
            loader.load( loaded, loaded );
            course = loaded;
            // the course's language picks the text painters' rules (TextPainter.create)
            com.zenvinor.shared.util.AppSettings.getInstance().put( "COURSE_LOCALE", loaded.getLanguage() == null ? "en" : loaded.getLanguage() );
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot load the course " + player.getCourseFile() + ": " + e );
        }
        pages.removeAllElements();
        LearningPoint[] points = course.getLearningPoints();
        for( int i = 0; i < points.length; i++ )
        {
            CourseItem[] stubs = points[i].getPageStubs();
            for( int j = 0; j < stubs.length; j++ )
            {
                pages.addElement( stubs[j] );
            }
        }
    }

    public Course getCourse()
    {
        return course;
    }

    /** The lesson of the loaded course: the folder its pages are in. Null before a course is loaded. */
    public String getLessonName()
    {
        return course == null ? null : course.getFolderName();
    }

    /** The topic of the loaded course: its title. Null before a course is loaded. */
    public String getTopicName()
    {
        return course == null ? null : course.getTopicTitle();
    }

    private com.zenvinor.shared.awt.ComponentHolder pageNavigation;

    /** The navigation bar whose Next and Previous buttons page through the course. */
    public com.zenvinor.shared.awt.ComponentHolder getPageNavigation()
    {
        return pageNavigation;
    }

    public void setPageNavigation( com.zenvinor.shared.awt.ComponentHolder pageNavigation )
    {
        this.pageNavigation = pageNavigation;
    }

    /** Sets up the player's window and the page loader that builds the pages of the loaded course. */
    public void preCreateContext()
    {
        if( pageLoader == null )
        {
            player.createFrame();
            pageLoader = PageFactory.create( course );
        }
    }

    public PageAwt getCurrentPage()
    {
        return currentPage;
    }

    /**
     * What keeps a dialogue's requests (the auto-advance button): the page on show, which holds
     * whether its dialog asked to hold auto advance (PageAwt.isAutoAdvanceEnabled).
     */
    public PageAwt getDialogManager()
    {
        return currentPage;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public int getPageCount()
    {
        return pages.size();
    }

    // The page location ("page x of y", 002 PageLocationItem).

    /** The place of the page on show among the course's pages, from 0 (-1 before the first). */
    public int getPageIndex()
    {
        return currentIndex;
    }

    /**
     * The letter of the sub page on show (0 'a', 1 'b' ...), or -1: the player shows the course's
     * pages one at a time, none of them a sub page of another.
     */
    public int getSubPage()
    {
        return -1;
    }

    /** Whether the page on show belongs to a role play (its category "roleplay"). */
    public boolean isRolePlay()
    {
        return currentPage != null && "roleplay".equalsIgnoreCase( currentPage.getCategory() );
    }

    /** Whether the page on show is a drill-down page (its category "drilldown"). */
    public boolean isDrilldown()
    {
        return currentPage != null && "drilldown".equalsIgnoreCase( currentPage.getCategory() );
    }

    /** Whether the course runs without the navigation bar's controls (NAVIGATION_DISABLED). */
    public boolean isNavigationHidden()
    {
        return com.zenvinor.shared.util.AppSettings.isNavigationDisabled();
    }

    public CourseItem getPageStub( int index )
    {
        return (CourseItem)pages.elementAt( index );
    }

    /**
     * Shows the page of the target: its page id, or the first page for the start target or an
     * id that is not in the course.
     */
    public void navigateTo( NavigationTarget target )
    {
        int index = 0;
        if( !target.isStart() )
        {
            for( int i = 0; i < pages.size(); i++ )
            {
                if( target.getPageId().equals( getPageStub( i ).getId() ) )
                {
                    index = i;
                }
            }
        }
        // the first page shown, when it is not the start page, is the one the course resumes at
        loadType = currentPage == null && !target.isStart() ? 1 : 0;
        showPage( index );
    }

    private int buttonMode;
    private boolean nextEnabled;
    private boolean backEnabled;

    /** The set of navigation buttons that the current page asks for (the page's own numbering). */
    public void setButtonMode( int buttonMode )
    {
        this.buttonMode = buttonMode;
    }

    public int getButtonMode()
    {
        return buttonMode;
    }

    /** Set by the page shown: whether its next and back buttons work. */
    public void setButtonsEnabled( boolean next, boolean back )
    {
        nextEnabled = next;
        backEnabled = back;
    }

    /** Whether Next works on the page shown (the html pages hold it back while their content plays). */
    public void setNextEnabled( boolean next )
    {
        nextEnabled = next;
    }

    private PageAwt previousPage;

    /** The page shown before the current one; null before the second page. */
    public PageAwt getPreviousPage()
    {
        return previousPage;
    }

    public boolean isNextEnabled()
    {
        return nextEnabled;
    }

    public boolean isBackEnabled()
    {
        return backEnabled;
    }

    public boolean hasNext()
    {
        // after the course's last page comes its end page (a special page)
        return currentIndex + 1 < pages.size()
            || currentIndex + 1 == pages.size() && currentPage != null && !currentPage.isSpecialPage();
    }

    public boolean hasPrevious()
    {
        return currentIndex > 0;
    }

    /** Goes to the next page, unless the page on show keeps the player on it. */
    public void next()
    {
        if( currentPage instanceof com.zenvinor.cca.awt.EndPage )
        {
            endPageNext();
            return;
        }
        if( testActive && isTestPage( currentIndex ) )
        {
            // in a test, Next goes to its next question drawn, after the last to its result
            if( currentPage.next() )
            {
                loadType = 0;
                showTestLocation( testNavigator.next() );
            }
            return;
        }
        // Next on the test's results goes on after the test; on the last page of a tested objective's test it shows them
        if( currentPage != null && currentPage.isTestSummaryPage() && summaryMode )
        {
            if( currentPage.next() )
            {
                loadType = 0;
                if( hasNextPage() ) showPage( getTestEnd() ); else showSpecialPage( com.zenvinor.cca.util.PageInfo.END );
            }
            return;
        }
        if( currentPage != null && !currentPage.isSpecialPage() && getNavigationState().isObjectiveTest() && isTestPage( currentIndex ) && !isTestPage( currentIndex + 1 ) )
        {
            if( currentPage.next() )
            {
                showTestSummary();
            }
            return;
        }
        // before a tested objective's test its summary offers to take it (page type 83)
        if( currentPage != null && !currentPage.isSpecialPage() && currentIndex + 1 < getPageCount()
            && getNavigationState().isObjectivePage( getPageStub( currentIndex + 1 ).getId() ) && !isTestPage( currentIndex ) && isTestPage( currentIndex + 1 ) )
        {
            if( currentPage.next() )
            {
                summaryMode = false;
                showSpecialPage( "pretest".equalsIgnoreCase( getTestPage( currentIndex + 1 ).getCategory() ) ? com.zenvinor.cca.util.PageInfo.PRETEST_SUMMARY : com.zenvinor.cca.util.PageInfo.POSTTEST_SUMMARY );
            }
            return;
        }
        if( ( hasNext() || currentPage != null && currentPage.isDrilldownChild() ) && ( currentPage == null || currentPage.next() ) )
        {
            loadType = 0;
            if( currentIndex + 1 < pages.size() )
            {
                showPage( currentIndex + 1 );
            }
            else
            {
                showSpecialPage( com.zenvinor.cca.util.PageInfo.END );
            }
        }
    }

    // The player's special pages (cca.awt.PageManager): each made when the player asks for it.

    private com.zenvinor.cca.awt.PageManager pageManager;

    /** The course page under the special page on show (the page it was opened from), else the page on show. */
    public PageAwt getActivePage()
    {
        return currentPage != null && currentPage.isSpecialPage() ? previousPage : currentPage;
    }

    /** Same as setButtonsEnabled: Next and Back each on or off. */
    public void setNavEnabled( boolean next, boolean back )
    {
        setButtonsEnabled( next, back );
    }

    /** The course's title: its topic's title (a course file holds one topic). */
    public String getCourseTitle()
    {
        return getTopicName();
    }

    /** The course state: this navigation state, which holds the course (CoursePlayer.getCourseState). */
    public PlayerState getCourseState()
    {
        return this;
    }

    private com.zenvinor.cca.awt.OverlayPanel overlayPanel;

    /** The panel over the page (the resources list), whose Index entry the index page hides. */
    public com.zenvinor.cca.awt.OverlayPanel getOverlayPanel()
    {
        if( overlayPanel == null )
        {
            overlayPanel = new com.zenvinor.cca.awt.OverlayPanel( player );
        }
        return overlayPanel;
    }

    /** The keeper of the special pages (end, transition, course map, index, transcript ...). */
    public com.zenvinor.cca.awt.PageManager getPageManager()
    {
        if( pageManager == null )
        {
            pageManager = new com.zenvinor.cca.awt.PageManager();
        }
        return pageManager;
    }

    /**
     * Shows the special page of that kind (a PageInfo kind) in the course page's place; the
     * course page stays the current one, which Back returns to.
     */
    public void showSpecialPage( final int kind )
    {
        final com.zenvinor.cca.util.PageInfo info = new com.zenvinor.cca.util.PageInfo( kind, getCourse().getId() );
        info.setCourseEnd( kind == com.zenvinor.cca.util.PageInfo.END );
        info.setCourseComplete( kind == com.zenvinor.cca.util.PageInfo.END && player.isCourseComplete() );
        java.awt.EventQueue.invokeLater( new Runnable()
        {
            public void run()
            {
                PageAwt page = getPageManager().getPage( info );
                PageAwt old = currentPage;
                if( old != null && old != page && !( testActive && isTestCategory( old.getCategory() ) ) )
                {
                    old.updateScores();
                    // the test's summary: the test is over, its scores are the ones the summary shows
                    if( ( info.isPostTestSummary() || info.isPreTestSummary() ) && isTestCategory( old.getCategory() ) ) player.getCourseStatsRecorder().finishTest();
                }
                else if( old != null && old != page && ( info.isPostTestSummary() || info.isPreTestSummary() || kind == com.zenvinor.cca.util.PageInfo.END ) )
                {
                    // a test being taken is over: it is committed (its questions' scores, then its history)
                    endTestSession();
                }
                // the test's summary shows the scores just committed
                if( info.isPostTestSummary() || info.isPreTestSummary() ) page.prepare();
                pageState.setState( kind == com.zenvinor.cca.util.PageInfo.TEST_STATUS ? PageState.TEST_STATUS : PageState.CONTENT );
                showBuiltPage( page, true );
                page.start();
            }
        } );
    }

    /** Next on the course end page: back to the course's start (a completed course replayed), else the player closes. */
    private void endPageNext()
    {
        if( endAction == END_REPLAY )
        {
            navigateTo( new NavigationTarget( null ) );
        }
        else
        {
            com.zenvinor.cca.awt.PlayerExit.create().actionPerformed( null );
        }
    }

    /** Goes to the previous page, unless the page on show keeps the player on it. */
    public void previous()
    {
        if( currentPage != null && currentPage.isSpecialPage() )
        {
            // back from a special page to the course page it was opened from
            loadType = 0;
            showPage( currentIndex );
            return;
        }
        if( testActive && isTestPage( currentIndex ) )
        {
            // in a test, Back goes to its question before, before the first out of the test
            if( currentPage.previous() )
            {
                loadType = 0;
                showTestLocation( testNavigator.previous() );
            }
            return;
        }
        if( ( hasPrevious() || currentPage != null && currentPage.isDrilldownChild() ) && ( currentPage == null || currentPage.previous() ) )
        {
            loadType = 0;
            showPage( currentIndex - 1 );
        }
    }

    /**
     * Changes the page with the user's input locked: the navigation bar's input is
     * blocked and its loading indicator shown, then the UI lock task builds and shows the page on
     * the event thread and hides the indicator; when the task is done the lock unblocks the bar.
     */
    private void showPage( int target )
    {
        final int index = enterTest( target );
        com.zenvinor.cca.awt.NavigationBar bar = com.zenvinor.cca.awt.NavigationBar.getInstance();
        final com.zenvinor.cca.awt.AbstractPanelAwt navBar = bar.getActiveComponent();
        bar.getInputBlocker().block();
        navBar.showWorkIndicator();
        final Runnable change = new Runnable()
        {
            public void run()
            {
                try
                {
                    changePage( index );
                }
                catch( final RuntimeException e )
                {
                    // the page can't be built (its file is missing or broken): the player stays
                    // where it was, and the error dialog tells the user once the change is over
                    // (the installed reporter also writes it to the stats log)
                    java.awt.EventQueue.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                            com.zenvinor.shared.util.ErrorReporter.getInstance().report( e );
                        }
                    } );
                }
                finally
                {
                    navBar.hideWorkIndicator();
                    // the page is on show: its buttons are usable again at once
                    bar.enableInput();
                    // the bar gives the keyboard focus to the page's first item, else to its Next (or bookmark) button
                    ( (com.zenvinor.cca.awt.NavBarAwt)navBar ).attachContainer( currentPage );
                }
            }
        };
        com.zenvinor.cca.awt.UiLockTask.lockUi( new Runnable()
        {
            public void run()
            {
                try
                {
                    java.awt.EventQueue.invokeAndWait( change );
                }
                catch( java.lang.reflect.InvocationTargetException e )
                {
                    throw new IllegalStateException( "cannot show page " + index, e.getCause() );
                }
                catch( InterruptedException e )
                {
                    // the player is shutting down: the lock thread ends
                    Thread.currentThread().interrupt();
                }
            }
        } ).execute();
    }

    private void changePage( int index )
    {
        // the resources list over the page closes before the page changes
        player.closeResourceList();
        PageAwt old = currentPage;
        // a question of a test being taken keeps its answer when left: the test commits its score
        boolean keepAnswer = old != null && testActive && isTestCategory( old.getCategory() );
        // the page is built first: a page that cannot be built leaves the player where it was
        PageAwt page = pageLoader.createPage( this, new NavigationTarget( getPageStub( index ).getId() ) );
        // the page left records its score while it is still the page on show (its test)
        if( old != null && !keepAnswer )
        {
            old.updateScores();
        }
        // leaving the test's pages finishes the test: its scores become the ones the score report shows
        if( old != null && isTestCategory( old.getCategory() ) && !isTestCategory( page.getCategory() ) )
        {
            endTestSession();
            assessmentTracker.setRetryMode( false );
        }
        else if( !isTestCategory( old == null ? null : old.getCategory() ) && isTestCategory( page.getCategory() ) )
        {
            player.getCourseStatsRecorder().startTest();
            summaryMode = false;
        }
        previousPage = old;
        currentIndex = index;
        currentPage = page;
        revisit = visitedPages.put( getPageStub( index ).getId(), Boolean.TRUE ) != null;
        player.getCourseStatsRecorder().recordVisit( getPageStub( index ).getId(), getPageCount() );
        // the course start page is the player's start state (80); a page's setup may set its own
        pageState.setState( page instanceof com.zenvinor.cca.awt.CourseStartPage ? PageState.COURSE_START : PageState.CONTENT );
        if( page.allowsBookmark() && com.zenvinor.shared.util.AppSettings.isBookmarkingEnabled() )
        {
            bookmark = getPageStub( index ).getId();
        }
        if( old != null )
        {
            old.finishPage( keepAnswer );
        }
        player.getPlayerFrame().getMainPanel().setPage( currentPage );
        setUp( currentPage, true );
        currentPage.start();
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( currentPage, false );
        com.zenvinor.cca.util.CourseTiming.getInstance().pageStarted( currentPage );
    }

    /** The id of the last page shown that is kept as the bookmark (not the start page); null before one. */
    private String bookmark;

    // Drill-down pages (002 DrillDownPage): child pages shown in the course page's place.

    private String lastVisitedPage;

    /** The page to resume at, once committed (a drill-down page records itself as its children end). */
    public void setLastVisitedPage( String pageId, boolean subPage )
    {
        lastVisitedPage = pageId;
    }

    /** Keeps the page recorded by setLastVisitedPage as the bookmark. */
    public void commit()
    {
        if( lastVisitedPage != null && com.zenvinor.shared.util.AppSettings.isBookmarkingEnabled() )
        {
            bookmark = lastVisitedPage;
        }
    }

    /**
     * The drill-down page is back from its child pages: once it has put its items back (the
     * caller goes on to do so), it is on show again, as it was left.
     */
    public void updateLastVisitedPage( final PageAwt page )
    {
        java.awt.EventQueue.invokeLater( new Runnable()
        {
            public void run()
            {
                if( currentPage != page )
                {
                    beginPage( page );
                }
            }
        } );
    }

    /** Shows a child page (built by its parent); unFold: from its start, else as it was left. */
    public void gotoPage( PageAwt page, boolean unFold )
    {
        showBuiltPage( page, unFold );
    }

    /** Goes back to a page that is built already, as it was left (a question set's child page under review). */
    public void gotoPage( PageAwt page )
    {
        gotoPage( page, false );
    }

    /** Shows a child page of the page on show (003 AudioHotspotPage's next hotspot page): its pictures are loaded first. */
    public void displayChildPage( PageAwt page, boolean unFold )
    {
        getPageLoader().preparePage( unFold, page );
        gotoPage( page, unFold );
    }

    // The course end page (002 CourseEndPageAwt, made by cca.awt.PageManager after the last page).

    /** What Next does on the end page: END_REPLAY goes back to the course's start, END_EXIT leaves the player. */
    public static final int END_REPLAY = 2;
    public static final int END_EXIT = 4;
    private int endAction = END_EXIT;

    public void setEndAction( int endAction )
    {
        this.endAction = endAction;
    }

    /** The player's settings (the launch mode a challenge page reads). */
    public com.zenvinor.shared.util.AppSettings getPlayerSettings()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance();
    }

    /** Whether a completed course may be taken again from its end page (REPLAY_ALLOWED). */
    public boolean isReplayAllowed()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "REPLAY_ALLOWED", true );
    }

    /** Whether the topic on show is the course's last: a course file holds one topic. */
    public boolean isLastTopic()
    {
        return true;
    }

    /** Next and Back both work, or neither (a page holds them while its audio must play). */
    public void setNavEnabled( boolean enabled )
    {
        setButtonsEnabled( enabled, enabled );
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( currentPage, true );
    }

    // The role play page (002 RolePlayPage): its branch pages are built pages it jumps to.

    private final java.util.Vector pageHistory = new java.util.Vector();

    /** The history of the built pages jumped to (this navigation state keeps it). */
    public PlayerState getHistoryManager()
    {
        return this;
    }

    /** Records a built page jumped to (forward: the learner went on to it). */
    public void pushPage( boolean forward, PageAwt page )
    {
        pageHistory.addElement( page );
    }

    /** The last built page jumped to, or null. */
    public PageAwt getLastPushedPage()
    {
        return pageHistory.isEmpty() ? null : (PageAwt)pageHistory.lastElement();
    }

    /** Shows a built page (a branch page of the role play) from its start, and starts it (a branch page hands its html page to the host). */
    public void jumpToPage( PageAwt page )
    {
        goToPage( page );
        page.start();
    }

    /** Keeps the page as the bookmark (the page to resume at), when bookmarks are kept. */
    public void setBookmark( String pageId, boolean subPage )
    {
        if( pageId != null && com.zenvinor.shared.util.AppSettings.isBookmarkingEnabled() )
        {
            bookmark = pageId;
        }
    }

    /** Back is locked where the course has no page before this one. */
    public boolean isBackLocked()
    {
        return !hasPrevious();
    }

    /** Next is locked where the course has no page after this one. */
    public boolean isForwardLocked()
    {
        return !hasNext();
    }

    /** Next and Back work or not as the page says; the bar follows. */
    public void setButtons( boolean next, boolean back )
    {
        setButtonsEnabled( next, back );
        updateBarNavigation();
    }

    /** The navigation bar on show. */
    public java.awt.Component getNavigationPanel()
    {
        return (java.awt.Component)com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent();
    }

    /** Whether the learner may leave the page at loc before its audio is over: a page he has finished once. */
    public boolean isNavUnlocked( com.zenvinor.cca.util.LocationId loc )
    {
        return revisit && currentPage != null && loc != null && loc.equals( currentPage.getLocID() );
    }

    public com.zenvinor.cca.awt.ContentToolbarManager getToolbarMgr()
    {
        return player.getToolbarManager();
    }

    public PageFactory getPageLoader()
    {
        return (PageFactory)pageLoader;
    }

    /**
     * The page the learner left off at: the course start page's bookmark button goes back to it.
     * A launch at the applet's bookmark parameter shows that page, which sets it.
     */
    public String getBookmark()
    {
        return bookmark;
    }

    /** Frees the pages and the loader. */
    void release()
    {
        if( pageLoader != null )
        {
            pageLoader.releaseResources();
            pageLoader = null;
        }
        currentPage = null;
        currentIndex = -1;
    }

    // Navigation bar: what the bar's panels read of the navigation state.

    private final PageState pageState = new PageState( this );
    private boolean focusLocked;

    /** The kind of the page on show, as the navigation bar reads it. */
    public PageState getPageState()
    {
        return pageState;
    }

    /** Whether Next leads somewhere: the course has a page after this one and the page allows it. */
    public boolean canGoNext()
    {
        return hasNext() && nextEnabled;
    }

    /** Whether the bar hides the page location ("page x of y") of content pages (HIDE_PAGE_LOCATION). */
    public boolean isPageLocationHidden()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "HIDE_PAGE_LOCATION", false );
    }

    /** The window the course is shown in. */
    public PlayerFrame getPlayerFrame()
    {
        return player.getPlayerFrame();
    }

    /** The player's navigation settings (the window's NavOptions: the NAV_MODE setting, as getMode). */
    public NavOptions getModeSettings()
    {
        return getPlayerFrame().getNavOptions();
    }

    /** While the focus is locked (a dialog or a page transition holds it), the bars do not move it. */
    public boolean isFocusLocked()
    {
        return focusLocked;
    }

    public void setFocusLocked( boolean focusLocked )
    {
        this.focusLocked = focusLocked;
    }

    /** The panel the page on show has over its content (FocusOverrideListener). */
    private final Overlay overlay = new Overlay();

    public Overlay getOverlayManager()
    {
        return overlay;
    }

    /**
     * The main panel's caption area, which shows the html pages' captions and pop-ups over the
     * content: it is the panel the bars send the focus into while it is shown.
     */
    public void addCaptionArea( java.awt.Container area )
    {
        overlay.setOverlay( area );
    }

    /** The player's window, which moves the focus between the page and its bars. */
    public PlayerFrame getNavigation()
    {
        return player.getPlayerFrame();
    }

    // Navigation bar right panel.

    /** How the page on show was reached: 1 the course was resumed at it (launched at a bookmark), 0 otherwise. */
    private int loadType;

    public int getLoadType()
    {
        return loadType;
    }

    /** The page on show (the right panel's name for getCurrentPage). */
    public PageAwt getPage()
    {
        return currentPage;
    }

    /** The text notes of the page on show (its notesText attribute), which the caption window shows; null when it has none. */
    public String getNotesText()
    {
        return currentPage == null || currentPage.getPageAttributes() == null ? null
            : currentPage.getPageAttributes().getOptionalString( "notesText" );
    }

    /** The folder of the lesson's files: output/<folder>/ under the player's base. */
    public String getLessonDir()
    {
        String base = player.getBaseUrl().toString();
        return base + ( base.endsWith( "/" ) ? "" : "/" ) + "output/" + course.getFolderName() + "/";
    }

    /** The time of the user's last action on the toolbar (0 before the first). */
    private long lastToolbarAction;

    /** The user used a button of the toolbar: the session notes the time (the user is active). */
    public void onToolbarAction()
    {
        lastToolbarAction = System.currentTimeMillis();
    }

    /** The page's media player (the player). */
    public CoursePlayer getMediaPlayer()
    {
        return player;
    }


    // Pages built already, and the flags of the page on show (sim dialog and template video pages).

    private final java.util.Hashtable visitedPages = new java.util.Hashtable();

    /** The course's pages shown so far (each once). */
    public int getVisitedPageCount()
    {
        return player.getCourseStatsRecorder().getVisitedCount();
    }
    private boolean revisit;
    private boolean replayEnabled;

    // The caption container of a sim dialog page (SimDiaContainer, DialogContainer).

    /** The running player's navigation state. */
    public static PlayerState getInstance()
    {
        return ( (CoursePlayer)com.zenvinor.shared.player.PlayerContext.getPlayer() ).getPlayerState();
    }

    /** The course is opened in its authoring tool (AUTHORING_MODE): dialogs are built one caption at a time, without chaining. */
    public boolean isAuthoringMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "AUTHORING_MODE", false );
    }

    /** The course is opened for preview (PREVIEW_MODE). */
    public boolean isPreviewMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "PREVIEW_MODE", false );
    }

    /** Whether the page on show belongs to the pre test (its category "pretest"). */
    public boolean isPretest()
    {
        return currentPage != null && "pretest".equalsIgnoreCase( currentPage.getCategory() );
    }

    /** Whether the page on show belongs to the post test (its category "posttest"). */
    public boolean isPosttest()
    {
        return currentPage != null && "posttest".equalsIgnoreCase( currentPage.getCategory() );
    }

    /** Whether the page on show was shown before in this session. */
    public boolean isRevisit()
    {
        return revisit;
    }

    /** Whether the page's content may be played again (Replay). */
    public void setReplayEnabled( boolean enabled )
    {
        replayEnabled = enabled;
    }

    public boolean isReplayEnabled()
    {
        return replayEnabled;
    }

    /** The page's questions wait for an answer: Next waits too. */
    public void setQuestionsPending( boolean pending )
    {
        if( pending )
        {
            nextEnabled = false;
        }
    }

    private final FocusController focusController = new FocusController();

    /** The holder of the modal container (the settings dialog while it is open). */
    public FocusController getFocusController()
    {
        return focusController;
    }

    /** Shows the current page's captions in the area under the page, or takes the area's caption away. */
    public void setCaptionsVisible( boolean visible )
    {
        if( visible && currentPage != null && currentPage.hasCaptions() )
        {
            player.getMainView().setContainer( currentPage.getCaptionContainer() );
        }
        else if( !visible )
        {
            player.getMainView().clearContent();
        }
    }

    /** The player of the page audio: the navigation bar's audio controller. */
    public com.zenvinor.cca.awt.NavigationAudioController getAudioPlayer()
    {
        return com.zenvinor.cca.awt.NavigationAudioController.getInstance();
    }

    /** Whether the audio is switched off (by the user, or altogether by the settings). */
    // Branch pages (002 BranchPage): built pages a case study or role play leads to, driven by
    // their html page (the choice comes back through the page's setParameters and its next()).

    private final NavigationRequest request = new NavigationRequest( this );
    private final BranchManager branchMgr = new BranchManager( this );

    /** The navigation request the page on show was reached by. */
    public NavigationRequest getRequest()
    {
        return request;
    }

    public BranchManager getBranchMgr()
    {
        return branchMgr;
    }

    /** Goes on to a branch page (from its start); the history keeps it. */
    public void navigateForward( PageAwt page )
    {
        pushPage( true, page );
        jumpToPage( page );
    }

    /** Goes back to a page shown before (a branch's parent page), as it was left. */
    public void navigateBack( PageAwt page )
    {
        pushPage( false, page );
        beginPage( page );
    }

    /** Goes on with the navigation the page held: to the next page of the course, or stays. */
    public void continueNavigation( boolean stay )
    {
        if( !stay && currentIndex + 1 < pages.size() )
        {
            loadType = 0;
            showPage( currentIndex + 1 );
        }
    }

    /**
     * The default navigation waits while the page on show refreshes (a role play's Continue); once
     * the page allows it (refreshing cleared) the held navigation goes on to the next page.
     */
    public void setRefreshing( boolean refreshing )
    {
        if( !refreshing )
        {
            continueNavigation( false );
        }
    }

    /** Next and Back work as the page says (a branch page: only in a test); the bar follows. */
    public void enableNavButtons( boolean next, boolean back )
    {
        setButtons( next, back );
    }

    /** The bar's buttons for the page (its own numbering: a branch page gives 4 when scored, else 2). */
    public void setNavMode( int mode )
    {
        setButtonMode( mode );
    }

    /** The built pages the player knows by id (getPageList().addPage = register). */
    public PlayerState getPageList()
    {
        return this;
    }

    public void addPage( PageAwt page )
    {
        register( page );
    }

    public boolean isAudioEnabled()
    {
        return !isAudioDisabled();
    }

    /** Feedback follows a choice (setting FEEDBACK_DISABLED off). */
    public boolean isFeedbackEnabled()
    {
        return !com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "FEEDBACK_DISABLED", false );
    }

    /** The host of the content toolbar under the page. */
    public com.zenvinor.shared.awt.ComponentHost getToolbarHost()
    {
        return player.getComponentHost();
    }

    public PlayerState getMainFrame()
    {
        return this;
    }

    /** The content toolbar's place, which an html page hides when it has no toolbar. */
    public com.zenvinor.cca.awt.TopToolbar getTopToolbar()
    {
        return new com.zenvinor.cca.awt.TopToolbar( player.getMainView() );
    }

    public boolean isAudioDisabled()
    {
        return !com.zenvinor.shared.awt.BaseAudioController.isAudioOn()
            || com.zenvinor.shared.util.AppSettings.isAudioSuppressed();
    }

    // The question pages (002 AssessmentPage): their test, navigation states and child pages.

    private final AssessmentTracker assessmentTracker = new AssessmentTracker( this );
    private final java.util.Hashtable registeredPages = new java.util.Hashtable();

    /** The running player's navigation state (getInstance). */
    public static PlayerState current()
    {
        return getInstance();
    }

    public AssessmentTracker getAssessmentTracker()
    {
        return assessmentTracker;
    }

    /** Whether a question shows its feedback as soon as it is answered (setting IMMEDIATE_FEEDBACK, on unless set off). */
    public boolean showsImmediateFeedback()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "IMMEDIATE_FEEDBACK", true );
    }

    /** The course's settings (the player's settings table). */
    public com.zenvinor.shared.util.AppSettings getCourseSettings()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance();
    }

    /** The pages built outside the course's list (child pages of a page) register here by id. */
    public PlayerState getPageRegistry()
    {
        return this;
    }

    public void register( PageAwt page )
    {
        if( page.getID() != null )
        {
            registeredPages.put( page.getID(), page );
        }
    }

    /** A registered child page by id, or null. */
    public PageAwt getRegisteredPage( String id )
    {
        return id == null ? null : (PageAwt)registeredPages.get( id );
    }

    /** The player's content toolbars (the assessment toolbar among them). */
    public com.zenvinor.cca.awt.ContentToolbarManager getToolbarManager()
    {
        return player.getToolbarManager();
    }

    /** The panel that holds the toolbar under the page (the content toolbar manager's card panel). */
    public com.zenvinor.cca.awt.yc getToolbarHolder()
    {
        return getToolbarManager().getManager();
    }

    public boolean isAtFirstPage()
    {
        return !hasPrevious();
    }

    public boolean isAtLastPage()
    {
        return !hasNext();
    }

    /** With the override on, Next and Back work whatever the page's state (a question seen again in review). */
    public void setButtonOverride( boolean next, boolean back )
    {
        if( next || back )
        {
            setButtonsEnabled( next && hasNext(), back && hasPrevious() );
        }
    }

    /** Next and Back work (as the course allows) or not at all. */
    public void setNavigationEnabled( boolean enabled )
    {
        setButtonsEnabled( enabled && hasNext(), enabled && hasPrevious() );
        updateBarNavigation();
    }

    /** The navigation bar on show takes the page's navigation state (on the event thread: an answer's task changes it). */
    private void updateBarNavigation()
    {
        java.awt.EventQueue.invokeLater( new Runnable()
        {
            public void run()
            {
                com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent().updateNavigation();
            }
        } );
    }

    /**
     * The navigation state of a question page: 2 while its question waits for an answer (Next
     * waits, Back works); 1 (seen in review), 3 (answered) and 4 (answered, Try Again offered):
     * Next and Back work as the course allows. The navigation bar follows at once (the page's
     * state changes while it is on show, after an answer).
     */
    public void setNavigationState( int navigationState )
    {
        setButtonsEnabled( navigationState != 2 && hasNext(), hasPrevious() );
        updateBarNavigation();
    }

    /** The name a sim-dialogue question page (002 SimDialogPage) uses for setNavigationState. */
    public void setNavState( int navigationState ) { setNavigationState( navigationState ); }

    /** Shows a page that is built already (a child page of the page on show); one shown before goes on as it was left (its answers kept). */
    public void showPage( PageAwt page )
    {
        showBuiltPage( page, !page.isPageSetup() );
    }

    /**
     * A test question opened from the test status index (007 assess/OpenQuestionTask): the course's
     * page of its id, so that the page is the current one again (Next and Back go on from it).
     */
    public void showPage( com.zenvinor.cca.awt.container.templatePage.db page )
    {
        for( int i = 0; i < getPageCount(); i++ )
        {
            if( getPageStub( i ).getId().equals( page.getID() ) )
            {
                loadType = 0;
                if( page.getAnswerState() == com.zenvinor.cca.awt.container.templatePage.db.ANSWER_LATER )
                {
                    // a question put off is opened to be answered now: it is set up afresh
                    ( (PageAwt)page ).setIsPageSetup( false );
                }
                if( currentPage != null && currentPage.isTestStatusPage() && previousPage != null )
                {
                    // the status page is no page of the course: the test goes on from the question under it
                    currentPage.finishPage( false );
                    currentPage = previousPage;
                }
                openedFromIndex = true;
                showPage( i );
                return;
            }
        }
        showPage( (PageAwt)page );
    }

    /** Goes back to a page that is built already (a case study from its question), as it was left. */
    public void navigateTo( PageAwt page )
    {
        returning = true;
        try
        {
            beginPage( page );
        }
        finally
        {
            returning = false;
        }
    }

    // Question sets and case studies (002 QuestionContainerPage).

    /** Raised while the player goes back to a container page from its child page. */
    private boolean returning;

    public boolean isReturning()
    {
        return returning;
    }

    /** The player is back on a page seen before (from a child page) whose audio then plays again. */
    public boolean isAudioComeback()
    {
        return returning && revisit && isReplayEnabled();
    }

    /** Whether the page on show has been set up (shown once). */
    public boolean isPageLoaded()
    {
        return currentPage != null && currentPage.isPageSetup();
    }

    /** Whether the page on show plays its video. */
    public boolean isMediaLoaded()
    {
        return currentPage != null && currentPage.videoMode;
    }

    /** Next and Back of a page that is not set up yet: as given, where the course has pages that way. */
    public void setToggleButtons( boolean next, boolean back )
    {
        setButtonsEnabled( next && hasNext(), back && hasPrevious() );
    }

    /** The question set's Return button: back to the child page last shown, as it was left. */
    public void navigate( PageAwt page )
    {
        if( page != null )
        {
            beginPage( page );
        }
    }

    /** The course's launch settings as the question pages read them (getLaunchType, getDeliveryMode, getContentMap). */
    public PlayerState getPageMap()
    {
        return this;
    }

    /** How the course was started: the setting LAUNCH_TYPE (0 when not set). */
    public int getLaunchType()
    {
        return intParameter( "LAUNCH_TYPE" );
    }

    /** How the course is delivered: the setting DELIVERY_MODE (0 when not set). */
    public int getDeliveryMode()
    {
        return intParameter( "DELIVERY_MODE" );
    }

    /** The content map of a course delivered in parts: this course format has none. */
    public PlayerState getContentMap()
    {
        return null;
    }

    public int getDeliveryType()
    {
        return getDeliveryMode();
    }

    public int getAudioState()
    {
        return com.zenvinor.shared.awt.BaseAudioController.isAudioOn() ? 1 : 0;
    }

    private int intParameter( String name )
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getInt( name, 0 );
    }

    /** The learner goes from a question to its case study (the parent page), which shows as it was left. */
    public void setParentPage( PageAwt parent, PageAwt child )
    {
        beginPage( parent );
    }

    /** Shows a page that is built already (a page's video page): the page starts afresh. */
    public void goToPage( PageAwt page )
    {
        showBuiltPage( page, true );
    }

    /** A page that is built already is on show again and goes on where it was (it is not reset). */
    public void beginPage( PageAwt page )
    {
        // a page shown again as it was (an answered test question returns without setup, which
        // begins it) is on show once it is begun: its setup's own return ends there
        if( beginning && page == currentPage )
        {
            return;
        }
        beginning = true;
        try
        {
            showBuiltPage( page, false );
        }
        finally
        {
            beginning = false;
        }
    }

    private boolean beginning;

    /**
     * The learner comes back from a page's child page (003 ChallengePage's solution pages): the
     * page is on show again as it was left, without being set up again, so it keeps its state
     * (the challenge shows its summary).
     */
    public void returnFrom( PageAwt page )
    {
        putOnShow( page );
        // the bar's buttons are the page's again
        page.setNavButtons();
        page.setToolbarButtons();
        page.applyTitle();
        page.setVisible( true );
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( page, true );
    }

    /** Shows the page again from its start (the user switched its video off). */
    public void reloadPage( PageAwt page )
    {
        showBuiltPage( page, true );
    }

    /** Shows the page again from its start, playing its video. */
    public void reloadVideoPage( PageAwt page )
    {
        page.videoMode = true;
        showBuiltPage( page, true );
    }

    private void showBuiltPage( PageAwt page, boolean update )
    {
        putOnShow( page );
        setUp( page, update );
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( page, !update );
    }

    /** Sets the page on show up: its items are put back first (with update), and it shows once its own setup is done. */
    private static void setUp( PageAwt page, boolean update )
    {
        page.prepareSetup( update );
        page.setupPage( update );
        page.afterSetup();
    }

    /** Makes the page the one on show in the main panel; the page that was on show is finished. */
    private void putOnShow( PageAwt page )
    {
        PageAwt old = currentPage;
        if( old != page )
        {
            previousPage = old;
            currentPage = page;
            if( old != null )
            {
                // a question set (case study) keeps its state while its child page shows
                old.finishPage( page.parentPage == old || isTestQuestion( old ) );
            }
            player.getPlayerFrame().getMainPanel().setPage( page );
        }
    }

    // Html pages (003 HtmlPage, SimDiaPageAwt).

    /** Whether the navigation is in use: a page of the course is on show. */
    public boolean isActive()
    {
        return currentPage != null;
    }

    /** The running player's course facts and scores (002 ScoreStatusListener's lesson scores). */
    public static com.zenvinor.cca.io.courseinterface.CourseInfo getCourseData()
    {
        return getInstance().getCourseInfo();
    }

    /** What the pages show about the course (title, duration, badge). */
    public com.zenvinor.cca.io.courseinterface.CourseInfo getCourseInfo()
    {
        return getCourse().getCourseInfo();
    }

    // The assessment toolbar (002 AssessmentToolbar): the node of the page on show, and the test
    // actions of the toolbar's buttons. A test is a run of pages of the category "pretest" or
    // "posttest" (isPretest, isPosttest).

    /** The node of the page on show, as the assessment toolbar reads it: its kind and test type. */
    public PageState getCurrentNode()
    {
        return pageState;
    }

    /** The ids of the test pages whose question the user put off (Answer Later). */
    private final java.util.Hashtable laterPages = new java.util.Hashtable();

    /** Take Test: the topic's test starts at its first page, the page after the one on show. */
    public void startTest()
    {
        next();
    }

    /** Answer Later: the page on show puts its question off, and the player goes on to the next page. */
    public void answerLater()
    {
        if( currentPage != null )
        {
            laterPages.put( getPageStub( currentIndex ).getId(), Boolean.TRUE );
            currentPage.answerLater();
        }
        next();
    }

    /** The test is over (End Test): the status index opens every question and shows its score. Retake clears it. */
    private boolean summaryMode;

    public boolean isSummaryMode()
    {
        return summaryMode;
    }

    /** Whether the test's page of that id was put off with Answer Later (and not taken up again since). */
    public boolean isAnswerLater( String pageId )
    {
        return pageId != null && laterPages.containsKey( pageId );
    }

    /** A test question not answered (not yet, or put off with Answer Later). */
    public boolean isUnanswered( com.zenvinor.cca.awt.container.templatePage.db page )
    {
        return page.getAnswerState() != com.zenvinor.cca.awt.container.templatePage.db.ANSWERED;
    }

    /** End Test: the test is over; the summary page of a tested objective's test shows its results, after another the player goes on to the first page after the test's pages. */
    public void endTest()
    {
        summaryMode = true;
        assessmentTracker.setRetryMode( false );
        if( getNavigationState().isObjectiveTest() )
        {
            showTestSummary();
            return;
        }
        // the first page after the test's pages, or the end page when they end the course (leaving them commits the test)
        if( isTestPage( currentIndex ) )
        {
            showPageAfterTest( currentIndex );
        }
    }

    /** Retake Test: the test starts again at its first page (on or just before the page on show), shown afresh. */
    public void retakeTest()
    {
        int first = getTestStart();
        if( first >= 0 )
        {
            laterPages.clear();
            summaryMode = false;
            // the test begins again with questions drawn afresh; the scores of the attempt left are not kept
            testActive = false;
            assessmentTracker.setRetryMode( true );
            // the test's pages are set up afresh (a page kept with its points would return as it was left)
            for( int i = first; isTestPage( i ); i++ )
            {
                pageLoader.createPage( this, new NavigationTarget( getPageStub( i ).getId() ) ).setIsPageSetup( false );
            }
            showPage( first );
        }
    }

    /** Take the incomplete parts: the first of the test's pages whose question was put off is shown again. */
    public void takeIncompleteParts()
    {
        for( int i = Math.max( getTestStart(), 0 ); i < getPageCount() && isTestPage( i ); i++ )
        {
            if( laterPages.remove( getPageStub( i ).getId() ) != null )
            {
                showPage( i );
                return;
            }
        }
    }

    /**
     * Status: the test's status view opens over the page on show (page state TEST_STATUS): the
     * navigation bar shows its close-status button, which closes the view again.
     */
    public void showTestStatus()
    {
        pageState.setState( PageState.TEST_STATUS );
        showSpecialPage( com.zenvinor.cca.util.PageInfo.TEST_STATUS );
        com.zenvinor.cca.awt.NavigationBar.getInstance().updateNavigation();
    }

    // The test's status page (007 assess/TestStatusPage: its header and question index) reads the test here.

    /** Closes the test's status page (the bar's close-status button): the page it was opened from shows again, as it was left. */
    public void closeTestStatus()
    {
        pageState.setState( PageState.CONTENT );
        if( currentPage != null && currentPage.isTestStatusPage() && previousPage != null )
        {
            // the question under it is on show again as it was (not set up again: its answer and state stay)
            returnFrom( previousPage );
        }
        com.zenvinor.cca.awt.NavigationBar.getInstance().updateNavigation();
    }

    /** The test's title: the title of the learning point that holds its pages, else the course's. */
    public String getTitle()
    {
        int first = Math.max( getTestStart(), 0 );
        LearningPoint[] points = getCourse().getLearningPoints();
        for( int i = 0; points != null && first < getPageCount() && i < points.length; i++ )
        {
            CourseItem[] stubs = points[i].getPageStubs();
            for( int j = 0; stubs != null && j < stubs.length; j++ )
            {
                if( stubs[j].getId().equals( getPageStub( first ).getId() ) )
                {
                    return points[i].getTitle();
                }
            }
        }
        return getCourseTitle();
    }

    /** The test's question pages, in the course's order (the test navigator's drawn ones while it runs). */
    public PageAwt[] getPages()
    {
        if( testNavigator != null )
        {
            return testNavigator.getPages( false );
        }
        Vector list = new Vector();
        for( int i = Math.max( getTestStart(), 0 ); i < getPageCount() && isTestPage( i ); i++ )
        {
            list.addElement( buildPage( getPageStub( i ).getId() ) );
        }
        PageAwt[] result = new PageAwt[list.size()];
        list.copyInto( result );
        return result;
    }

    /** The place among the test's pages of the question the status page was opened from. */
    public int getSelectedIndex()
    {
        PageAwt[] pages = getPages();
        PageAwt page = getActivePage();
        for( int i = 0; i < pages.length; i++ )
        {
            if( pages[i] == page )
            {
                return i;
            }
        }
        return 0;
    }

    /** Whether the test is taken as a test (over: its questions are answered or not, none put off). */
    public boolean isTestMode()
    {
        return summaryMode;
    }

    /** Whether the course is completed. */
    public boolean isCompleted()
    {
        return player.isCourseComplete();
    }

    /** What the test is for: the course page that it begins at. */
    public NavigationTarget getTarget()
    {
        int first = getTestStart();
        return new NavigationTarget( first < 0 ? null : getPageStub( first ).getId() ).setPretest( first >= 0 && "pretest".equalsIgnoreCase( buildPage( getPageStub( first ).getId() ).getCategory() ) );
    }

    /** The course is opened for review (REVIEW_MODE). */
    public boolean isReviewMode()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "REVIEW_MODE", false );
    }

    /** How focus moves on the page on show (2: within the page, the bar's buttons being off). */
    private int focusPolicy;

    public void setFocusPolicy( int policy )
    {
        focusPolicy = policy;
    }

    public int getFocusPolicy()
    {
        return focusPolicy;
    }

    private static boolean isTestCategory( String category )
    {
        return "pretest".equalsIgnoreCase( category ) || "posttest".equalsIgnoreCase( category );
    }

    // The test being taken (003 cca/io/course/CourseNavigator): a run of test pages whose pages
    // belong to tested objectives is a test. Showing one of its pages from outside it begins the
    // test: its questions are drawn from those objectives as the settings and the course file say
    // (percentage, maximum, order), and asked in turn by Next and Back; past the last one comes its
    // result. Leaving its pages commits its scores (each question's, once) and ends it.

    private com.zenvinor.cca.io.course.CourseNavigator testNavigator;
    private boolean testActive;
    private boolean openedFromIndex;

    /** The test being taken, or the last one taken (its result); null before a test. */
    public com.zenvinor.cca.io.course.CourseNavigator getTestNavigator()
    {
        return testNavigator;
    }

    /** Whether a test is being taken (begun and not yet committed). */
    public boolean isTestActive()
    {
        return testActive;
    }

    /** The course's page of that id (the page loader keeps the pages it builds). */
    PageAwt buildPage( String pageId )
    {
        return pageLoader.createPage( this, new NavigationTarget( pageId ) );
    }

    private int indexOfPage( String pageId )
    {
        for( int i = 0; i < pages.size(); i++ )
        {
            if( getPageStub( i ).getId().equals( pageId ) )
            {
                return i;
            }
        }
        return -1;
    }

    /** The page to show for the page at the index: the first question drawn when the index begins a test. */
    private int enterTest( int index )
    {
        try
        {
            return beginTest( index );
        }
        catch( RuntimeException e )
        {
            // a page that cannot be built is reported when the player tries to show it
            return index;
        }
    }

    private int beginTest( int index )
    {
        boolean review = openedFromIndex;
        openedFromIndex = false;
        if( testActive && isTestPage( index ) )
        {
            testNavigator.setCurrentLocation( new com.zenvinor.cca.util.LocationId( getPageStub( index ).getId() ) );
            return index;
        }
        if( testActive || !isTestPage( index ) )
        {
            return index;
        }
        // after a test (its summary), a question opened from its index is shown for review
        if( review && summaryMode && isTestQuestion( buildPage( getPageStub( index ).getId() ) ) )
        {
            return index;
        }
        int first = index;
        while( first > 0 && isTestPage( first - 1 ) )
        {
            first--;
        }
        int end = first;
        while( isTestPage( end ) )
        {
            end++;
        }
        // the tested objectives whose pages stand in the test's run of pages
        Vector sections = new Vector();
        com.zenvinor.cca.io.courseinterface.CourseSection[] all = course.getSections();
        for( int i = 0; all != null && i < all.length; i++ )
        {
            CourseItem[] stubs = all[i] == null || !all[i].isTested() ? new CourseItem[0] : all[i].getPageStubs();
            for( int j = 0; j < stubs.length; j++ )
            {
                int at = indexOfPage( stubs[j].getId() );
                if( at >= first && at < end )
                {
                    sections.addElement( all[i] );
                    break;
                }
            }
        }
        if( sections.isEmpty() )
        {
            return index;
        }
        PlayerHost host = new PlayerHost( this );
        com.zenvinor.cca.io.course.CourseNavigator test = new com.zenvinor.cca.io.course.CourseNavigator( host );
        com.zenvinor.cca.io.courseinterface.CourseSection[] drawn = new com.zenvinor.cca.io.courseinterface.CourseSection[sections.size()];
        sections.copyInto( drawn );
        test.setSections( drawn );
        boolean pretest = "pretest".equalsIgnoreCase( buildPage( getPageStub( first ).getId() ).getCategory() );
        // restart first: it makes the test's set of pages seen, which setLocation fills
        test.restart( false );
        test.setLocation( pretest ? com.zenvinor.cca.util.LocationFactory.coursePretest() : com.zenvinor.cca.util.LocationFactory.courseTest(), true );
        // the test's pages are its questions drawn, in their order, each set up afresh
        CourseItem[] items = test.getItems();
        for( int i = 0; i < items.length; i++ )
        {
            host.getPageCache().getPage( items[i].getLocation() ).setIsPageSetup( false );
        }
        com.zenvinor.cca.util.LocationId location = test.next();
        if( location == null || !location.isPageLocation() || location.isResultPage() )
        {
            return index;
        }
        testNavigator = test;
        testActive = true;
        test.resumeTimer();
        return indexOfPage( location.getPageId() );
    }

    /** A question of the test being taken or of the last one taken: it keeps its answer when left (its summary and status read it). */
    private boolean isTestQuestion( PageAwt page )
    {
        return testNavigator != null && java.util.Arrays.asList( testNavigator.getAllPages() ).contains( page );
    }

    /** Shows the test's location: a question's page; its result; its start (the page before the test). */
    private void showTestLocation( com.zenvinor.cca.util.LocationId location )
    {
        if( location == null )
        {
            return;
        }
        if( location.isResultPage() )
        {
            showTestResult();
        }
        else if( location.getKind() == com.zenvinor.cca.util.LocationId.TEST_START )
        {
            if( getTestStart() > 0 )
            {
                showPage( getTestStart() - 1 );
            }
            else
            {
                testNavigator.next();
            }
        }
        else
        {
            showPage( indexOfPage( location.getPageId() ) );
        }
    }

    /** Past the test's last question: the test's summary page (a tested objective's test), else the first page after the test's pages (leaving them commits the test). */
    private void showTestResult()
    {
        if( getNavigationState().isObjectiveTest() )
        {
            showTestSummary();
            return;
        }
        showPageAfterTest( currentIndex );
    }

    /** The first page from index on that is not the test's, or the end page when none is left. */
    private void showPageAfterTest( int index )
    {
        while( index < getPageCount() && isTestPage( index ) )
        {
            index++;
        }
        if( index < getPageCount() )
        {
            showPage( index );
        }
        else
        {
            showSpecialPage( com.zenvinor.cca.util.PageInfo.END );
        }
    }

    /** The test's pages are left: a test being taken is committed (its questions' scores, then the finished test's history). */
    private void endTestSession()
    {
        if( testActive )
        {
            testActive = false;
            testNavigator.commit();
        }
        else
        {
            player.getCourseStatsRecorder().finishTest();
        }
    }

    /** Where the learner is, as the score report reads it (007 TestSummaryReport). */
    public CourseContext getCourseContext()
    {
        return new CourseContext( this );
    }

    /** The same: the page the learner went to (getUserTarget). */
    public CourseContext getNavigator()
    {
        return getCourseContext();
    }

    /** The id of the page on show (null before the first). */
    public String getCurrentPageId()
    {
        return currentPage == null ? null : getPageStub( currentIndex ).getId();
    }

    /** The first page of the test that the page on show belongs to (or, after a test, the one before); -1 when none. */
    int getTestStart()
    {
        int index = isTestPage( currentIndex ) ? currentIndex : currentIndex - 1;
        if( !isTestPage( index ) )
        {
            return -1;
        }
        while( index > 0 && isTestPage( index - 1 ) )
        {
            index--;
        }
        return index;
    }

    /** Whether the course's page at the index is a test page (the page loader keeps the pages it builds). */
    boolean isTestPage( int index )
    {
        if( index < 0 || index >= getPageCount() )
        {
            return false;
        }
        String category = pageLoader.createPage( this, new NavigationTarget( getPageStub( index ).getId() ) ).getCategory();
        return "pretest".equalsIgnoreCase( category ) || "posttest".equalsIgnoreCase( category );
    }

    // The test's summary page (007 assess/TestSummaryPage; PageManager's testSummaryPage).

    private NavigationState navigationState;

    /** The test as its summary page reads it: before it (83) or over (84), its objectives and scores. */
    public NavigationState getNavigationState()
    {
        if( navigationState == null )
        {
            navigationState = new NavigationState( this );
        }
        return navigationState;
    }

    /** The same (the summary's score counts and the map read it as the lesson's state). */
    public NavigationState getLessonState()
    {
        return getNavigationState();
    }

    /**
     * The test is over: its summary page shows its results (the scores of its objectives: first,
     * best, current); Next on it goes on after the test, Retake takes it again.
     */
    public void showTestSummary()
    {
        summaryMode = true;
        assessmentTracker.setRetryMode( false );
        showSpecialPage( isPretest() ? com.zenvinor.cca.util.PageInfo.PRETEST_SUMMARY : com.zenvinor.cca.util.PageInfo.POSTTEST_SUMMARY );
    }

    /** The first page after the test that the page on show belongs to. */
    private int getTestEnd()
    {
        int index = Math.max( getTestStart(), 0 );
        while( index < getPageCount() && isTestPage( index ) )
        {
            index++;
        }
        return index;
    }

    /**
     * The summary's set of bar buttons: 1 the test is to begin (page state 83: Next begins it), 2
     * nothing follows (Next off), 3 Back and Next where there is a page.
     */
    public void setNavButtonMode( int mode )
    {
        pageState.setState( mode == 1 ? PageState.TEST_START : PageState.CONTENT );
        setButtonsEnabled( mode != 2 && ( hasNextPage() || mode == 1 ), hasPrevious() );
        com.zenvinor.cca.awt.NavigationBar.getInstance().updateNavigation();
    }

    /** Next and Back on or off (the summary page of a pretest keeps both off). */
    public void enableNavigation( boolean next, boolean back )
    {
        setButtonsEnabled( next, back );
    }

    /** The learner may skip the test from its summary (TEST_SKIPPABLE). */
    public boolean isSkipAllowed()
    {
        return getNavigationState().isTestSkippable();
    }

    /** Whether a page follows the test. */
    public boolean hasNextPage()
    {
        return getTestEnd() < getPageCount();
    }

    public boolean isCourseLocked()
    {
        return getNavigationState().isLocked();
    }

    /** Goes to the first page of the objective (an activity of the test) of that id. */
    public void gotoActivity( String id, boolean update )
    {
        com.zenvinor.cca.io.courseinterface.CourseActivity[] rows = getNavigationState().getSections()[0].getLessons();
        for( int i = 0; i < rows.length; i++ )
        {
            if( rows[i].getId().equals( id ) )
            {
                navigateTo( rows[i].getTarget() );
            }
        }
    }

    public void gotoTarget( NavigationTarget target, boolean update )
    {
        navigateTo( target );
    }

    /** The page the summary's Retake goes to: the test's first page (its course page number), 0 when there is no test to take again. */
    public int getPendingTarget()
    {
        return getTestStart() < 0 || getNavigationState().isRetakeDisabled() ? 0 : getTestStart() + 1;
    }

    public void goToPendingTarget()
    {
        retakeTest();
    }

    /** Skip Test (the summary before the test): the first page after the test. */
    public void skipTest()
    {
        showPageAfterTest( currentIndex + 1 );
    }

    /** The test's page at that index of the course (built and kept by the page loader). */
    PageAwt getTestPage( int index )
    {
        return pageLoader.createPage( this, new NavigationTarget( getPageStub( index ).getId() ) );
    }

    // The course state as the resources list reads it (002 ResourcesContainer, ResourceListItem).

    /**
     * The course's kind (COURSE_SUBTYPE): 0 a course, 1 a test without content (no index, about
     * or transcript), 2 a course with a test (its scores can be printed).
     */
    public int getSubType()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getInt( "COURSE_SUBTYPE", 0 );
    }

    /** The state of the page on show (PageState: 0 content, 80 course start, 83 test start ...). */
    public int getCourseStatus()
    {
        return pageState.getState();
    }

    /** Whether a course is loaded, whose files' places getMediaPaths gives. */
    public boolean hasMediaPaths()
    {
        return course != null;
    }

    /** The loaded course, which knows its files' places (output folder, transcript). */
    public Course getMediaPaths()
    {
        return course;
    }

    /** Whether the running player keeps the learner's course statistics. */
    public static boolean isStatsAvailable()
    {
        return com.zenvinor.shared.player.PlayerContext.getPlayer().getStats() instanceof com.zenvinor.cca.io.coursestats.StatsProvider;
    }

    /**
     * The learning points list on show (the panel of the bar's learning points button), which
     * its rows scroll to keep the focused row in view; null while the panel is closed.
     */
    public com.zenvinor.cca.awt.ScrollablePage getTopicPane()
    {
        DialogOwner owner = ( (com.zenvinor.cca.awt.NavBarAwt)com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent() ).getDialogOwner();
        if( owner == null )
        {
            return null;
        }
        final com.zenvinor.cca.awt.container.TitledContainerAwt list = (com.zenvinor.cca.awt.container.TitledContainerAwt)owner.getListContainer();
        return new com.zenvinor.cca.awt.ScrollablePage()
        {
            public void scrollTo( int start, int finish )
            {
                if( list.getScrollContainer() != null )
                {
                    list.getScrollContainer().scroll( start, finish - start );
                }
            }
        };
    }
}
