package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.ReflectiveReportPage;
import com.zenvinor.cca.awt.item.CodeInputField;
import com.zenvinor.shared.player.AppletHost;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * G4: the reflective pages (reflect1, reflect2 of the sample's "Scenarios") keep what the learner
 * types, and the report (the html that the host's report page asks the applet for) shows it, in
 * its table and in the body of its mail link.
 */
public class ReflectiveReportTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    /** Types the text into the page's learner field, key by key, as the learner does. */
    private static void type( PageAwt page, final String text ) throws Exception
    {
        final Component field = (Component)page.getPageItemsByCategory( "learner_entered_text" )[0];
        EventQueue.invokeAndWait( new Runnable()
        {
            public void run()
            {
                for( int i = 0; i < text.length(); i++ )
                {
                    char c = text.charAt( i );
                    int code = KeyEvent.getExtendedKeyCodeForChar( c );
                    field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c ) );
                    field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c ) );
                    field.dispatchEvent( new KeyEvent( field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c ) );
                }
            }
        } );
        AppletHost.settle();
    }

    /** reflect1 then reflect2: both reflections come back in the report's html and mail body. */
    @Test
    public void twoReflectionsComeBackInTheReport() throws Exception
    {
        PageAwt first = host.startOn( "reflect1" );
        type( first, "Learn the player & its <tools>" );
        click( nextButton() );
        PageAwt second = waitForPage( "reflect2" );
        type( second, "Use it every day" );
        int before = host.shownDocuments.size();
        click( second.getButton( "report", null ) );
        for( int i = 0; i < 100 && host.shownDocuments.size() == before; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( "the host is handed the report page", host.shownDocuments.lastElement().toString().endsWith( "assets/reflectresults.htm" ) );
        assertEquals( "_blank", host.shownTargets.lastElement() );

        String html = host.applet.getReflectiveReportText();
        // the learner's text is in the report's table, its markup shown as text
        assertTrue( html, html.contains( "Learn the player &amp; its &lt;tools&gt;" ) );
        assertTrue( html, html.contains( "Use it every day" ) );
        // the compare page shows the first reflection as the text it compares with
        assertTrue( ( (ReflectiveReportPage)second ).getLearnerResponse(), html.indexOf( "Use it every day" ) < html.lastIndexOf( "Learn the player" ) );
        // the mail link's body holds both, URL-encoded ('&' as %26), in course order
        String body = html.substring( html.indexOf( "&body=" ), html.indexOf( "'>" ) );
        assertTrue( body, body.contains( "Learn the player %26 its <tools>" ) );
        assertTrue( body, body.indexOf( "Learn the player" ) < body.indexOf( "Use it every day" ) );
        assertTrue( body, body.contains( "Getting Started with the Course Player" ) );
    }

    /** The report's mail body: "|n" breaks become %0A, the six reserved characters are encoded; too long a body gives the fixed text. */
    @Test
    public void mailBodyEncodesTheTextAndFallsBackWhenTooLong() throws Exception
    {
        ReflectiveReportPage page = (ReflectiveReportPage)host.startOn( "reflect1" );
        ( (CodeInputField)page.getPageItemsByCategory( "learner_entered_text" )[0] ).setText( "100% sure?|nYes #1 \"it's\"" );
        page.finishPage();
        Vector keys = new Vector();
        keys.addElement( "reflect1" );
        String body = page.buildEmailBody( keys, "T&T", 10000 );
        assertTrue( body, body.startsWith( "T%26T%0A" ) );
        assertTrue( body, body.contains( "100%25 sure%3F%0AYes %231 %22it%27s%22" ) );
        assertEquals( com.zenvinor.shared.player.PlayerContext.getText( "M_ReflectiveReportEmailBody" ), page.buildEmailBody( keys, "T&T", 20 ) );
    }
}
