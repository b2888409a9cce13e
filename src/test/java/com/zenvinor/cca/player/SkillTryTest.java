package com.zenvinor.cca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvinor.cca.player.TestHost.*;
import static com.zenvinor.shared.player.AppletHost.settle;

import com.zenvinor.cca.awt.container.templatePage.SkillTryPage;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.item.SkillTryItem;
import com.zenvinor.shared.util.AppSettings;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * The skill try pages (G5): a try-it (tryit1) and a skill check (skillcheck1), each steps of hotspot
 * clicks on a picture of a screen (the try-it's third step a typed name, checked on Enter). A click on the step's right hotspot ticks the step and
 * shows the next step's hotspots; a click on the step's wrong hotspot does nothing on a try-it and
 * counts a miss on a skill check.
 */
public class SkillTryTest
{
    private final TestHost host = new TestHost();
    private SkillTryPage page;

    @After
    public void stopPlayer()
    {
        host.stop();
        AppSettings.release();
    }

    private boolean shows( String id )
    {
        PageItemAwt item = page.getPageItemById( id );
        return item != null && ( (Component)item ).isVisible();
    }

    private SkillTryItem step( int i )
    {
        return (SkillTryItem)page.getSteps().elementAt( i );
    }

    private void clickAndWait( String id ) throws Exception
    {
        click( (Component)page.getPageItemById( id ) );
        waitForLockTasks();
        waitForTasks();
    }

    /** Types the text into step 3's field (key events on its text field) and presses Enter. */
    private void typeAndEnter( String text ) throws Exception
    {
        Component field = (Component)find( (java.awt.Container)page, com.zenvinor.cca.awt.item.TextAreaItem.class );
        ( (com.zenvinor.cca.awt.item.InputTextItem2)page.getPageItemById( "ti_name" ) ).setText( "" );
        ShortAnswerTest.type( field, text );
        ShortAnswerTest.key( field, java.awt.event.KeyEvent.VK_ENTER, '\n' );
        settle();
    }

    @Test
    public void tryItTakesTheStepsInOrderAndIgnoresAWrongClick() throws Exception
    {
        page = (SkillTryPage)host.startOn( "tryit1" );
        assertEquals( 3, page.getSteps().size() );
        assertEquals( 0, page.getStepIndex() );
        assertTrue( "step 1's hotspots show", shows( "hs_file" ) && shows( "hs_edit" ) );
        assertFalse( "step 2's hotspots wait", shows( "hs_save" ) );

        clickAndWait( "hs_edit" );
        assertEquals( "a wrong click leaves the step", 0, page.getStepIndex() );
        assertFalse( step( 0 ).isDone() );

        clickAndWait( "hs_file" );
        assertTrue( "the right click ticks step 1", step( 0 ).isDone() );
        assertEquals( 1, page.getStepIndex() );
        assertTrue( "step 2's hotspots show", shows( "hs_save" ) );

        clickAndWait( "hs_save" );
        assertTrue( step( 1 ).isDone() );
        assertEquals( 2, page.getStepIndex() );
        assertTrue( "step 3's field shows", shows( "ti_name" ) );

        typeAndEnter( "draft" );
        assertFalse( "a wrong name leaves the step", step( 2 ).isDone() );
        typeAndEnter( "report" );
        assertTrue( "the right name ticks the step: " + ( (com.zenvinor.cca.awt.item.InputTextItem2)page.getPageItemById( "ti_name" ) ).getText(), step( 2 ).isDone() );
        assertTrue( "the try-it's feedback shows", shows( "fb_correct" ) );
    }

    @Test
    public void skillCheckCountsAWrongClickAndOffersTryAgain() throws Exception
    {
        page = (SkillTryPage)host.startOn( "skillcheck1" );
        assertEquals( 2, page.getSteps().size() );
        assertTrue( "step 1's hotspots show", shows( "hs_file" ) && shows( "hs_edit" ) );

        clickAndWait( "hs_edit" );
        assertEquals( "a wrong click leaves the step", 0, page.getStepIndex() );
        assertTrue( "the step's feedback shows", shows( "fb_step1" ) );
        assertTrue( "Try Again shows", shows( "tryAgain" ) );
        assertFalse( "the step's hotspots are hidden", shows( "hs_file" ) );

        clickAndWait( "tryAgain" );
        assertTrue( "Try Again shows the step's hotspots again", shows( "hs_file" ) );
        assertFalse( shows( "fb_step1" ) );

        clickAndWait( "hs_file" );
        assertTrue( step( 0 ).isDone() );
        assertEquals( 1, page.getStepIndex() );
        clickAndWait( "hs_print" );
        assertTrue( step( 1 ).isDone() );
        assertTrue( "all steps answered: the correct feedback shows", shows( "fb_correct" ) );
    }

    /**
     * The step check: a step's group holds its action items' hotspots; only the one of the
     * correctAction item passes, the step's other hotspot is a wrong click, and a hotspot of
     * another step is not the current step's at all. Only the right action counts as a step item.
     */
    @Test
    public void aStepAcceptsOnlyItsRightActionAndCountsOnlyIt() throws Exception
    {
        page = (SkillTryPage)host.startOn( "tryit1" );
        SkillTryItem first = step( 0 );
        assertEquals( "g1", first.getActionGroups()[0] );
        assertEquals( 1, first.getItemCount() );
        assertEquals( "hs_file", first.getSubItemAwt( 0 ).getID() );
        assertTrue( first.containsItem( 0, "hs_file" ) );
        assertFalse( "the step's wrong hotspot", first.containsItem( 0, "hs_edit" ) );
        assertFalse( "the next step's hotspot", first.containsItem( 0, "hs_save" ) );
        assertFalse( step( 1 ).containsItem( 0, "hs_file" ) );
        assertTrue( step( 1 ).containsItem( 0, "hs_save" ) );
    }

    /** On a skill check in a lesson a step has two tries: after the second miss no Try Again is offered. */
    @Test
    public void skillCheckStepHasTwoTries() throws Exception
    {
        page = (SkillTryPage)host.startOn( "skillcheck1" );
        clickAndWait( "hs_edit" );
        assertTrue( shows( "tryAgain" ) );
        clickAndWait( "tryAgain" );
        clickAndWait( "hs_edit" );
        assertFalse( "no third try", shows( "tryAgain" ) );
        assertFalse( "the step's own feedback stays hidden once the tries are used", shows( "fb_step1" ) );
        assertFalse( step( 0 ).isDone() );
        assertEquals( 0, page.getStepIndex() );
    }
}
