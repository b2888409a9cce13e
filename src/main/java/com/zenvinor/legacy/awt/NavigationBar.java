package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.PlayerNavigator;

import java.awt.Dimension;

/**
 * The legacy player's navigation bar, under the page: Previous, Settings and Resources at its left, the page indicator
 * in its middle, Next Topic and Next at its right. The buttons' mnemonics are the arrow keys
 * (Alt+Left, Alt+Right; Ctrl+Shift+Up for Next Topic). After each page change the controller's
 * refresh has the bar update its buttons and indicator from the navigation state.
 */
public class NavigationBar extends ResizablePanel
{
    private static final int HEIGHT = 32;
    private static final int GAP = 6;
    private static final int BUTTON_WIDTH = 90;
    private static final int SETTINGS_WIDTH = 70;
    private static final int RESOURCES_WIDTH = 80;

    PreviousPageButton previousButton;
    PageIndicatorItem pageIndicator;
    NextTopicButton nextTopicButton;
    NextButtonItem nextButton;

    /** Right of Previous: the Settings button, which opens the settings panel over the page. */
    SettingsToggleButton settingsButton;

    /** Right of Settings: the Resources button, which opens the resources panel (the course's documents) over the page. */
    ResourcesToggleButton resourcesButton;

    /** The animated "click Next" hint over Next's right edge (shown while the page's audio does not play). */
    AnimatedNextButtonItem nextHint;

    public NavigationBar( PlayerNavigator navigator, PlayerController controller )
    {
        super( true );
        previousButton = new PreviousPageButton( navigator, controller );
        pageIndicator = new PageIndicatorItem();
        nextTopicButton = new NextTopicButton();
        // its label's width, as it sized itself, and a gap each side, once (its preferred size is its size)
        nextTopicButton.setSize( nextTopicButton.getWidth() + 2 * GAP, nextTopicButton.getHeight() );
        // Section 508 mode: Next is the accessible button (its name and description for a screen reader)
        nextButton = com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled() && navigator instanceof com.zenvinor.legacy.player.PlayerApplet
            ? new com.zenvinor.legacy.awt.accessibility.NextButtonAccessible( (com.zenvinor.legacy.player.PlayerApplet)navigator, controller )
            : new NextButtonItem( navigator, controller );
        add( previousButton );
        boolean section508 = com.zenvinor.shared.util.AppSettings.getInstance().isAccessibilityEnabled();
        settingsButton = section508 ? new com.zenvinor.legacy.awt.accessibility.SettingsToolboxToggle() : new SettingsToggleButton();
        add( settingsButton );
        resourcesButton = section508 ? new com.zenvinor.legacy.awt.accessibility.ResourcesToolboxToggle() : new ResourcesToggleButton();
        add( resourcesButton );
        add( pageIndicator );
        add( nextTopicButton );
        add( nextButton );
        nextHint = AnimatedNextButtonItem.createAnimatedNextButtonItem( nextButton );
        if( nextHint != null )
        {
            add( nextHint, 0 );
        }
    }

    /** Shows the state: each button's visibility and enabled state, the page's place in its topic. */
    public void update( NavigationState state )
    {
        if( state == null )
        {
            return;
        }
        previousButton.update( state );
        nextButton.update( state );
        nextTopicButton.update( state );
        pageIndicator.updateForState( state, 1 );
        settingsButton.update( state );
        resourcesButton.update( state );
        if( nextHint != null )
        {
            nextHint.update( state );
        }
        repaint();
    }

    /** Previous at the left edge (Settings right of it), Next at the right edge (its hint at its right end) with Next Topic before it, the indicator centred between. */
    public void doLayout()
    {
        int w = getSize().width;
        int h = getSize().height;
        int y = GAP / 2;
        int bh = h - GAP;
        previousButton.setBounds( GAP, y, BUTTON_WIDTH, bh );
        settingsButton.setBounds( 2 * GAP + BUTTON_WIDTH, y, SETTINGS_WIDTH, bh );
        resourcesButton.setBounds( 3 * GAP + BUTTON_WIDTH + SETTINGS_WIDTH, y, RESOURCES_WIDTH, bh );
        nextButton.setBounds( w - GAP - BUTTON_WIDTH, y, BUTTON_WIDTH, bh );
        if( nextHint != null )
        {
            nextHint.setBoundsForActiveButton( nextButton );
        }
        int topicWidth = Math.max( nextTopicButton.getPreferredSize().width, BUTTON_WIDTH );
        nextTopicButton.setBounds( w - 2 * GAP - BUTTON_WIDTH - topicWidth, y, topicWidth, bh );
        int left = 4 * GAP + BUTTON_WIDTH + SETTINGS_WIDTH + RESOURCES_WIDTH;
        int right = w - 3 * GAP - BUTTON_WIDTH - topicWidth;
        pageIndicator.centered = true;
        pageIndicator.centerX = w / 2;
        pageIndicator.maxWidth = Math.max( 0, 2 * Math.min( w / 2 - left, right - w / 2 ) );
        pageIndicator.setBounds( left, y, Math.max( 0, right - left ), bh );
    }

    public Dimension getPreferredSize()
    {
        return new Dimension( 4 * BUTTON_WIDTH + SETTINGS_WIDTH + RESOURCES_WIDTH + 7 * GAP, Math.max( HEIGHT, getSize().height ) );
    }

    /** The bar is taken down with the player: its buttons let go of their keys and windows. */
    public void release()
    {
        previousButton.clearReferences();
        previousButton.release();
        nextButton.release();
        nextTopicButton.release();
        settingsButton.release();
        resourcesButton.release();
        pageIndicator.release();
        if( nextHint != null )
        {
            NavigationAudioController.getInstance().deleteObserver( nextHint );
            nextHint.clearReferences();
        }
        removeAll();
    }
}
