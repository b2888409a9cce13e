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
        return currentIndex + 1 < pages.size();
    }

    public boolean hasPrevious()
    {
        return currentIndex > 0;
    }

    /** Goes to the next page, unless the page on show keeps the player on it. */
    public void next()
    {
        if( hasNext() && ( currentPage == null || currentPage.next() ) )
        {
            loadType = 0;
            showPage( currentIndex + 1 );
        }
    }

    /** Goes to the previous page, unless the page on show keeps the player on it. */
    public void previous()
    {
        if( hasPrevious() && ( currentPage == null || currentPage.previous() ) )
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
    private void showPage( final int index )
    {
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
                    java.awt.EventQueue.invokeLater( new Runnable()
                    {
                        public void run()
                        {
                            com.zenvinor.shared.awt.ErrorDialog.showException( e );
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
        // the page is built first: a page that cannot be built leaves the player where it was
        PageAwt page = pageLoader.createPage( this, new NavigationTarget( getPageStub( index ).getId() ) );
        previousPage = old;
        currentIndex = index;
        currentPage = page;
        revisit = visitedPages.put( getPageStub( index ).getId(), Boolean.TRUE ) != null;
        // the course start page is the player's start state (80); a page's setup may set its own
        pageState.setState( page instanceof com.zenvinor.cca.awt.CourseStartPage ? PageState.COURSE_START : PageState.CONTENT );
        if( page.allowsBookmark() && com.zenvinor.shared.util.AppSettings.isBookmarkingEnabled() )
        {
            bookmark = getPageStub( index ).getId();
        }
        if( old != null )
        {
            old.finishPage( false );
        }
        player.getPlayerFrame().getMainPanel().setPage( currentPage );
        currentPage.setupPage( true );
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( currentPage, false );
        com.zenvinor.cca.util.CourseTiming.getInstance().pageStarted( currentPage );
    }

    /** The id of the last page shown that is kept as the bookmark (not the start page); null before one. */
    private String bookmark;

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
    public boolean isAudioDisabled()
    {
        return !com.zenvinor.shared.awt.BaseAudioController.isAudioOn()
            || com.zenvinor.shared.util.AppSettings.isAudioSuppressed();
    }

    /** Shows a page that is built already (a page's video page): the page starts afresh. */
    public void goToPage( PageAwt page )
    {
        showBuiltPage( page, true );
    }

    /** A page that is built already is on show again and goes on where it was (it is not reset). */
    public void beginPage( PageAwt page )
    {
        showBuiltPage( page, false );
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
        PageAwt old = currentPage;
        if( old != page )
        {
            previousPage = old;
            currentPage = page;
            if( old != null )
            {
                old.finishPage( false );
            }
            player.getPlayerFrame().getMainPanel().setPage( page );
        }
        page.setupPage( update );
        com.zenvinor.cca.awt.NavigationBar.getInstance().pageChanged( page, !update );
    }

    // Html pages (003 HtmlPage, SimDiaPageAwt).

    /** Whether the navigation is in use: a page of the course is on show. */
    public boolean isActive()
    {
        return currentPage != null;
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

    /** End Test: the test is over; the player goes on to the first page after the test's pages. */
    public void endTest()
    {
        int index = currentIndex;
        while( index < getPageCount() && isTestPage( index ) )
        {
            index++;
        }
        if( index != currentIndex && index < getPageCount() )
        {
            showPage( index );
        }
    }

    /** Retake Test: the test starts again at its first page (on or just before the page on show), shown afresh. */
    public void retakeTest()
    {
        int first = getTestStart();
        if( first >= 0 )
        {
            laterPages.clear();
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
        com.zenvinor.cca.awt.NavigationBar.getInstance().updateNavigation();
    }

    /** The first page of the test that the page on show belongs to (or, after a test, the one before); -1 when none. */
    private int getTestStart()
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
    private boolean isTestPage( int index )
    {
        if( index < 0 || index >= getPageCount() )
        {
            return false;
        }
        String category = pageLoader.createPage( this, new NavigationTarget( getPageStub( index ).getId() ) ).getCategory();
        return "pretest".equalsIgnoreCase( category ) || "posttest".equalsIgnoreCase( category );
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
