package com.zenvinor.legacy.awt.assess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.awt.TextItem;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * J6: the sample's role play (ParallelSummaryPage, a RolePlayPage): Next opens its question, a
 * choice leads to its branch screen, the last screen of a path shows the summary. The right path
 * passes; a wrong choice locks the role play, which ends at the next Next and reports the pages
 * done of the path's pages.
 */
public class RolePlayTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    /** The screen shown in the summary's place (the summary itself when no screen shows). */
    static Component shown( AssessPlayerFrame summary )
    {
        Component[] parts = summary.getParent().getComponents();
        for( int i = 0; i < parts.length; i++ )
        {
            if( parts[i] instanceof AssessPlayerFrame && parts[i].isVisible() ) return parts[i];
        }
        return null;
    }

    /** Next as the learner presses it; waits (up to 5 s) until another screen shows. */
    static RolePlayScreen next( TestHost host, AssessPlayerFrame summary ) throws Exception
    {
        Component before = shown( summary );
        host.applet.advance();
        for( int i = 0; i < 100 && shown( summary ) == before; i++ )
        {
            Thread.sleep( 50 );
        }
        AppletHost.settle();
        Component now = shown( summary );
        return now instanceof RolePlayScreen ? (RolePlayScreen)now : null;
    }

    static void choose( RolePlayScreen screen, int option )
    {
        ( (ChoiceItem)screen.getContainers()[0] ).getOptions()[option].setState( true );
    }

    static String visibleTexts( AssessPlayerFrame page )
    {
        StringBuffer b = new StringBuffer();
        for( int i = 0; i < page.getItems().length; i++ )
        {
            if( page.getItems()[i].isVisible() && page.getItems()[i] instanceof TextItem )
            {
                b.append( ( (TextItem)page.getItems()[i] ).getText() ).append( '\n' );
            }
        }
        return b.toString();
    }

    @Test
    public void rightPathPasses() throws Exception
    {
        AssessPlayerFrame summary = RatingTest.openPage( host, RolePlayPage.class );
        assertEquals( "A customer calls about a late order and is upset. Select Next to begin the role play.\n", visibleTexts( summary ) );

        RolePlayScreen question = next( host, summary );
        assertTrue( question.hasBranching() );
        choose( question, 0 );
        RolePlayScreen problem = next( host, summary );
        assertTrue( problem instanceof ScoredPage );
        assertFalse( question.isVisible() );
        choose( problem, 0 );
        RolePlayScreen end = next( host, summary );
        assertFalse( end.hasBranching() );
        next( host, summary );

        assertSame( summary, shown( summary ) );
        String texts = visibleTexts( summary );
        assertTrue( texts, texts.contains( "You handled these steps well:" ) );
        assertFalse( texts, texts.contains( "These steps need work:" ) );
        assertFalse( texts, texts.contains( "You completed" ) );
        assertTrue( ( (RolePlayPage)summary ).isFinished() );
        // the role play is over: Next goes on past it
        int page = NavigationState.getInstance().getPageIndex();
        host.applet.advance();
        for( int i = 0; i < 100 && NavigationState.getInstance().getCurrentPage() == summary; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( NavigationState.getInstance().getCurrentPage() != summary );
    }

    @Test
    public void wrongChoiceLocksAndEndsThePath() throws Exception
    {
        RolePlayPage summary = (RolePlayPage)RatingTest.openPage( host, RolePlayPage.class );
        RolePlayScreen question = next( host, summary );
        choose( question, 1 );
        RolePlayScreen angrier = next( host, summary );
        assertTrue( angrier.hasBranching() );
        assertTrue( summary.isLocked() );
        choose( angrier, 0 );
        // locked: Next ends the role play here, not on the path's last page
        next( host, summary );
        assertSame( summary, shown( summary ) );
        String texts = visibleTexts( summary );
        assertTrue( texts, texts.contains( "You completed 2 of the 3 role play pages." ) );
        assertTrue( texts, texts.contains( "These steps need work:" ) );
        assertEquals( 0, summary.countCompleted() );
    }
}
