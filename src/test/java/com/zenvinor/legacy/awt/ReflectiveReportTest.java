/*
 * Follows a learner's typed reflection from the question page to its item page and into the report
 * text. The test finds the first ReflectivePage1 among the third topic's pages of the first
 * lesson, jumps there through PlayerController.goTo and types into the page's only
 * AutoHeightTextArea. Advancing shows the item page, where the same text appears read-only beside
 * the title. The report is read twice, before and after leaving the item page, to see when the
 * author and code join it. Teardown clears the context's report pages.
 */
package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.io.course.ReflectivePage1;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * J10: the sample's reflective question (015 ReflectivePage1, view x) takes the learner's text;
 * Next leads to its item page (ReflectivePage2, view w), which shows it read-only under its title;
 * the report's html (PlayerApplet.getReflectiveReportText) holds it with the title, author, code,
 * lesson and topic.
 */
public class ReflectiveReportTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        // Report pages sit in the shared player context, so clearing them keeps this test's answer
        // out of a later test's report. The null check covers a context that is not there.
        if( PlayerContext.getInstance() != null ) PlayerContext.getInstance().getReportPages().clear();
    }

    /**
     * Collects text areas depth-first in component order. It does not look inside a text area
     * itself, because the else branch recurses only into containers that did not match.
     */
    static void fields( Container c, Vector found )
    {
        Component[] parts = c.getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof AutoHeightTextArea ) found.addElement( parts[i] );
            else if( parts[i] instanceof Container ) fields( (Container)parts[i], found );
        }
    }

    static Page waitFor( Class type ) throws Exception
    {
        // Polls up to 100 times at 50 ms. If the page type never appears, the current page is
        // still returned and the caller's assertions report the mismatch.
        for( int i = 0; i < 100 && !type.isInstance( NavigationState.getInstance().getCurrentPage() ); i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.settle();
        return NavigationState.getInstance().getCurrentPage();
    }

    @Test
    public void typedReflectionComesBackOnTheItemPageAndInTheReport() throws Exception
    {
        host.startPlayer();
        com.zenvinor.legacy.io.course.Page[] pages = NavigationState.getInstance().getCourse().getLessons()[0].getTopics()[2].getPages();
        int p = 0;
        while( !( pages[p] instanceof ReflectivePage1 ) ) p++;
        PlayerController.getInstance().goTo( 0, 2, p, true );
        Page page = waitFor( x.class );
        Vector f = new Vector();
        fields( page, f );
        assertEquals( 1, f.size() );
        AutoHeightTextArea field = (AutoHeightTextArea)f.elementAt( 0 );
        assertTrue( field.isShowing() && field.isEditable() );
        // The angle brackets let the report check below see them escaped as &lt; and &gt;.
        field.setText( "Plan <more> breaks" );

        host.applet.advance();
        Page item = waitFor( w.class );
        assertTrue( item instanceof ReflectiveItemPage );
        f.clear();
        fields( item, f );
        assertEquals( 2, f.size() );
        assertEquals( "Plan <more> breaks", ( (AutoHeightTextArea)f.elementAt( 0 ) ).getText() );
        assertFalse( ( (AutoHeightTextArea)f.elementAt( 0 ) ).isEditable() );
        assertEquals( "My action plan", ( (AutoHeightTextArea)f.elementAt( 1 ) ).getText() );

        String report = host.applet.getReflectiveReportText();
        assertTrue( report, report.contains( "Sample Legacy Course" ) );
        assertTrue( report, report.contains( "Plan &lt;more&gt; breaks" ) );
        assertTrue( report, report.contains( "Questions" ) && report.contains( "Lesson 1: The Basics" ) );
        // While the item page is still shown, its author line is not yet in the report.
        assertFalse( report.contains( "Author: the learner" ) );

        // leaving the item page registers it under the same key: the report shows its title, author and code
        host.applet.advance();
        for( int i = 0; i < 100 && NavigationState.getInstance().getCurrentPage() == item; i++ ) Thread.sleep( 50 );
        report = host.applet.getReflectiveReportText();
        assertTrue( report, report.contains( "Author: the learner" ) && report.contains( "Code: R-1" ) && report.contains( "My action plan" ) );
        assertTrue( report, report.contains( "Plan &lt;more&gt; breaks" ) );
    }
}
