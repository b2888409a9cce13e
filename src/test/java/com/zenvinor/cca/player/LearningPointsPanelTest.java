package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavBarAwt;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.container.LearningPointsContainerAwt;
import com.zenvinor.cca.awt.container.LearningPointsContainerAwt2;
import com.zenvinor.cca.awt.container.LearningPointsItem;
import com.zenvinor.cca.awt.container.NavButtonsContainerAwt;
import com.zenvinor.cca.awt.item.ListItem;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The learning points panel (job E1): the navigation bar's Learning points button opens it over
 * the page, it lists the course's learning points with the current one marked, a row goes to its
 * learning point's first page, and Tab and Shift+Tab move through it.
 */
public class LearningPointsPanelTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** Starts the player on the page (page1, the start page, without a bookmark). */
    private void start( String page ) throws Exception
    {
        if( !"page1".equals( page ) )
        {
            host.params.put( "bookmark", page );
        }
        host.startPlayer();
        waitForPage( page );
    }

    private static LearningPointsItem button()
    {
        return (LearningPointsItem)( (com.zenvinor.cca.awt.container.NavigationLeftPanel)NavigationBar.getInstance().getLeftPanel() ).getLearningPointsButton();
    }

    /** The panel on show over the page, or null. */
    private static LearningPointsContainerAwt2 shownPanel()
    {
        Component panel = find( state().getPlayerFrame().getContentArea(), LearningPointsContainerAwt2.class );
        return panel != null && panel.isShowing() ? (LearningPointsContainerAwt2)panel : null;
    }

    /** Clicks the Learning points button and waits until its panel is on show (open) or gone. */
    private static LearningPointsContainerAwt2 toggle( boolean open ) throws Exception
    {
        click( button() );
        for( int i = 0; i < 100 && ( shownPanel() != null ) != open; i++ )
        {
            Thread.sleep( 50 );
        }
        settle();
        return shownPanel();
    }

    private static com.zenvinor.cca.awt.item.LearningPointsItem[] rows()
    {
        return ( (LearningPointsContainerAwt)button().getListContainer() ).getItems();
    }

    /** The bar's button opens the list of the course's learning points; a row goes to its first page and closes it. */
    @Test
    public void theButtonOpensTheListAndARowGoesToItsLearningPoint() throws Exception
    {
        start( "page1" );
        assertNotNull( toggle( true ) );
        assertTrue( button().isChecked() );
        com.zenvinor.cca.awt.item.LearningPointsItem[] rows = rows();
        assertEquals( "Moving Through a Course", ( (ListItem)rows[0] ).getText() );
        assertEquals( "Player Features", ( (ListItem)rows[1] ).getText() );
        assertEquals( "Video", ( (ListItem)rows[2] ).getText() );
        assertTrue( rows[0].isVisible() && rows[1].isVisible() && rows[2].isVisible() );

        click( rows[1] );
        waitForPage( "audio1" );
        settle();
        assertNull( shownPanel() );
        assertFalse( button().isChecked() );
    }

    /** A course of a single learning point: the button opens its list of one row. */
    @Test
    public void aCourseOfOneLearningPointOpensItsList() throws Exception
    {
        host.params.put( "course", "course_ja.xml" );
        start( "page1" );
        assertNotNull( toggle( true ) );
        assertEquals( 1, rows().length );
        assertTrue( rows()[0].isVisible() );
    }

    private static boolean isCurrent( com.zenvinor.cca.awt.item.LearningPointsItem row )
    {
        return "lp.current.background.color".equals( row.getBackgroundColorPropName() );
    }

    /** The panel's close button: the component at the panel's east edge. */
    private static Component closeButton( LearningPointsContainerAwt2 panel )
    {
        return ( (java.awt.BorderLayout)panel.getLayout() ).getLayoutComponent( java.awt.BorderLayout.EAST );
    }

    private static Component focusOwner()
    {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    private static void waitForFocus( Component c ) throws Exception
    {
        for( int i = 0; i < 100 && focusOwner() != c; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( c, focusOwner() );
    }

    /** Tab (with Shift when shift is set) pressed on the component that has the focus. */
    private static void tab( Component c, boolean shift ) throws Exception
    {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new KeyEvent( c, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), shift ? KeyEvent.SHIFT_MASK : 0, KeyEvent.VK_TAB, '\t' ) );
    }

    /** The row of the page's learning point is the current one, and the list has the focus when it opens. */
    @Test
    public void theLearningPointOfThePageOnShowIsCurrent() throws Exception
    {
        start( "audio2" );
        toggle( true );
        com.zenvinor.cca.awt.item.LearningPointsItem[] rows = rows();
        assertFalse( isCurrent( rows[0] ) );
        assertTrue( isCurrent( rows[1] ) );
        assertFalse( isCurrent( rows[2] ) );
        waitForFocus( rows[0] );
    }

    /** Tab moves down the list; Shift+Tab on the first row goes to the close button, and Tab there back to the first row. */
    @Test
    public void tabKeysMoveInThePanel() throws Exception
    {
        start( "page1" );
        LearningPointsContainerAwt2 panel = toggle( true );
        com.zenvinor.cca.awt.item.LearningPointsItem[] rows = rows();
        waitForFocus( rows[0] );
        tab( rows[0], true );
        waitForFocus( closeButton( panel ) );
        tab( closeButton( panel ), false );
        waitForFocus( rows[0] );
        tab( rows[0], false );
        waitForFocus( rows[1] );
    }

    /**
     * While the panel is open Back and Next are off; the close button closes it and gives them
     * back as they were, and the panel's Next learning point button goes to the next one's first page.
     */
    @Test
    public void theCloseButtonAndTheNextLearningPointButton() throws Exception
    {
        start( "page2" );
        NavBarAwt bar = (NavBarAwt)NavigationBar.getInstance().getActiveComponent();
        assertTrue( bar.getNextButton().isEnabled() );
        LearningPointsContainerAwt2 panel = toggle( true );
        assertFalse( bar.getNextButton().isEnabled() );
        assertTrue( AwtFlags.modalDialogActive );

        click( closeButton( panel ) );
        for( int i = 0; i < 100 && shownPanel() != null; i++ )
        {
            Thread.sleep( 50 );
        }
        assertNull( shownPanel() );
        assertFalse( button().isChecked() );
        assertFalse( AwtFlags.modalDialogActive );
        assertTrue( bar.getNextButton().isEnabled() );

        panel = toggle( true );
        Component next = find( find( panel, NavButtonsContainerAwt.class ), com.zenvinor.cca.awt.item.cf.class );
        click( next );
        waitForPage( "audio1" );
        settle();
        assertNull( shownPanel() );
    }
}
