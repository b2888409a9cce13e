package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.AnswerItemKeyListener;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * The LinkMouseListener handles mouse events for a HyperlinkItem and
 * highlights the link in the text of its EmbeddedTextItem.
 *
 * @see     HyperlinkItem
 */
class LinkMouseListener extends AnswerItemKeyListener 
{
	/**
	 * Sole constructor.
	 * @param hyperlink
	 */
	public LinkMouseListener( HyperlinkItem hyperlink, ShortcutItemAwt item)
	{
		super( item );
		// owner's parent must be an EmbeddedTextItem, because the enter and exit handlers cast it.
		owner = hyperlink;
	}
	
	/**
	 * Handles mouse move over the link.
	 * @param event
	 */
	public void mouseMoved( MouseEvent event )
	{
		if( AnimationFlags.suspended )
			return;
	
		if(button.isEnabled()) {
			if( ! mouseCaptured )
			{
				// A hover inside the item takes focus, shows the hand cursor and consumes the
				// event. Points outside are passed on to the item, which must then be a
				// HyperlinkItem.
				if( item.isInside( event.getPoint()))
				{
					button.updateButtonState( 1 );
					button.requestFocus();
					button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					button.setButtonState( 1 );
					event.consume();
				}
				else
				{
					((HyperlinkItem) item).mouseMoved( event );
				}
			}
		}
		
	}
	 
    /**
     * @param event
     */
	public void mouseExited( MouseEvent event )
	{
		// Clear both embeddedTextItem and its textItem
		EmbeddedTextItem embItem = (EmbeddedTextItem)owner.getParent();
		// Clearing both values removes the link highlight that mouseEntered set.
		embItem.textItem.painter.setFocusStyle( null ); 
		embItem.textItem.painter.setFocusedLink( null ); 
		embItem.textItem.repaint();
        super.mouseExited( event );
        ((HyperlinkItem) item).mouseExited( event );
        
    }
	/**
     * @param event
     */
	public void mouseEntered( MouseEvent event )
	{
		// Highlight both embeddedTextItem and its textItem
		EmbeddedTextItem embItem = (EmbeddedTextItem)owner.getParent();
		// The colour property combines the focused-link colour key with red in ColorUtil's
		// property form.
		embItem.textItem.painter.setFocusStyle( "M_TextPainterFocusedLinksTextColor||" + ColorUtil.toColorString( Color.red ) ); 
		embItem.textItem.painter.setFocusedLink( HyperlinkItem.getTarget(owner) );
		embItem.textItem.repaint();
        super.mouseEntered( event );
        // Events inside the item are handled by the superclass only. Only points outside are
        // forwarded to the hyperlink.
        if( ! item.isInside( event.getPoint()))
        {
            ((HyperlinkItem) item).mouseEntered( event );
        }
    }

    /**
     * @param event
     */
	public void mousePressed( MouseEvent event )
	{
        super.mousePressed( event );
        if( ! item.isInside( event.getPoint()))
        {
            ((HyperlinkItem) item).mousePressed( event );
        }
    }
    /**
     * @param event
     */
	public void mouseReleased( MouseEvent event )
	{
		super.mouseReleased( event );
		// A release outside the item calls highlightAt and mouseReleased.
		if( ! item.isInside( event.getPoint()))
		{
			((HyperlinkItem) item).highlightAt( event );
			((HyperlinkItem) item).mouseReleased( event );
		}
	}


	private final HyperlinkItem owner;
}
