package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.DrilldownToolbar;
import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The drill-down page (G3) on the sample page drill1: a link opens its group of child pages with
 * the drill-down toolbar (counter and close button) under them; Next and Back step through the
 * group and past its ends back to the page, where the link's "seen" note then shows; the
 * toolbar's close button comes back at once.
 */
public class DrillDownTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    /** Waits until the page (a course page or a child page) with the id is on show. */
    private static PageAwt waitForShown( String id ) throws Exception
    {
        for( int i = 0; i < 100; i++ )
        {
            settle();
            PageAwt page = state().getCurrentPage();
            if( page != null && id.equals( page.getPageData().getId() ) && page.isShowing() )
            {
                return page;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "page " + id + " is not shown, but " + state().getCurrentPage().getPageData().getId() );
    }

    private static DrilldownToolbar toolbar()
    {
        return (DrilldownToolbar)state().getToolbarMgr().getDrilldownToolbar();
    }

    /** The dark (text) pixels that the component draws. */
    private static int darkPixels( Component c ) throws Exception
    {
        java.awt.image.BufferedImage image = drawn( c );
        int dark = 0;
        for( int x = 0; x < 200; x++ )
        {
            for( int y = 0; y < c.getHeight(); y++ )
            {
                if( ( image.getRGB( x, y ) & 0xff ) < 80 )
                {
                    dark++;
                }
            }
        }
        return dark;
    }

    private static Component prevButton()
    {
        return (Component)NavigationBar.getInstance().getCenterPanel().getGotoPrevButton();
    }

    @Test
    public void aLinkOpensItsChildPagesAndNextStepsThroughThemBackToThePage() throws Exception
    {
        PageAwt page = host.startOn( "drill1" );
        assertFalse( page.getPageItemById( "seen_a" ).isVisible() );

        click( page.getPageItemById( "open_a" ) );
        PageAwt child = waitForShown( "drill1_plan1" );
        assertTrue( toolbar().isShowing() );
        // the area under the page is as high as the toolbar
        assertEquals( 30, toolbar().getBounds().height );
        assertTrue( "the counter is drawn", darkPixels( toolbar() ) > 20 );
        // whole: none of it is cut off at the toolbar's bottom edge
        java.awt.image.BufferedImage bar = drawn( toolbar() );
        for( int x = 0; x < 200; x++ )
        {
            assertTrue( "cut off at x " + x, ( bar.getRGB( x, bar.getHeight() - 1 ) & 0xff ) >= 80 );
        }
        assertEquals( "Page 1 of 2", toolbar().getDrilldownText() );
        assertSame( page, child.returnPage );

        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "drill1_plan2" );
        assertEquals( "Page 2 of 2", toolbar().getDrilldownText() );

        // Back steps to the group's first page, Next past the last one comes back to the page
        waitForInput( prevButton() );
        click( prevButton() );
        waitForShown( "drill1_plan1" );
        assertEquals( "Page 1 of 2", toolbar().getDrilldownText() );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "drill1_plan2" );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "drill1" );
        settle();
        assertFalse( toolbar().isShowing() );
        assertTrue( page.getPageItemById( "seen_a" ).isShowing() );
        assertFalse( page.getPageItemById( "seen_b" ).isVisible() );
        // the player stays on the course page it was on
        assertEquals( "drill1", shownId() );
    }

    @Test
    public void theToolbarsCloseButtonComesBackAtOnce() throws Exception
    {
        PageAwt page = host.startOn( "drill1" );
        click( page.getPageItemById( "open_b" ) );
        waitForShown( "drill1_check1" );
        assertEquals( "Page 1 of 1", toolbar().getDrilldownText() );

        click( toolbar().getCloseButton() );
        waitForShown( "drill1" );
        settle();
        assertFalse( toolbar().isShowing() );
        assertTrue( page.getPageItemById( "seen_b" ).isShowing() );
    }

    @Test
    public void backOnTheFirstChildPageComesBackToThePage() throws Exception
    {
        PageAwt page = host.startOn( "drill1" );
        click( page.getPageItemById( "open_a" ) );
        waitForShown( "drill1_plan1" );
        waitForInput( prevButton() );
        click( prevButton() );
        waitForShown( "drill1" );
        assertEquals( "drill1", shownId() );
        // the page opens its group again from its first page
        click( page.getPageItemById( "open_a" ) );
        waitForShown( "drill1_plan1" );
        assertEquals( "Page 1 of 2", toolbar().getDrilldownText() );
    }

    /** A graphic label (002 GraphicLabelItemAwt) takes its rollover look under the pointer and opens its group like a link. */
    @Test
    public void aGraphicLabelRollsOverAndOpensItsGroup() throws Exception
    {
        PageAwt page = host.startOn( "drill1" );
        com.zenvinor.cca.awt.item.GraphicLabelItemAwt label = (com.zenvinor.cca.awt.item.GraphicLabelItemAwt)page.getPageItemById( "label_check" );
        assertTrue( "its clickOnShow enables it", label.isEnabled() );
        String normal = label.getActiveForegroundColorPropName();
        label.updateButtonState( 1 );
        assertFalse( normal.equals( label.getActiveForegroundColorPropName() ) );
        click( label );
        waitForShown( "drill1_check1" );
        waitForInput( nextButton() );
        click( nextButton() );
        waitForShown( "drill1" );
        settle();
        assertTrue( page.getPageItemById( "seen_b" ).isShowing() );
    }
}
