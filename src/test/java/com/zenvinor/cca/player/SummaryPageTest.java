package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * G11: the summary page (summary1 of the sample's "Scenarios", 013 SummaryTemplatePage) adds its
 * summary graphics, its take-away button (shown after its entry animation; it hands the course's
 * take-away to the host) and the completion text.
 */
public class SummaryPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    @Test
    public void summaryShowsItsItemsAndTheTakeAwayOpensTheDocument() throws Exception
    {
        PageAwt page = host.startOn( "summary1" );
        assertTrue( "the summary graphic shows", page.getPageItemById( "gi_summ1" ).isVisible() );
        assertTrue( "the key points show", page.getPageItemById( "gi_summ2" ).isVisible() );
        // one page of the course seen: not complete
        TextItemAwt completion = (TextItemAwt)page.getPageItemById( "completion" );
        assertEquals( com.zenvinor.shared.player.PlayerContext.getString( "M_CourseIncomplete" ), completion.getCurrentText() );
        assertTrue( "the completion text shows", ( (Component)completion ).isShowing() );
        PageItemAwt button = page.getButton( "takeAway", null );
        // the button waits for the entry animation (2 s) to show
        assertFalse( "the take-away button waits for the animation", button.isVisible() );
        for( int i = 0; i < 60 && !button.isVisible(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( "the take-away button shows after the animation", button.isVisible() );
        click( button );
        for( int i = 0; i < 100 && host.shownDocuments.isEmpty(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( host.shownDocuments.toString(), host.shownDocuments.lastElement().toString().endsWith( "output/lesson1/misc/takeaway.htm" ) );
        assertEquals( "_blank", host.shownTargets.lastElement() );
    }
}
