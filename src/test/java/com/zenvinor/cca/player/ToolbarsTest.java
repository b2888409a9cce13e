package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.AssessmentToolbar;
import com.zenvinor.cca.awt.ContentToolbarManager;
import com.zenvinor.cca.awt.MainPanel2;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.EventQueue;

import org.junit.After;
import org.junit.Test;

/**
 * The content toolbars under the page: the toolbar card panel shows the standard
 * toolbar (push and toggle buttons) or the assessment toolbar by the page on show; and the player
 * runs in 006 MainPanel2 when the MAIN_PANEL2 setting is on.
 */
public class ToolbarsTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        AppSettings.getInstance().put( "MAIN_PANEL2", "false" );
        host.stop();
    }

    private static ContentToolbarManager toolbars()
    {
        return CCAPlayer.playerContext.getToolbarManager();
    }

    /** Next, on the event thread as the navigation bar's Next button gives it. */
    private static void next() throws Exception
    {
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                state().next();
            }
        } );
    }

    private boolean commandSent( String command ) throws Exception
    {
        for( int i = 0; i < 40; i++ )
        {
            TestHost.settle();
            for( int j = 0; j < host.shownDocuments.size(); j++ )
            {
                if( host.shownDocuments.elementAt( j ).toString().endsWith( command ) && "HiddenFrame".equals( host.shownTargets.elementAt( j ) ) )
                {
                    return true;
                }
            }
            Thread.sleep( 50 );
        }
        return false;
    }

    @Test
    public void contentToolbarShowsThePagesPushAndToggleButtons() throws Exception
    {
        PageAwt before = host.startOn( "tbar2" );
        next();
        waitForPage( "tbar3" );
        Component showMe = (Component)toolbars().getActiveToolbar().getButton( "ShowMeButton" );
        Component toggle = (Component)toolbars().getActiveToolbar().getButton( "KybdAltButton" );
        assertTrue( toolbars().getManager().isShowing() && showMe.isShowing() && toggle.isShowing() );
        assertFalse( ( (Component)toolbars().getActiveToolbar().getButton( "SkipButton" ) ).isVisible() );
        assertTrue( showMe.getY() == 0 && showMe.getX() >= 0 );

        click( (Component)toolbars().getActiveToolbar().getButton( "TryAgainButton" ) );
        assertTrue( commandSent( "e3flashfunctions.htm?x-e3function=tryagain" ) );

        click( toggle );
        assertTrue( toolbars().isButtonChecked( "KybdAltButton" ) );
        assertTrue( commandSent( "e3flashfunctions.htm?x-e3function=keyboard" ) );
        click( toggle );
        assertFalse( toolbars().isButtonChecked( "KybdAltButton" ) );

        // a close button (as the about content shows it) goes back to the page before
        toolbars().setButtonVisible( "CloseAboutButton", true );
        click( (Component)toolbars().getActiveToolbar().getButton( "CloseAboutButton" ) );
        // the close button's task shows the page again (the page is current before its setup ends)
        waitForTasks();
        for( int i = 0; i < 40 && state().getCurrentPage() != before; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( state().getCurrentPage() == before );
    }

    @Test
    public void questionPageShowsTheAssessmentToolbarWhoseButtonsReachTheTestActions() throws Exception
    {
        host.startOn( "tbar1" );
        AssessmentToolbar toolbar = toolbars().getAssessmentToolbar();
        assertTrue( toolbar.isShowing() );
        assertEquals( com.zenvinor.shared.player.PlayerContext.getInt( "toolbar.height" ), toolbars().getManager().getHeight() );
        // its left area: the Status button (made with the toolbar), then Answer Later
        // the buttons, not their tool tips (ToolTipTextItem), which the toolbar holds beside them
        java.util.List buttons = new java.util.ArrayList( toolbar.getItems() );
        buttons.removeIf( item -> !( item instanceof com.zenvinor.cca.awt.item.zb ) );
        Component status = (Component)buttons.get( 0 );
        Component answerLater = (Component)buttons.get( 1 );
        assertTrue( status.isShowing() && status.isEnabled() && answerLater.isShowing() && answerLater.isEnabled() );

        click( status );
        for( int i = 0; i < 40 && state().getPageState().getState() != PageState.TEST_STATUS; i++ )
        {
            Thread.sleep( 50 );
        }
        assertEquals( PageState.TEST_STATUS, state().getPageState().getState() );
        state().getPageState().setState( PageState.CONTENT );

        click( answerLater );
        waitForPage( "tbar2" );

        // the test's other buttons, as the test pages show them
        toolbar = toolbars().getAssessmentToolbar();
        toolbar.setTakeIncompleteEnabled( true );
        click( (Component)toolbar.getItems().get( toolbar.getItems().size() - 1 ) );
        waitForPage( "tbar1" );
        toolbar = toolbars().getAssessmentToolbar();
        toolbar.setSecondaryEndTestEnabled( true );
        assertTrue( toolbar.isEndTestActive() );
        click( (Component)toolbar.getItems().get( toolbar.getItems().size() - 1 ) );
        // the page after the test's pages shows the standard toolbar's card instead
        waitForPage( "tbar3" );
        assertTrue( ( (Component)toolbars().getActiveToolbar() ).isShowing() );
        assertFalse( toolbar.isShowing() );
    }

    @Test
    public void mainPanel2RunsTheCourseWhenItsSettingIsOn() throws Exception
    {
        AppSettings.getInstance().put( "MAIN_PANEL2", "true" );
        host.startPlayer();
        waitForPage( "page1" );
        assertTrue( CCAPlayer.playerContext.getMainView() instanceof MainPanel2 );
        next();
        assertTrue( waitForPage( "page2" ).isShowing() );
        next();
        assertTrue( waitForPage( "page3" ).isShowing() );
    }
}
