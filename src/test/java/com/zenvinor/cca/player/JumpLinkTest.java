package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.container.templatePage.TemplateContainerPage;
import com.zenvinor.cca.awt.item.JumpPageItem;

import org.junit.After;
import org.junit.Test;

/**
 * G12: jump links (jump1 of the sample's "Scenarios": 002 JumpPageItem on a page with child pages)
 * go to the page they name; a jump link to a page that is not there goes nowhere.
 */
public class JumpLinkTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    private static void waitShown( String id ) throws Exception
    {
        for( int i = 0; i < 100 && ( state().getCurrentPage() == null || !id.equals( state().getCurrentPage().getID() ) ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertEquals( id, state().getCurrentPage().getID() );
    }

    @Test
    public void aJumpLinkGoesToItsPage() throws Exception
    {
        PageAwt page = host.startOn( "jump1" );
        click( page.getPageItemById( "btn_ok" ) );
        waitShown( "jump1_q1" );
    }

    @Test
    public void aJumpLinkToAMissingPageGoesNowhere() throws Exception
    {
        TemplateContainerPage page = (TemplateContainerPage)host.startOn( "jump1" );
        JumpPageItem gone = (JumpPageItem)page.getPageItemById( "jump_gone" );
        assertEquals( "jump1_gone", gone.getPageId() );
        assertNull( "no child page has that id", page.findTargetPage( gone ) );
        click( page.getPageItemById( "btn_gone" ) );
        Thread.sleep( 500 );
        settle();
        assertSame( "the page stays on show", page, state().getCurrentPage() );
    }

    /** The link's target is found among the children whatever the case of its id; a link with no page id finds none. */
    @Test
    public void targetsMatchTheirIdIgnoringCase() throws Exception
    {
        TemplateContainerPage page = (TemplateContainerPage)host.startOn( "jump1" );
        assertEquals( "jump1_q1", page.findChildPage( "JUMP1_Q1" ).getID() );
        assertNull( page.findChildPage( null ) );
        assertNull( page.findTargetPage( null ) );
    }
}
