package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.CheckItem;
import com.zenvinor.legacy.io.course.ob;
import com.zenvinor.shared.awt.UiConstants;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;

/**
 * The hyperlink text item of a page (made by HyperlinkTextPageItemFactory from its data, an ob):
 * a LinkListItem whose links either open their target or, where the data gives the link a popup
 * text, show that text over the page next to the link; a second click on the link hides it.
 */
public class rc extends LinkListItem
{
    /** The popup texts of the links (null for a link without one), and their panels once shown. */
    private CheckItem[] popupData;
    private PopupTextItem[] popups;

    /** The popup link the mouse was pressed on; -1 for none. */
    private int pressedPopup = -1;

    public rc( Rectangle bounds, ob info ) throws IOException
    {
        super( bounds, info );
        popupData = info.getPopups();
        popups = new PopupTextItem[popupData == null ? 0 : popupData.length];
    }

    /** The index of the popup link at x, y of the item; -1 where there is none. */
    private int popupIndexAt( int x, int y )
    {
        int index = linkIndexAt( x, y );
        if( index >= 0 && index < popups.length && popupData[index] != null )
        {
            return index;
        }
        return -1;
    }

    public void mousePressed( MouseEvent e )
    {
        super.mousePressed( e );
        pressedPopup = popupIndexAt( e.getX(), e.getY() );
    }

    /** A popup link shows (or hides) its popup when press and release land on it; the others open. */
    public void mouseReleased( MouseEvent e )
    {
        int index = popupIndexAt( e.getX(), e.getY() );
        if( index >= 0 && index == pressedPopup )
        {
            pressedPopup = -1;
            togglePopup( index, e.getY() );
            UiConstants.notifyUserActivity();
        }
        else
        {
            pressedPopup = -1;
            super.mouseReleased( e );
        }
    }

    /**
     * Shows the link's popup below the line clicked at y (above it where the page has no room
     * below), as wide as this item; hides it when it is shown.
     */
    void togglePopup( int index, int y )
    {
        PopupTextItem popup = popups[index];
        if( popup != null && popup.isVisible() )
        {
            popup.setVisible( false );
            return;
        }
        Container page = getParent();
        if( popup == null )
        {
            try
            {
                popup = new PopupTextItem( new Rectangle( getX(), 0, getWidth(), getHeight() ), popupData[index], true, false );
            }
            catch( IOException e )
            {
                System.out.println( "rc: popup text " + index + " could not be read: " + e );
                return;
            }
            page.add( popup, 0 );
            popups[index] = popup;
        }
        int top = getY() + y + popup.getPopupHeight() + 5;
        if( top + popup.getHeight() > page.getHeight() )
        {
            top = Math.max( 0, getY() + y - popup.getPopupHeight() - 5 - popup.getHeight() );
        }
        popup.setLocation( getX(), top );
        popup.setVisible( true );
    }

    /** The popups go with the item. */
    public void release()
    {
        for( int i = 0; i < popups.length; i++ )
        {
            if( popups[i] != null && popups[i].getParent() != null )
            {
                popups[i].getParent().remove( popups[i] );
            }
            popups[i] = null;
        }
        super.release();
    }
}
