package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.ScrollableItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.cca.awt.item.PageItemBase;
import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.util.AwtUtil;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Listener that marks its item as released on an activation key or a mouse release inside the item.
 * 
 */

public class KeyPressEventListener extends ItemEventListener {
    /**
     * Constructor for the KeyPressEventListener object
     * 
     * @param item
     *            BaseItem widget associated with the event listener
     */
    public KeyPressEventListener(PageItemBase item) {
        super(item);
    };

    /**
     * Only the currently focused item reacts to the key. Suspension blocks it regardless of
     * allowWhileSuspended. An activation key acts like a click: pressed image, then released.
     */
    public void keyPressed(KeyEvent e) {
        this.trace("Key press");
        //widget with the focus receives key messages
        ScrollableItem item = 
            PageItemAwt.getCurrentlyFocusedItem();
        if (this.widget.isEnabled()
                && !(AnimationFlags.suspended)
                && !(AwtFlags.modalDialogActive
                && !(this.allowWhileModal))
                && item != null && item.equals(this.widget)
                && AwtUtil.isActivationKey(e)) {
            this.widget.setImageMode(2);
            super.pageItem.setMouseReleased(true);
        }
    }

    /**
     * mouseReleased This method implements default behavior for the mouseReleased mouse event for keypress button item
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */
    public void mouseReleased(MouseEvent e) {
        // Unlike keyPressed, the suspended flag is not checked here.
        if (this.pageItem.isInside(e.getPoint()) && this.widget.isEnabled()
                && !(AwtFlags.modalDialogActive
                && !(this.allowWhileModal))
                ) {
            super.pageItem.setMouseReleased(true);
        }
    }
}
