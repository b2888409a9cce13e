package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.NavigationCenterPanel;
import com.zenvinor.cca.awt.item.DropZoneItemAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.awt.item.ToolTipTextItem;
import com.zenvinor.cca.awt.item.zb;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The CCA navigation bar as the user meets it on the sample course: Tab out of the bar, the
 * course start page's bookmark button, and the page location.
 */
public class NavigationBarTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    private static NavigationCenterPanel center()
    {
        return NavigationBar.getInstance().getCenterPanel();
    }

    /**
     * Shift+Tab on the first button of the bar, on an html page, hands the focus back to the
     * page's html content (the host loads the page's exitFocus script in its hidden frame).
     */
    @Test
    public void shiftTabLeavesTheBarForTheHtmlPage() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        click( (Component)center().getBookmarkButton() );
        waitForPage( "page2" );
        final Component first = (Component)NavigationBar.getInstance().getActiveComponent().getBackwardFocusItem();
        EventQueue.invokeAndWait( new Runnable() { public void run() { first.requestFocus(); } } );
        waitForFocus( first );

        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new KeyEvent( first, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB, '\t' ) );
        for( int i = 0; i < 100 && host.shownDocuments.toString().indexOf( "assets/html/exitFocus.htm" ) < 0; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( host.shownDocuments.toString(), host.shownDocuments.toString().indexOf( "assets/html/exitFocus.htm" ) > 0 );
    }

    /**
     * Tab goes in the order of the player's components, from the header into the page (a drop
     * zone of the matching page), also in a host window that orders by position, as the real host's
     * (IcedTea-Web) has Swing's policy.
     */
    @Test
    public void tabGoesFromTheHeaderIntoThePageWhateverTheHostsOrder() throws Exception
    {
        host.window.setFocusTraversalPolicy( new javax.swing.LayoutFocusTraversalPolicy() );
        PageAwt page = host.startOn( "match1" );
        final Component exit = CCAPlayer.playerContext.getPlayerFrame().getHelpButton().getFirstItem();
        EventQueue.invokeAndWait( new Runnable() { public void run() { exit.requestFocus(); } } );
        waitForFocus( exit );

        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new KeyEvent( exit, KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t' ) );
        waitForFocus( find( page, DropZoneItemAwt.class ) );
    }

    /**
     * The course start page shows the bookmark button in place of Back and Next: it begins the
     * course, and once the learner has been further, it goes back to the page left off at.
     */
    @Test
    public void startPageBookmarkButtonGoesBackToTheBookmark() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        zb bookmark = (zb)center().getBookmarkButton();
        assertTrue( bookmark.isVisible() && bookmark.isEnabled() );
        assertFalse( ( (Component)center().getGotoNextButton() ).isVisible() );
        // the label is the bookmark's as soon as the start page is the current page (BookmarkItem)
        assertTrue( bookmark.getRawText(), bookmark.getRawText().endsWith( PlayerContext.getString( "M_BookmarkToolTip" ) ) );

        click( bookmark );
        waitForPage( "page2" );
        assertFalse( bookmark.isVisible() );
        click( (Component)center().getGotoNextButton() );
        waitForPage( "page3" );
        click( (Component)center().getGotoPrevButton() );
        waitForPage( "page2" );
        click( (Component)center().getGotoPrevButton() );
        waitForPage( "page1" );
        assertEquals( "page2", state().getBookmark() );
        assertTrue( bookmark.getRawText(), bookmark.getRawText().endsWith( PlayerContext.getString( "M_BookmarkToolTip" ) ) );

        click( bookmark );
        waitForPage( "page2" );
    }

    /** The page location names the page on show and the number of pages of the course. */
    @Test
    public void pageLocationShowsPageXOfY() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        assertTrue( ( (Component)center().getPageLocationItem() ).isVisible() );
        assertEquals( PlayerContext.getString( "M_8x6PageIndicator" ) + " 1 /" + state().getPageCount(), locationText() );

        click( (Component)center().getBookmarkButton() );
        waitForPage( "page2" );
        assertEquals( PlayerContext.getString( "M_8x6PageIndicator" ) + " 2 /" + state().getPageCount(), locationText() );
    }

    /** The text that the page location shows, after its style codes ("|f SansSerif |s 12 |p "). */
    private static String locationText() throws Exception
    {
        TestHost.settle();
        String text = ( (TextItemAwt)center().getPageLocationItem() ).getFullText();
        return text.substring( text.lastIndexOf( '|' ) + 3 ).replaceAll( " +", " " ).trim();
    }

    /** A mouse event on the component, on the event thread, as the host hands it on. */
    private static void mouse( final Component c, final int id ) throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                c.dispatchEvent( new MouseEvent( c, id, System.currentTimeMillis(), 0, 5, 5, 0, false ) );
            }
        } );
    }

    /**
     * C10: the mouse over a bar button shows its tool tip (the ToolTipTextItem the bar loads by
     * name), sized to its text beside the button; the mouse leaving hides it.
     */
    @Test
    public void barButtonShowsItsToolTipWhileTheMouseIsOverIt() throws Exception
    {
        host.startOn( "page3" );
        Component back = (Component)center().getGotoPrevButton();
        TextItemAwt tip = ( (ShortcutItemAwt)back ).getPopupItem();
        assertTrue( String.valueOf( tip ), tip instanceof ToolTipTextItem );
        assertFalse( tip.isVisible() );

        mouse( back, MouseEvent.MOUSE_ENTERED );
        assertTrue( tip.isShowing() );
        assertEquals( PlayerContext.getString( "M_GotoPrevButtonToolTip" ), tip.getCurrentText() );
        assertTrue( tip.getBounds().toString(), tip.getWidth() > 20 && tip.getHeight() > 10 );
        assertEquals( back.getX() + back.getWidth() + 3, tip.getX() );

        mouse( back, MouseEvent.MOUSE_EXITED );
        assertFalse( tip.isVisible() );
    }

    /** A key pressed and released with Alt on the component that has the keyboard focus. */
    private static void altKey( final int keyCode ) throws Exception
    {
        final Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                owner.dispatchEvent( new KeyEvent( owner, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_MASK, keyCode, KeyEvent.CHAR_UNDEFINED ) );
                owner.dispatchEvent( new KeyEvent( owner, KeyEvent.KEY_RELEASED, 0, InputEvent.ALT_MASK, keyCode, KeyEvent.CHAR_UNDEFINED ) );
            }
        } );
    }

    /**
     * C8: from the start the player has the keyboard focus (the start page's bookmark button, then
     * each page's Next), so that Alt+. and Alt+, go to the next and the previous page.
     */
    @Test
    public void altPeriodAndAltCommaGoNextAndBackFromTheStart() throws Exception
    {
        host.startPlayer();
        TestHost.waitForPage( "page1" );
        waitForFocus( (Component)center().getBookmarkButton() );

        altKey( KeyEvent.VK_PERIOD );
        TestHost.waitForPage( "page2" );
        waitForFocus( (Component)center().getGotoNextButton() );
        altKey( KeyEvent.VK_PERIOD );
        TestHost.waitForPage( "page3" );
        waitForFocus( (Component)center().getGotoNextButton() );
        altKey( KeyEvent.VK_COMMA );
        TestHost.waitForPage( "page2" );
    }

    /** C8: the keyboard shortcut list names each bar button by its tool tip's text. */
    @Test
    public void shortcutListNamesTheButtonsByTheirToolTips() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        String list = ShortcutItemAwt.getShortcutList();
        assertTrue( list, list.indexOf( "[" + PlayerContext.getString( "M_GotoNextButtonToolTip" ) + "] : Alt + " + KeyEvent.getKeyText( KeyEvent.VK_PERIOD ) + "\n" ) >= 0 );
        assertTrue( list, list.indexOf( "[" + PlayerContext.getString( "M_GotoPrevButtonToolTip" ) + "] : Alt + " + KeyEvent.getKeyText( KeyEvent.VK_COMMA ) + "\n" ) >= 0 );
        assertTrue( list, list.indexOf( "[" + PlayerContext.getString( "M_HelpButtonToolTip" ) + "] : Ctrl + Shift + H\n" ) >= 0 );
    }
}
