/*
 * Starts the player on Japanese and Russian course files and checks that TextPainter.create gives
 * a language-specific painter whose line breaks and font names follow that language. It also maps
 * each COURSE_LOCALE value straight to a painter class. The locale lives in the shared
 * AppSettings, so each course test starts the player before calling create, and the teardown puts
 * "en" back for the tests that follow.
 */
package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.TextItemAwt;
import com.zenvinor.shared.awt.text.TextPainter;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * Language-specific text drawing: the course file's language picks the text painter that the
 * player's text items draw through, and the painter's rules lay the text out.
 */
public class TextLanguageTest
{
    private final TestHost host = new TestHost();
    /**
     * Offscreen graphics, so painters can measure and lay out text with no window on show.
     */
    private final Graphics g = new BufferedImage( 1000, 700, BufferedImage.TYPE_INT_RGB ).getGraphics();

    @After
    public void stopPlayer()
    {
        // eachLanguageHasItsPainter never starts the player, so the applet stays null and there is
        // nothing to stop.
        if( host.applet != null )
        {
            host.stop();
        }
        // The locale setting outlives the test; putting "en" back gives later tests the base
        // painter again.
        AppSettings.getInstance().put( "COURSE_LOCALE", "en" );
    }

    /** Starts the player on the course file and returns its start page's title item, once shown. */
    private TextItemAwt startTitle( String course ) throws Exception
    {
        host.params.put( "course", course );
        host.startPlayer();
        // Polls for at most 200 × 50 ms, which is 10 s, until ti_01 exists and is visible.
        for( int i = 0; i < 200; i++ )
        {
            TestHost.settle();
            PageAwt page = CCAPlayer.playerContext.getPlayerState().getCurrentPage();
            if( page != null && page.getPageItemById( "ti_01" ) != null && ( (TextItemAwt)page.getPageItemById( "ti_01" ) ).isVisible() )
            {
                return (TextItemAwt)page.getPageItemById( "ti_01" );
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no start page title" );
    }

    /**
     * Sets the text and a 12 pt SansSerif base font, then paints into a box of the given width and
     * 100 px high. Returns the same painter so its line count and widths can be read.
     */
    private TextPainter layout( TextPainter painter, String text, int width )
    {
        painter.setText( text );
        painter.setBaseFont( new Font( "SansSerif", Font.PLAIN, 12 ) );
        painter.paint( g, new Rectangle( 0, 0, width, 100 ), true );
        return painter;
    }

    @Test
    public void japaneseCourseBreaksTextBetweenCharactersButNotBeforeClosingMarks() throws Exception
    {
        TextItemAwt title = startTitle( "course_ja.xml" );
        assertEquals( "TextPainterJP", TextPainter.create( "" ).getClass().getSimpleName() );

        // the title is one word, longer than its item: the plain painter leaves it on one line
        TextPainter plain = new TextPainter();
        plain.setText( title.getFullText() );
        plain.setBaseFont( title.getFont() );
        plain.paint( g, new Rectangle( 0, 0, title.getWidth(), 100 ), false );
        // The base painter keeps the unbreakable title wider than its item, while the item's own
        // painting stays within its width.
        assertTrue( plain.getMaxLineWidth() > title.getWidth() );
        title.paint( g );
        assertTrue( title.getPaintedWidth() <= title.getWidth() );

        String text = CCAPlayer.playerContext.getPlayerState().getCourse().getTopicTitle();
        // Width of the whole title laid out on one line, at 10000 px.
        int whole = layout( TextPainter.create( "" ), text, 10000 ).getMaxLineWidth();
        // Tries widths from whole/8 upward in steps of 7. For whole = 400 that is 50, 57 … 393. At
        // each width the text must wrap, every line must fit, and the lines joined together must
        // give back the text unchanged.
        for( int width = whole / 8; width < whole; width += 7 )
        {
            TextPainter painter = layout( TextPainter.create( "" ), text, width );
            StringBuffer joined = new StringBuffer();
            for( int i = 1; i <= painter.getLineCount(); i++ )
            {
                String line = painter.getLine( i );
                joined.append( line );
                // No line may begin with one of the listed marks, and no line may end with the
                // opening bracket.
                assertTrue( line, "、。」ょっ".indexOf( line.charAt( 0 ) ) < 0 );
                assertTrue( line, line.charAt( line.length() - 1 ) != '「' );
            }
            assertTrue( painter.getLineCount() > 1 );
            assertTrue( painter.getMaxLineWidth() <= width );
            assertEquals( text, joined.toString() );
        }
    }

    @Test
    public void russianCourseTakesTheLogicalFontsForHelveticaAndTimes() throws Exception
    {
        startTitle( "course_ru.xml" );
        TextPainter painter = TextPainter.create( "" );
        assertEquals( "TextPainterRU", painter.getClass().getSimpleName() );

        // The Russian painter swaps Helvetica for sansserif and TimesRoman for serif, while the
        // base painter keeps Helvetica as given.
        assertEquals( "sansserif", layout( painter, "|f Helvetica Привет", 200 ).getCurrentFont().getName() );
        assertEquals( "serif", layout( painter, "|f TimesRoman Привет", 200 ).getCurrentFont().getName() );
        assertEquals( "Helvetica", layout( new TextPainter(), "|f Helvetica Привет", 200 ).getCurrentFont().getName() );
    }

    @Test
    public void eachLanguageHasItsPainter()
    {
        // Parallel arrays. zhyue shares the ZHTW painter, and en and fr get the base TextPainter,
        // shown by the empty suffix.
        String[] languages = { "el", "ja", "ko", "pl", "ru", "tr", "zh", "zhtw", "zhyue", "en", "fr" };
        String[] painters = { "EL", "JP", "KO", "PL", "RU", "TR", "ZH", "ZHTW", "ZHTW", "", "" };
        for( int i = 0; i < languages.length; i++ )
        {
            AppSettings.getInstance().put( "COURSE_LOCALE", languages[i] );
            assertEquals( "TextPainter" + painters[i], TextPainter.create( "" ).getClass().getSimpleName() );
        }
    }
}
