/*
 * Handles mouse events on a hyperlink item: inside the item's hit area the base adapter handles
 * them, and moving there also sets the hand cursor and focus. Events outside the area go to the
 * HyperlinkItem's own handle methods. Entering and leaving also set and clear the focused-link
 * highlight on the inner text painter of the owner's parent, so the owner must sit inside an
 * EmbeddedTextItem and the target must be a HyperlinkItem, or the casts fail.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.ItemMouseAdapter;
import com.zenvinor.shared.awt.InputLockState;
import com.zenvinor.shared.awt.item.AwtItem;
import com.zenvinor.shared.util.ColorUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * This is the mouse handler for hypertext items.  If the mouse moves over
 * the item, it changes to a finger.
 *
 */
class LinkMouseHandler extends ItemMouseAdapter {

    private final HyperlinkItem owner;

    public LinkMouseHandler(HyperlinkItem owner, AwtItem item) {
        super(item);
        this.owner = owner;
    }

    public void mouseMoved(MouseEvent ev) {
	// Moves are dropped entirely while input is locked, the component is disabled or the handler
	// is suspended; nothing is forwarded then either.
	if (!InputLockState.locked && component.isEnabled() && !suspended) {

            if (target.isInside(ev.getPoint())) {
                component.setMouseState(1);
                component.requestFocus();
                component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		component.setButtonState(1);
                ev.consume();
            } else {
                (((HyperlinkItem)target)).handleMouseMoved(ev);
	    }
        }
    }

    public void mouseExited(MouseEvent event) {
	EmbeddedTextItem mparent = ((EmbeddedTextItem)owner.getParent());
	// Both the color and the link are cleared before the base exit handling runs.
	mparent.innerTextItem.textPainter.setFocusedLinkColor(null);
	mparent.innerTextItem.textPainter.setFocusedLink(null);
	
	super.mouseExited(event);
        (((HyperlinkItem)target)).handleMouseExited(event);
    }

    public void mouseEntered(MouseEvent event) {
	EmbeddedTextItem mparent = ((EmbeddedTextItem)owner.getParent());
	mparent.innerTextItem.textPainter.setFocusedLinkColor("M_TextPainterFocusedLinksTextColor||"+ColorUtil.toColorString(Color.red));
	mparent.innerTextItem.textPainter.setFocusedLink(HyperlinkItem.getFocusedLink(this.owner));

	super.mouseEntered(event);

        // Unlike mouseMoved, an entry inside the hit area is not passed to the HyperlinkItem; only
        // entries outside it are.
        if (!target.isInside(event.getPoint())) {
	    (((HyperlinkItem)target)).handleMouseEntered(event);
	}
    }

    public void mousePressed(MouseEvent ev) {
	super.mousePressed(ev);
	if (!target.isInside(ev.getPoint()))
	    (((HyperlinkItem)target)).handleMousePressed(ev);
    }

    /**
     * Handles mouse-up; a release outside the item is passed on to the
     * hyperlink item.
     */
    public void mouseReleased(MouseEvent ev) {
	super.mouseReleased(ev);
	if (!target.isInside(ev.getPoint()))
	    (((HyperlinkItem)target)).handleMouseReleased(ev);
    }
}
