package com.zenvinor.legacy.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.legacy.io.course.ContentPage;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.TestHost;

import java.net.URL;

import org.junit.After;
import org.junit.Test;

/**
 * The legacy player shows the sample course's first page, an html page: the player makes it from
 * its ContentPage (createPage) and the page hands its html file to the host, in the start page
 * loaded into the host's page frame.
 */
public class HtmlPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
    }

    @Test
    public void theFirstPageHandsItsHtmlToTheHost() throws Exception
    {
        host.startPlayer();

        NavigationState state = NavigationState.getInstance();
        ContentPage data = (ContentPage)state.getPageData();
        assertEquals( "content/page1.htm", data.getHeader() );
        assertTrue( state.getCurrentPage() instanceof HtmlPage );

        String page1 = new URL( host.getCodeBase(), "content/page1.htm" ).getFile();
        int shown = 0;
        while( shown < host.shownDocuments.size() - 1 && host.shownDocuments.elementAt( shown ).toString().indexOf( "/start.htm?" ) < 0 )
        {
            shown++;
        }
        String start = host.shownDocuments.elementAt( shown ).toString();
        assertEquals( start, "PageHTMLHiddenFrame", host.shownTargets.elementAt( shown ) );
        assertTrue( start, start.startsWith( new URL( host.getCodeBase(), "assets/html/start.htm?x-htmlFile=" + page1 + "&x-headerTitle=" ).toString() ) );
        assertTrue( start, start.indexOf( "&x-headerTitle=Sample+Legacy+Course&" ) > 0 );
    }
}
