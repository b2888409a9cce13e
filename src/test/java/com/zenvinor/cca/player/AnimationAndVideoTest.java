package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;

import com.zenvinor.cca.awt.NavigationBar;
import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.FadeGraphicImageItem;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.media.AnimationItem;
import com.zenvinor.cca.awt.media.f;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import org.junit.After;
import org.junit.Test;

/**
 * The media jobs driven from the applet's start on the sample course, as the host drives it: the
 * animations and effects and the fade of page anim1, the video page video1 and switching its
 * video off.
 */
public class AnimationAndVideoTest
{
    private final TestHost host = new TestHost();

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private static void clickNext() throws Exception
    {
        click( (Component)NavigationBar.getInstance().getCenterPanel().getGotoNextButton() );
    }

    /** The item in c whose id is id. */
    private static PageItemAwt findItem( Component c, String id )
    {
        if( c instanceof PageItemAwt && id.equals( ( (PageItemAwt)c ).getID() ) )
        {
            return (PageItemAwt)c;
        }
        for( int i = 0; c instanceof Container && i < ( (Container)c ).getComponentCount(); i++ )
        {
            PageItemAwt found = findItem( ( (Container)c ).getComponent( i ), id );
            if( found != null )
            {
                return found;
            }
        }
        return null;
    }

    private static void waitUntil( String what, Condition condition ) throws Exception
    {
        for( int i = 0; i < 200 && !condition.holds(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( what, condition.holds() );
    }

    private interface Condition
    {
        boolean holds();
    }

    @Test
    public void animationMovesAlongItsStagesWhenItsLineShows() throws Exception
    {
        PageAwt page = host.startOn( "anim1" );
        final AnimationItem animation = (AnimationItem)page.getPageItemById( "anim_01" );

        assertTrue( animation.isVisible() );
        final Point first = animation.getLocation();
        waitUntil( "the animation moves", new Condition() { public boolean holds() { return !animation.getLocation().equals( first ); } } );
        waitUntil( "the animation ends", new Condition() { public boolean holds() { return animation.isAnimationDone(); } } );
        // it stands at its last stage, turned a whole turn, fully opaque
        Point last = animation.getLocation();
        assertTrue( last.toString(), Math.abs( last.x - 460 ) <= 2 && Math.abs( last.y - 220 ) <= 2 );
        // one whose picture is missing takes no space and plays through on the page; a picture
        // with a show effect whose file is missing leaves the page's setup whole
        assertTrue( page.isPageSetup() );
        final AnimationItem missing = (AnimationItem)page.getPageItemById( "anim_02" );
        assertEquals( new java.awt.Dimension( 0, 0 ), missing.getPreferredSize() );
        waitUntil( "the animation without its picture ends", new Condition() { public boolean holds() { return missing.isAnimationDone(); } } );
    }

    @Test
    public void imageWithAShowEffectFliesInToItsPlace() throws Exception
    {
        PageAwt page = host.startOn( "anim1" );
        final ImageItem image = (ImageItem)page.getPageItemById( "effect_01" );
        assertFalse( image.isVisible() );

        clickNext();
        final f effect = (f)image.getEffect();
        assertNotNull( effect );
        // it starts off the page to the left and ends where the item stands
        waitUntil( "the effect shows", new Condition() { public boolean holds() { return effect.isVisible() && effect.getWidth() > 0; } } );
        assertTrue( effect.getBounds().toString(), effect.getX() + effect.getWidth() <= image.getAttrX() );
        waitUntil( "the effect reaches the item's place", new Condition()
        {
            public boolean holds() { return effect.getLocation().equals( new Point( image.getAttrX(), image.getAttrY() ) ); }
        } );
    }

    @Test
    public void pictureFadesInWhenItsLineShows() throws Exception
    {
        PageAwt page = host.startOn( "anim1" );
        final FadeGraphicImageItem fade = (FadeGraphicImageItem)page.getPageItemById( "fade_01" );
        assertFalse( fade.isVisible() );

        clickNext();
        assertTrue( fade.isVisible() );
        // it fades in over its 20 frames
        waitUntil( "the fade starts", new Condition() { public boolean holds() { return fade.isFadeStarted(); } } );
        assertFalse( fade.isFadeFinished() );
        waitUntil( "the fade ends", new Condition() { public boolean holds() { return fade.isFadeFinished(); } } );
    }

    @Test
    public void videoPageHandsItsVideoWrapperToTheHost() throws Exception
    {
        PageAwt page = host.startOn( "video1" );

        String shown = host.shownDocuments.lastElement().toString();
        assertTrue( shown, shown.indexOf( "x-wrapper=assets/html/enhancedVideoWrapper.htm" ) > 0 );
        assertTrue( shown, shown.indexOf( "x-videoMode=true" ) > 0 );
        assertEquals( "HiddenFrame", host.shownTargets.lastElement() );
        // the video plays the dialog: the player does not build it
        assertFalse( page.getPageItemById( "vline_1" ).isVisible() );
    }

    @Test
    public void videoOffShowsVideoPagesWithoutVideo() throws Exception
    {
        // the navigation bar has its video button in the large text layout
        AppSettings.getInstance().put( "LARGE_TEXT", "true" );
        AppSettings.getInstance().put( "ALT_RESOLUTION", "true" );
        host.startOn( "video1" );
        PageItemAwt videoButton = findItem( (Component)NavigationBar.getInstance().getActiveComponent(), "VideoButton" );
        assertTrue( AppSettings.isVideoEnabled() );

        click( videoButton );
        assertFalse( AppSettings.isVideoEnabled() );
        assertEquals( "false", AppSettings.getInstance().get( "USER_VIDEO_ENABLED" ) );

        host.stop();
        PageAwt page = host.startOn( "video1" );
        String shown = host.shownDocuments.lastElement().toString();
        assertTrue( shown, shown.indexOf( "x-wrapper=assets/html/enhancedStaticWrapper.htm" ) > 0 );
        assertTrue( shown, shown.indexOf( "x-videoMode=false" ) > 0 );
        assertTrue( page.getPageItemById( "vline_1" ).isVisible() );
    }
}
