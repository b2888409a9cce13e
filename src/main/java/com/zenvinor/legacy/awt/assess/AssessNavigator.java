package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.Page;
import com.zenvinor.legacy.player.PlayerController;

import java.awt.Container;

/**
 * Shows a summary page's screens (its question and the branch pages) in the player's content
 * panel, over the summary page: the screen takes the summary page's place and size there, and the
 * navigation stays on the summary page (it takes Next while its screens show). getNavBar() is the
 * bar of these screens: its menu button stands for the summary (active while a screen shows).
 */
public class AssessNavigator
{
    private final AssessPlayerFrame owner;
    private final NavBar navBar = new NavBar();

    public AssessNavigator( AssessPlayerFrame owner )
    {
        this.owner = owner;
    }

    public NavBar getNavBar()
    {
        return navBar;
    }

    /** The frame the screens show in: its controls are the owner page's own (away while a child page of it shows). */
    public NavBar getFrame()
    {
        return navBar;
    }

    /** Shows the screen in place of the summary page (the page id is the screen's place; the screens are shown by their view). */
    public void openPage( int pageID, Page page )
    {
        showPage( pageID, page );
    }

    /** The screen is put where the summary page is and shown; the summary page and its other screens are hidden. */
    public void showPage( int pageID, Page page )
    {
        if( page == null )
        {
            return;
        }
        Container panel = owner.getParent();
        if( panel != null && page.getParent() != panel )
        {
            panel.add( page, 0 );
        }
        page.setBounds( owner.getBounds() );
        Container parent = page.getParent();
        for( int i = 0; parent != null && i < parent.getComponentCount(); i++ )
        {
            if( parent.getComponent( i ) != page && parent.getComponent( i ) instanceof AssessPlayerFrame )
            {
                parent.getComponent( i ).setVisible( false );
            }
        }
        navBar.menuButton.setActive( page != owner );
        page.setVisible( true );
        page.validate();
        PlayerController controller = PlayerController.getInstance();
        if( controller != null )
        {
            controller.refresh();
        }
    }

    public static class NavBar
    {
        public final MenuButton menuButton = new MenuButton();
        /** The owner page's controls: active unless a child page shows in its place. */
        public final MenuButton controls = new MenuButton();

        public NavBar()
        {
            controls.setActive( true );
        }
    }

    /** The summary's menu button: active while one of its screens shows (the summary page is away). */
    public static class MenuButton
    {
        private boolean active;

        public void setActive( boolean active )
        {
            this.active = active;
        }

        public boolean isActive()
        {
            return active;
        }
    }
}
