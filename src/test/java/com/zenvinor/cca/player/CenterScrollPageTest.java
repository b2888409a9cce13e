/*
 * Starts the player on center1, finds the summary's titled container by id, and compares heights:
 * the scroll pane's attribute height must equal the text's display height plus the top and bottom
 * insets of the center container and the scroll container, and the text's own attribute height
 * must equal its display height.
 */
package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.cca.awt.container.TitledContainerAwt;
import com.zenvinor.cca.awt.container.templatePage.CenterScrollPage;
import com.zenvinor.cca.awt.item.TextItemAwt;

import org.junit.After;
import org.junit.Test;

/**
 * G11: the scrolling summary of a take-away page (center1 of the sample's "Scenarios", 002
 * CenterScrollPage) takes the height of its text (plus its containers' insets).
 */
public class CenterScrollPageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    @Test
    public void summaryPaneTakesItsTextsHeight() throws Exception
    {
        CenterScrollPage page = (CenterScrollPage)host.startOn( "center1" );
        TitledContainerAwt summary = (TitledContainerAwt)com.zenvinor.cca.util.AwtUtil.findContainer( page.getChildComponents(), "summary2_container" );
        TextItemAwt text = (TextItemAwt)page.getPageItemById( "sum_text" );
        int height = text.getDisplayHeight();
        // A bound of 20 px rules out a text that measures as empty.
        assertTrue( "three lines of text: " + height, height > 20 );
        ContainerAwt pane = (ContainerAwt)summary.getScrollContainer().getScrollPane();
        // For example, with 48 px of text and insets of 2 at top and bottom in both containers,
        // the insets add 8, so the pane must be 56.
        int insets = summary.getCenterContainer().getInsets().top + summary.getCenterContainer().getInsets().bottom
            + summary.getScrollContainer().getInsets().top + summary.getScrollContainer().getInsets().bottom;
        assertEquals( height + insets, pane.getAttrHeight() );
        assertEquals( height, text.getAttrHeight() );
    }
}
