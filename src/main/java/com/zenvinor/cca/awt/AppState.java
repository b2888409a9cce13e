package com.zenvinor.cca.awt;

import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

/**
 * The state of the CCA player that lasts from page to page: whether the user shows the captions
 * of the pages' audio. The choice is the USER_CAPTIONS_ON setting, as the caption button of the
 * navigation bar keeps it.
 */
public class AppState
{
    private static AppState instance;

    public static synchronized AppState getInstance()
    {
        if( instance == null )
        {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isCaptionsShown()
    {
        return AppSettings.getInstance().getBoolean( "USER_CAPTIONS_ON", false );
    }

    /** Shows or hides the captions; the player's listeners are told of the CAPTIONS_ON change. */
    public void setCaptionsShown( boolean shown )
    {
        boolean old = isCaptionsShown();
        if( shown != old )
        {
            AppSettings.getInstance().put( "USER_CAPTIONS_ON", shown ? "true" : "false" );
            PlayerContext.getPlayer().firePropertyChange( "CAPTIONS_ON", old, shown );
        }
        // the page's captions come into the main panel's caption area or leave it, and the
        // navigation bar's caption button follows
        ( (com.zenvinor.cca.player.CoursePlayer)PlayerContext.getPlayer() ).setCaptionsEnabled( shown );
        if( NavigationBar.getInstance().getActiveComponent() instanceof NavBarAwt )
        {
            ( (NavBarAwt)NavigationBar.getInstance().getActiveComponent() ).setCaptionChecked( shown );
        }
    }

    /**
     * The page on show has changed what it shows (a skill try page took up a step again): the
     * navigation bar is told, as of a page that comes back (isResume), and brings its buttons up to date.
     */
    public void notifyPageChanged( PageAwt page, boolean isResume )
    {
        NavigationBar.getInstance().pageChanged( page, isResume );
    }

    /** What keeps the page to resume at (the navigation state: setLastVisitedPage, then commit). */
    public com.zenvinor.cca.player.PlayerState getBookmarkMgr()
    {
        return ( (com.zenvinor.cca.player.CoursePlayer)PlayerContext.getPlayer() ).getPlayerState();
    }

    /** Whether the captions are shown (the caption container's name for isCaptionsShown). */
    public boolean isCaptionsOn()
    {
        return isCaptionsShown();
    }

    /** The user opens or closes the caption panel (its close button): the captions are shown or not. */
    public void setPanelOpen( boolean open )
    {
        setCaptionsShown( open );
    }

    /** Keeps the learner's choice of auto advance (the auto-advance button) as the USER_AUTO_ADVANCE setting. */
    public void setAutoAdvance( boolean on )
    {
        AppSettings.getInstance().put( "USER_AUTO_ADVANCE", on ? "true" : "false" );
    }

    private final FeedbackPanel feedbackPanel = new FeedbackPanel();

    /** Where the screen reader finds the feedback of the question page on show. */
    public FeedbackPanel getFeedbackPanel()
    {
        return feedbackPanel;
    }

    /**
     * What draws the page on show again after its state changed (002 RolePlayPage): the page
     * itself when it plays a sequence of frames, else the navigation bar, which takes the
     * page's navigation state.
     */
    public FrameSequence getFrameSequence()
    {
        PageAwt page = getBookmarkMgr().getCurrentPage();
        if( page instanceof FrameSequence )
        {
            return (FrameSequence)page;
        }
        return new FrameSequence()
        {
            public int getCurrentIndex() { return 0; }

            public int getCurrentFrame() { return 0; }

            public void drawFrame( int frame ) { refresh(); }

            public void effectComplete( int index ) { }

            public boolean isFinished() { return true; }

            public void refresh()
            {
                if( NavigationBar.getInstance().getActiveComponent() != null )
                {
                    NavigationBar.getInstance().getActiveComponent().updateNavigation();
                }
            }
        };
    }

    private boolean changed;

    /** The learner's work has changed since the course's state was last kept (a branch choice recorded). */
    public void setChanged( boolean changed )
    {
        this.changed = changed;
    }

    public boolean isChanged()
    {
        return changed;
    }

    /** The bar's audio controls, refreshed when a page's audio state changes. */
    public FrameSequence getAudioPanel()
    {
        return getFrameSequence();
    }
}
