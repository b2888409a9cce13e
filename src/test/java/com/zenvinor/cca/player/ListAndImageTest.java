package com.zenvinor.cca.player;

import static com.zenvinor.cca.player.TestHost.*;
import static org.junit.Assert.*;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.ListItem;

import java.awt.Component;

import org.junit.After;
import org.junit.Test;

/**
 * G13: lists and pictures on a page (list1 of the sample's "Scenarios"): bulleted rows show their
 * bullet, numbered rows their number, and the page's picture is loaded at its size.
 */
public class ListAndImageTest
{
    private final TestHost host = new TestHost();

    @After
    public void stop()
    {
        host.stop();
    }

    @Test
    public void listRowsAndPictureShow() throws Exception
    {
        PageAwt page = host.startOn( "list1" );
        ListItem bullet = (ListItem)page.getPageItemById( "b1" );
        ListItem numbered = (ListItem)page.getPageItemById( "n1" );
        assertTrue( ( (Component)bullet ).isShowing() );
        assertNull( "a bulleted row has no number", bullet.getNumberItem() );
        assertNotNull( "a numbered row has its number", numbered.getNumberItem() );
        // the list container numbers its rows in order
        assertEquals( "1.", numbered.getNumberItem().getCurrentText() );
        assertEquals( "2.", ( (ListItem)page.getPageItemById( "n2" ) ).getNumberItem().getCurrentText() );
        // the bullet (a quarter of its strip) and its gap stand before the text
        assertTrue( bullet.getPreferredSize().toString(), bullet.getPreferredSize().width > 0 );

        ImageItem picture = (ImageItem)page.getPageItemById( "pic_01" );
        for( int i = 0; i < 100 && ( picture.getWidth() <= 1 ); i++ )
        {
            settle();
            Thread.sleep( 50 );
        }
        assertTrue( "the picture is loaded at its size: " + ( (Component)picture ).getBounds(), ( (Component)picture ).getWidth() > 1 && ( (Component)picture ).isShowing() );
        // a picture file item takes the size of its picture (320 x 140)
        Component file = (Component)page.getPageItemById( "pic_02" );
        assertTrue( file instanceof com.zenvinor.cca.awt.image.ImageFileItem );
        assertEquals( new java.awt.Dimension( 320, 140 ), file.getSize() );
        assertTrue( file.isShowing() );
        // a centered picture (200 x 140) takes the item's width, and its height below the item's y (10)
        Component centered = (Component)page.getPageItemById( "pic_03" );
        assertEquals( new java.awt.Dimension( 400, 150 ), centered.getPreferredSize() );
        assertTrue( centered.isShowing() );
        // a picture whose file is missing takes no space (and the page stays)
        Component missing = (Component)page.getPageItemById( "pic_04" );
        assertEquals( new java.awt.Dimension( 0, 0 ), missing.getPreferredSize() );
        assertTrue( missing.getWidth() <= 1 && missing.getHeight() <= 1 );
        assertEquals( "list1", shownId() );
    }
}
