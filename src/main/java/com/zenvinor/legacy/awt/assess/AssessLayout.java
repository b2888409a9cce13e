package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.ItemBase;
import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.legacy.io.course.PageItem;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Where the parts of a question page go: the page's own texts from the top down, the answer slots
 * at their items' places (AssessmentItem left, top, right, bottom), the Done and Try Again buttons
 * under them, and the feedback texts under the buttons.
 */
public class AssessLayout
{
    static final int MARGIN = 20;
    static final int TEXT_HEIGHT = 40;
    static final int ROW_HEIGHT = 30;
    static final int BUTTON_WIDTH = 110;
    static final int BUTTON_HEIGHT = 28;

    /** The slot's place on the page: its item's rectangle. */
    static Rectangle itemBounds( AssessmentItem item )
    {
        return new Rectangle( item.getLeft(), item.getTop(), item.getRight() - item.getLeft(), item.getBottom() - item.getTop() );
    }

    /** The rectangles of the item's page items in its slot: rows of the slot's width. */
    static Rectangle[] slotRects( AssessmentItem item )
    {
        PageItem[] data = item.getItems();
        int n = data == null ? 0 : data.length;
        Rectangle[] rects = new Rectangle[n];
        int width = item.getRight() - item.getLeft();
        for( int i = 0; i < n; i++ )
        {
            rects[i] = new Rectangle( 0, i * ROW_HEIGHT, width, ROW_HEIGHT );
        }
        return rects;
    }

    /** Lays the page out in its present size. */
    public static void layoutPage( AssessPlayerFrame page )
    {
        int width = page.getWidth() > 0 ? page.getWidth() : 800;
        int y = MARGIN;
        for( int i = 0; page.pageItems != null && i < page.pageItems.length; i++ )
        {
            if( !page.isFeedbackItem( i ) )
            {
                page.pageItems[i].setBounds( MARGIN, y, width - 2 * MARGIN, TEXT_HEIGHT );
                y += TEXT_HEIGHT + 5;
            }
        }
        int bottom = y;
        for( int i = 0; page.containers != null && i < page.containers.length; i++ )
        {
            Rectangle r = itemBounds( page.containers[i].getItem() );
            page.containers[i].setBounds( r );
            bottom = Math.max( bottom, r.y + r.height );
        }
        y = bottom + 10;
        page.doneButton.setBounds( MARGIN, y, BUTTON_WIDTH, BUTTON_HEIGHT );
        page.retryButton.setBounds( MARGIN + BUTTON_WIDTH + 10, y, BUTTON_WIDTH, BUTTON_HEIGHT );
        y += BUTTON_HEIGHT + 10;
        for( int i = 0; page.pageItems != null && i < page.pageItems.length; i++ )
        {
            if( page.isFeedbackItem( i ) )
            {
                page.pageItems[i].setBounds( MARGIN, y, width - 2 * MARGIN, TEXT_HEIGHT );
            }
        }
    }

    /** Redraws the page after its state changed. */
    public static void refreshPage( AssessPlayerFrame page )
    {
        page.invalidate();
        page.validate();
        page.repaint();
    }

    /** A matching page: its choices are laid out as the other slots. */
    public static void setupMatching( AssessPlayerFrame page )
    {
        layoutPage( page );
    }

    /** Redraws an item of a slot after its text changed (relayout: the page is laid out again too). */
    public static void updateItem( Component item, boolean relayout )
    {
        updateItem( item );
        if( relayout && item.getParent() instanceof AssessPlayerFrame )
        {
            refreshPage( (AssessPlayerFrame)item.getParent() );
        }
    }

    /** Redraws an item of a slot after its text changed. */
    public static void updateItem( Component item )
    {
        if( item instanceof ItemBase )
        {
            ( (ItemBase)item ).refresh();
        }
        else
        {
            item.repaint();
        }
    }
}
