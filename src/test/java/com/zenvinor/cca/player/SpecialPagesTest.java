package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.CourseEndPageAwt;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageManager;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.cca.util.PageInfo;
import com.zenvinor.shared.util.AppSettings;

import org.junit.After;
import org.junit.Test;

/**
 * The player's special pages: the page factory (PageManager) makes each page when the
 * player asks for it; Next on the course's last page shows the course end page.
 */
public class SpecialPagesTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** Waits until a special page of the class is on show. */
    private static PageAwt waitForSpecial( Class type ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            PageAwt page = state().getCurrentPage();
            if( type.isInstance( page ) && page.isShowing() )
            {
                return page;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no " + type.getName() + " on show, but " + state().getCurrentPage() );
    }

    /**
     * Presses Next on the last page until the end page shows: a last page that steps through its
     * own content with Next (a dialog page) lets go after its last step.
     */
    private static PageAwt nextToTheEndPage() throws Exception
    {
        for( int i = 0; i < 30; i++ )
        {
            state().next();
            for( int j = 0; j < 10; j++ )
            {
                settle();
                Thread.sleep( 20 );
            }
            if( state().getCurrentPage() instanceof CourseEndPageAwt )
            {
                return waitForSpecial( CourseEndPageAwt.class );
            }
        }
        return waitForSpecial( CourseEndPageAwt.class );
    }

    /** D3: End Test (its button switched on) on a test whose pages end the course: the course end page follows. */
    @Test
    public void endTestOnTheLastPagesOfTheCourseShowsTheEndPage() throws Exception
    {
        AppSettings.getInstance().put( "CCA_DISPLAY_END_TEST_BUTTON", "true" );
        host.params.put( "course", "../../src/test/resources/course_endtest.xml" );
        host.startOn( "t1" );
        com.zenvinor.cca.awt.AssessmentToolbar toolbar = CCAPlayer.playerContext.getToolbarManager().getAssessmentToolbar();
        java.awt.Component endTest = (java.awt.Component)toolbar.getItems().get( toolbar.getItems().size() - 1 );
        assertTrue( endTest.isShowing() );
        click( endTest );
        waitForSpecial( CourseEndPageAwt.class );
    }

    /** D3: Next on the last page shows the course end page; Back goes back to the last page. */
    @Test
    public void nextOnTheLastPageShowsTheCourseEndPage() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        int last = state().getPageCount() - 1;
        String lastId = state().getPageStub( last ).getId();
        state().navigateTo( new com.zenvinor.cca.util.NavigationTarget( lastId ) );
        waitForPage( lastId, 10 );
        assertTrue( "Next works on the last page", state().hasNext() );
        PageAwt end = nextToTheEndPage();
        assertTrue( end.isSpecialPage() );
        // the course is not complete: the page tells that the topic has ended
        assertTrue( ( (TextItemAwt)end.getPageItemById( "courseEndText_id" ) ).getFullText().endsWith(
            com.zenvinor.shared.player.PlayerContext.getString( "M_TransitTopicEnd" ) ) );
        assertFalse( "nothing comes after the end page", state().hasNext() );
        state().previous();
        waitForPage( lastId );
    }

    /** D3: the end page's Continue button takes the learner back to the course's start. */
    @Test
    public void continueOnTheEndPageGoesBackToTheStart() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        String lastId = state().getPageStub( state().getPageCount() - 1 ).getId();
        state().navigateTo( new com.zenvinor.cca.util.NavigationTarget( lastId ) );
        waitForPage( lastId, 10 );
        PageAwt end = nextToTheEndPage();
        click( end.getPageItemById( "courseEndContinueBtn_id" ) );
        waitForPage( "page1", 10 );
    }

    /** D1: each request gets its own page, made once and kept; no page for a request of no kind. */
    @Test
    public void theFactoryMakesThePageTheRequestAsksFor() throws Exception
    {
        host.startPlayer();
        waitForPage( "page1" );
        final PageManager manager = state().getPageManager();
        final PageAwt[] pages = new PageAwt[3];
        java.awt.EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                pages[0] = manager.getPage( new PageInfo( PageInfo.END, "sample_course" ) );
                pages[1] = manager.getPage( new PageInfo( PageInfo.END, "sample_course" ) );
                pages[2] = manager.getPage( new PageInfo( 0, "sample_course" ) );
            }
        } );
        assertTrue( pages[0] instanceof CourseEndPageAwt );
        assertSame( "the end page is made once", pages[0], pages[1] );
        assertNull( pages[2] );
    }

    private static java.awt.Component courseMapButton()
    {
        return (java.awt.Component)( (com.zenvinor.cca.awt.NavBarAwt)com.zenvinor.cca.awt.NavigationBar.getInstance().getActiveComponent() ).getCoursemapButton();
    }

    /** The map entry (its clickable line) of the page with that id. */
    private static com.zenvinor.cca.awt.item.MapItem mapEntry( com.zenvinor.cca.awt.cmap.CourseMap map, String pageId )
    {
        com.zenvinor.cca.awt.item.MapItem item = mapEntry( (java.awt.Container)map, pageId );
        if( item == null )
        {
            throw new AssertionError( "no map entry for " + pageId );
        }
        return item;
    }

    private static com.zenvinor.cca.awt.item.MapItem mapEntry( java.awt.Container c, String pageId )
    {
        for( int i = 0; i < c.getComponentCount(); i++ )
        {
            java.awt.Component child = c.getComponent( i );
            if( child instanceof com.zenvinor.cca.awt.cmap.LessonMapPage )
            {
                com.zenvinor.cca.awt.cmap.LessonMapPage entry = (com.zenvinor.cca.awt.cmap.LessonMapPage)child;
                if( !entry.isCoursePage() && pageId.equals( entry.getTargetPageId() ) )
                {
                    return (com.zenvinor.cca.awt.item.MapItem)find( entry, com.zenvinor.cca.awt.item.MapItem.class );
                }
            }
            else if( child instanceof java.awt.Container && mapEntry( (java.awt.Container)child, pageId ) != null )
            {
                return mapEntry( (java.awt.Container)child, pageId );
            }
        }
        return null;
    }

    /**
     * D4: the bar's course map button opens the course map (the course's learning points and
     * pages); the pages seen are ticked; a click on an entry goes to its page, which the map then
     * shows as seen.
     */
    @Test
    public void theCourseMapGoesToTheChosenPageAndMarksThePagesSeen() throws Exception
    {
        host.startOn( "page2" );
        click( courseMapButton() );
        com.zenvinor.cca.awt.cmap.CourseMap map = (com.zenvinor.cca.awt.cmap.CourseMap)waitForSpecial( com.zenvinor.cca.awt.cmap.CourseMap.class );
        assertTrue( "page2 was seen", mapEntry( map, "page2" ).isVisited() );
        assertTrue( "the map opened from page2 shows it as the current page", mapEntry( map, "page2" ).isSelected() );
        assertFalse( "page3 was not seen", mapEntry( map, "page3" ).isVisited() );
        click( mapEntry( map, "page3" ) );
        waitForPage( "page3" );
        click( courseMapButton() );
        assertSame( "the map is made once", map, waitForSpecial( com.zenvinor.cca.awt.cmap.CourseMap.class ) );
        assertTrue( "page3 is seen now", mapEntry( map, "page3" ).isVisited() );
        assertFalse( mapEntry( map, "page1" ).isVisited() );
    }

    /** The resources list's entry of a resTag, with the list open. */
    private com.zenvinor.cca.awt.item.ResourceListItem resourceEntry( int resTag ) throws Exception
    {
        java.awt.EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                CCAPlayer.playerContext.toggleResources();
            }
        } );
        settle();
        return CCAPlayer.playerContext.getResourcesContainer().findItemByResTag( resTag );
    }

    /**
     * D5: the resources list's Index entry shows the course index page, which hands the host the
     * page wrapper on the course's index document (output/html/index.htm) and hides the list's
     * Index entry; the toolbar's close button returns to the course page.
     */
    @Test
    public void theIndexEntryShowsTheIndexPage() throws Exception
    {
        host.startOn( "page2" );
        int before = host.shownDocuments.size();
        click( resourceEntry( com.zenvinor.cca.awt.item.ResourceListItem.RES_TAG_8 ) );
        com.zenvinor.cca.awt.CourseIndexPage index = (com.zenvinor.cca.awt.CourseIndexPage)waitForSpecial( com.zenvinor.cca.awt.CourseIndexPage.class );
        assertTrue( index.getLaunchStr(), index.getLaunchStr().matches( ".*assets/html/wrapper.htm\\?x-location=.*/sample/cca/output/html/index.htm" ) );
        assertTrue( shownSince( before, "/sample/cca/output/html/index.htm" ) );
        assertFalse( "the Index entry is hidden", CCAPlayer.playerContext.getResourcesContainer().findItemByResTag( com.zenvinor.cca.awt.item.ResourceListItem.RES_TAG_8 ).isVisible() );
        assertFalse( "Next is off on the index", state().isNextEnabled() );
        // the content toolbar's close button (course attribute index="true") goes back to the page
        java.awt.Component close = (java.awt.Component)( (com.zenvinor.cca.awt.ToolbarContainer)CCAPlayer.playerContext.getToolbar().getContainer() ).getItems().get( "CloseIndexButton" );
        assertTrue( close.isShowing() && close.isEnabled() );
        click( close );
        // the close button's task puts page2 on show again (the course's index stays page2's meanwhile)
        waitForTasks();
        waitForPage( "page2" );
    }

    /**
     * D6: the resources list's Transcripts entry opens the topic's transcript
     * (output/lesson1/misc/) in a new browser window.
     */
    @Test
    public void theTranscriptsEntryOpensTheTranscriptInABrowserWindow() throws Exception
    {
        host.startOn( "page2" );
        int before = host.shownDocuments.size();
        click( resourceEntry( com.zenvinor.cca.awt.item.ResourceListItem.RES_TAG_2 ) );
        assertTrue( shownSince( before, "/sample/cca/output/lesson1/misc/transcript.htm" ) );
        assertEquals( "_blank", host.shownTargets.lastElement() );
    }

    /** Whether a document handed to the host since then holds the text. */
    private boolean shownSince( int before, String text ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            for( int j = before; j < host.shownDocuments.size(); j++ )
            {
                if( String.valueOf( host.shownDocuments.elementAt( j ) ).indexOf( text ) >= 0 )
                {
                    return true;
                }
            }
            Thread.sleep( 50 );
        }
        return false;
    }
}
