/*
 * Drives the navigation bar's Resources toggle against a running player and checks what the
 * resulting list shows and does. Each test starts a page through TestHost, may change the course
 * object or AppSettings keys before opening the list, then reads the visible ResourceListItem ids
 * or clicks one entry. A click on an entry hands a document and target to the host, which records
 * them in shownDocuments and shownTargets, and closes the list. openList and closeList both click
 * the same toggle, so each must be called only when the list is in the opposite state.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.container.ResourcesContainer;
import com.zenvinor.cca.awt.item.ResourceListItem;
import com.zenvinor.cca.awt.item.ToggleResourcesButtonItem;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The resources list (job E2): the navigation bar's Resources button opens it over the page, its
 * entries are those the course file switches on, and an entry opens its document through the host.
 */
public class ResourcesPanelTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        // Tests here put keys into AppSettings.getInstance(), so the settings are released after
        // each test as well as stopping the player.
        AppSettings.release();
    }

    private static ToggleResourcesButtonItem resourcesButton()
    {
        return (ToggleResourcesButtonItem)NavigationBar.getInstance().getLeftPanel().getResourcesButton();
    }

    private static ResourcesContainer openList() throws Exception
    {
        // A toggle: on a list already shown this click would close it, and the loop would then
        // time out with no failure of its own.
        click( resourcesButton() );
        // Polls up to 100 times 50 ms, about 5 s, then lets queued tasks finish so the container
        // is laid out before it is returned.
        for( int i = 0; i < 100 && !CCAPlayer.playerContext.isResourcesShown(); i++ )
        {
            Thread.sleep( 50 );
        }
        waitForTasks();
        return CCAPlayer.playerContext.getResourcesContainer();
    }

    private static void closeList() throws Exception
    {
        click( resourcesButton() );
        for( int i = 0; i < 100 && CCAPlayer.playerContext.isResourcesShown(); i++ )
        {
            Thread.sleep( 50 );
        }
        settle();
    }

    /** The shown entries' names, in the list's order. */
    private static String shown( ResourcesContainer list )
    {
        StringBuffer names = new StringBuffer();
        for( int i = 0; i < list.getCenterContainer().getComponentCount(); i++ )
        {
            Component c = list.getCenterContainer().getComponent( i );
            // Hidden entries and the one with id Dummy are left out; two visible ids give a string
            // such as JobAids,About.
            if( c instanceof ResourceListItem && c.isVisible() && !"Dummy".equals( ( (ResourceListItem)c ).getID() ) )
            {
                names.append( names.length() > 0 ? "," : "" ).append( ( (ResourceListItem)c ).getID() );
            }
        }
        return names.toString();
    }

    /** The list's close button: the wrapper at the list's east edge holds it. */
    private static Component closeButton( ResourcesContainer list )
    {
        // The cast holds only while the container keeps a BorderLayout; the EAST slot is a wrapper
        // container, and its first child is taken as the button.
        java.awt.BorderLayout layout = (java.awt.BorderLayout)list.getLayout();
        return ( (java.awt.Container)layout.getLayoutComponent( java.awt.BorderLayout.EAST ) ).getComponent( 0 );
    }

    @Test
    public void theResourcesButtonOpensTheListAndAnEntryOpensItsDocument() throws Exception
    {
        host.startOn( "page2" );

        ResourcesContainer list = openList();
        assertNotNull( list );
        assertTrue( list.isShowing() );
        assertTrue( resourcesButton().isChecked() );
        // the entries that the sample course switches on (Settings between them when the player offers it)
        assertTrue( shown( list ), shown( list ).startsWith( "Resources,Index,JobAids,SkillBriefs," ) );
        assertTrue( shown( list ), shown( list ).endsWith( ",About,Transcripts,CourseTranscripts" ) );

        int before = host.shownDocuments.size();
        click( list.findItemByResTag( ResourceListItem.RES_TAG_0 ) );
        String shown = nextDocument( before );
        assertTrue( shown, shown.endsWith( "sample/cca/output/lesson1/misc/references.htm _blank" ) );
        settle();
        // Opening an entry also closes the list and unchecks the toggle, with no second click.
        assertFalse( CCAPlayer.playerContext.isResourcesShown() );
        assertFalse( resourcesButton().isChecked() );
    }

    @Test
    public void theCloseButtonClosesTheList() throws Exception
    {
        host.startOn( "page1" );
        ResourcesContainer list = openList();
        assertTrue( list.isShowing() );
        click( closeButton( list ) );
        settle();
        assertFalse( resourcesButton().isChecked() );
        assertFalse( CCAPlayer.playerContext.isResourcesShown() );
        assertFalse( list.isShowing() );
    }

    @Test
    public void theListClosesWhenThePageChanges() throws Exception
    {
        host.startOn( "page2" );
        openList();
        click( nextButton() );
        waitForPage( "page3" );
        assertFalse( CCAPlayer.playerContext.isResourcesShown() );
        assertFalse( resourcesButton().isChecked() );
    }

    /** Waits until the host has been handed one more document than before, and gives it. */
    private String nextDocument( int before ) throws Exception
    {
        // If no document arrives within about 5 s, lastElement gives the one handed before, or
        // throws NoSuchElementException when the Vector is empty.
        for( int i = 0; i < 100 && host.shownDocuments.size() == before; i++ )
        {
            Thread.sleep( 50 );
        }
        return host.shownDocuments.lastElement() + " " + host.shownTargets.lastElement();
    }

    @Test
    public void theCourseFileSwitchesChooseTheEntries() throws Exception
    {
        host.startOn( "page1" );
        // The switches are changed on the live course before the list is opened, so the entries
        // shown reflect them: with resources, glossary, transcripts, settings and the BS type
        // gone, only JobAids and About remain.
        com.zenvinor.cca.io.courseinterface.Course course = state().getCourse();
        course.setResources( "false" );
        course.setGlossary( "false" );
        course.setTranscripts( "false" );
        // skill briefs are offered for a course of type BS only
        course.setTopicType( "IT" );
        AppSettings.getInstance().put( "SETTINGS_ENABLED", "false" );

        assertEquals( "JobAids,About", shown( openList() ) );
    }

    @Test
    public void theMinimalPlayerLeavesOutIndexJobAidsAndSkillBriefs() throws Exception
    {
        host.startOn( "page1" );
        AppSettings.getInstance().put( "MINIMAL_MODE", "true" );

        // Minimal mode keeps Resources, About and both transcript entries but drops Index, JobAids
        // and SkillBriefs.
        assertEquals( "Resources,About,Transcripts,CourseTranscripts", shown( openList() ) );
    }

    @Test
    public void printScoresShowsOnATestCoursesStartPageOnly() throws Exception
    {
        host.startOn( "page1" );
        // Subtype 2 marks a test course, which is when the print-scores entry RES_TAG_5 is shown
        // at all.
        AppSettings.getInstance().put( "COURSE_SUBTYPE", "2" );
        ResourcesContainer list = openList();
        ResourceListItem print = list.findItemByResTag( ResourceListItem.RES_TAG_5 );
        assertTrue( print.isVisible() );
        // the course does not allow printing: shown, but not to be used
        assertFalse( print.isEnabled() );
        // a test course's topic transcript is not offered on its start page
        assertFalse( list.findItemByResTag( ResourceListItem.RES_TAG_2 ).isEnabled() );

        closeList();
        state().getCourse().setAttribute( "printAllowed", "true" );
        openList();
        assertTrue( print.isEnabled() );
        // the scores are printed by the host page's script
        int before = host.shownDocuments.size();
        click( print );
        // The trailing space is the separator nextDocument puts between the document and its
        // target.
        assertEquals( "javascript:printScores() ", nextDocument( before ) );

        AppSettings.getInstance().put( "FAIL_PRINT_HIDDEN", "true" );
        // No closeList is needed here: the click on the print entry already closed the list.
        openList();
        assertTrue( print.isEnabled() );
        // FAIL_PRINT_HIDDEN hides the entry while leaving it enabled, so visibility and enablement
        // are checked apart.
        assertFalse( print.isVisible() );

        closeList();
        AppSettings.getInstance().put( "COURSE_SUBTYPE", "0" );
        openList();
        // Back to subtype 0, the print entry is both hidden and disabled, whatever printAllowed
        // says.
        assertFalse( print.isVisible() );
        assertFalse( print.isEnabled() );
    }

    @Test
    public void theIndexAndTranscriptEntriesFollowTheSettingsAndTheirFiles() throws Exception
    {
        host.startOn( "page1" );
        // a transcript whose file is not there is shown, but cannot be opened
        AppSettings.getInstance().put( "TRANSCRIPT_FILE", "missing.htm" );
        // With INDEX_DISABLED the index entry RES_TAG_8 stays visible but cannot be used.
        AppSettings.getInstance().put( "INDEX_DISABLED", "true" );
        ResourcesContainer list = openList();
        assertFalse( list.findItemByResTag( ResourceListItem.RES_TAG_2 ).isEnabled() );
        assertTrue( list.findItemByResTag( ResourceListItem.RES_TAG_8 ).isVisible() );
        assertFalse( list.findItemByResTag( ResourceListItem.RES_TAG_8 ).isEnabled() );

        int before = host.shownDocuments.size();
        // The course transcript RES_TAG_11 still opens its own file, unaffected by the missing
        // topic transcript file.
        click( list.findItemByResTag( ResourceListItem.RES_TAG_11 ) );
        assertTrue( nextDocument( before ).endsWith( "sample/cca/output/html/course_transcript.htm _blank" ) );

        AppSettings.getInstance().put( "INDEX_DISABLED", "false" );
        // The earlier entry click closed the list, so it is reopened here to pick up the changed
        // INDEX_DISABLED value.
        list = openList();
        before = host.shownDocuments.size();
        click( list.findItemByResTag( ResourceListItem.RES_TAG_8 ) );
        // the index page hands the host its wrapper on the index document
        assertTrue( nextDocument( before ).indexOf( "sample/cca/output/html/index.htm" ) > 0 );

        AppSettings.getInstance().put( "INDEX_HIDDEN", "true" );
        list = openList();
        // INDEX_HIDDEN removes the index entry from view altogether, beyond the disabling checked
        // above.
        assertFalse( list.findItemByResTag( ResourceListItem.RES_TAG_8 ).isVisible() );
    }
}
