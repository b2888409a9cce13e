package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.MainPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * The player's window inside the host applet: it holds the main panel.
 */
public class PlayerFrame extends Panel
{
    private final MainPanel mainPanel;

    PlayerFrame( MainPanel mainPanel )
    {
        this.mainPanel = mainPanel;
        setLayout( new BorderLayout() );
        add( "Center", mainPanel );
    }

    public MainPanel getMainPanel()
    {
        return mainPanel;
    }

    static Component getComponent( PlayerFrame frame )
    {
        return frame;
    }

    // The course frame, as the navigation bar uses it.

    private final NavOptions navOptions = new NavOptions();
    private final com.zenvinor.cca.awt.ButtonBar buttonBar = new com.zenvinor.cca.awt.ButtonBar();

    /** Lays the window out again for its new size (the larger 10x7 size switched on or off). */
    public void updateLayout()
    {
        invalidate();
        validate();
    }

    public NavOptions getNavOptions()
    {
        return navOptions;
    }

    /** Same as getNavOptions (the answer items read them). */
    public NavOptions getOptions()
    {
        return navOptions;
    }

    /** The panel a page shows over the content, if any. */
    public Overlay getOverlay()
    {
        return getState().getOverlayManager();
    }

    /** The bar of a test page's buttons. */
    public com.zenvinor.cca.awt.ButtonBar getButtonBar()
    {
        return buttonBar;
    }

    /** The navigation bar, as the player's toolbar (007 assess/TestStatusPage shows it and its interact button). */
    public com.zenvinor.cca.awt.NavigationBar getToolbar()
    {
        return com.zenvinor.cca.awt.NavigationBar.getInstance();
    }

    public com.zenvinor.cca.awt.PageAwt getCurrentPage()
    {
        return mainPanel.getCurrentPage();
    }

    /** The header bar, which holds the help button. */
    public com.zenvinor.cca.awt.z getHelpButton()
    {
        return mainPanel.getNavPanel();
    }

    /** Gives the focus to the help button, the last item of the header bar. */
    public void focusHelpButton()
    {
        getHelpButton().focusLastItem();
    }

    /** The navigation state. */
    public PlayerState getState()
    {
        return ( (CoursePlayer)com.zenvinor.shared.player.PlayerContext.getPlayer() ).getPlayerState();
    }

    /** The page's embedded content: the page on show. */
    public com.zenvinor.cca.awt.PageAwt getFlashArea()
    {
        return getCurrentPage();
    }

    /** The area that shows the pages. */
    public com.zenvinor.cca.awt.container.y getContentArea()
    {
        return mainPanel.getContentArea();
    }

    /** A bar button has acted: the navigation bar takes the navigation state again. */
    public void handleAction()
    {
        com.zenvinor.cca.awt.NavigationBar.getInstance().updateNavigation();
    }

    // The resources list's entries (002 ResourceListItem).

    /** Where the loaded course keeps its files (its output folder, its transcript). */
    public com.zenvinor.cca.io.courseinterface.Course getMediaPaths()
    {
        return getState().getMediaPaths();
    }

    public com.zenvinor.cca.io.courseinterface.CourseInfo getCourseInfo()
    {
        return getState().getCourseInfo();
    }

    /** Stops the animations of the page on show (before a resource opens over a Flash page). */
    public void stopAnimation( int frame )
    {
        com.zenvinor.cca.awt.PageAwt page = getCurrentPage();
        if( page != null )
        {
            page.resetAnimations();
        }
    }
}
