package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.ButtonItem;
import com.zenvinor.cca.awt.item.HotspotItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.AnimationFlags;
import com.zenvinor.shared.awt.item.BaseItem;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

/**
 * Listener for hotspot items that may be masked or belong to a group.
 * 
 */

public class ButtonEventListener extends ItemEventListener {
    /**
     * The constructor throws ClassCastException for items that are not HotspotItem.
     */
    protected HotspotItem buttonItem; // hotspot item associated with the widget

    public ButtonEventListener(BaseItem item) {
        super(item);
        buttonItem = (HotspotItem) item;
    };

    /**
     * mouseMoved consumes the event for masked or grouped items, otherwise follows the default behavior and notifies the item when the cursor is
     * outside of it.
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */
    public void mouseMoved(MouseEvent e) {
        // Grouped and masked items swallow moves. Outside-move actions fire only for items that
        // are neither.
        if (!buttonItem.isInGroup()) {
            if (buttonItem.isMasked()) {
                e.consume();
            }
            else {
                super.mouseMoved(e);
                if (!buttonItem.isInside(e.getPoint()) && buttonItem.hasOutsideActions()) {
                    buttonItem.fireOutsideMove(e);
                }
            }
        }
        else {
            e.consume();
        }
    }

    /**
     * focusGained(FocusEvent e) implements default keyboard behavior when the widget receives input focus. This method changes the associated image
     * mode of the image to "over".
     * 
     * @param e
     *            FocusEvent the event to handle
     */
    public void focusGained(FocusEvent e) {
        // A masked item turns to "over" only if it owns the press and is not already in mode 2,
        // the mode set on press.
        if (buttonItem.isMasked()) {
            if (buttonItem.ownsPress()
                    && widget.getImageMode() != 2) {
                widget.setImageMode(1);
            }
        }
        else {
            if (widget.isEnabled()
                    && !(AnimationFlags.modalActive
                            && !(this.allowWhileModal)
                            )) {
                // No pause when the item is already in mode 2.
                if (widget.getImageMode() != 2) {
                    pauseBriefly();
                }
                widget.setImageMode(1);
            }
        }
    }

    /**
     * Waits at most 5 × 100 ms = 500 ms and stops early once busy clears. An interrupted sleep
     * does not count toward the limit, so the wait can run longer.
     */
    private void pauseBriefly() {
        // wait up to half a second while the busy flag is set
        if (AnimationFlags.busy) {

            int counter = 5;
            while (counter > 0 && AnimationFlags.busy) {
                try {
                    Thread.sleep(100);
                    counter--;
                }
                catch (Exception e) {}
            }
        }

    }

    /**
     * focusLost(FocusEvent e) implements default keyboard behavior when the widget loses input focus. This method changes the associated image mode of
     * the image to "normal".
     * 
     * @param e
     *            FocusEvent the event to handle
     */
    public void focusLost(FocusEvent e) {
        // While suspended or modal, and not allowed, only the button state resets to 0. The image
        // mode is left as it is.
        if (!(AnimationFlags.suspended && !(this.allowWhileSuspended)) && widget.isEnabled()
                && !(AnimationFlags.modalActive
                        && !(this.allowWhileModal)
                        )) {
            pauseBriefly();
            widget.setImageMode(0);
        }
        else if (widget.isEnabled()) {
            widget.setButtonState(0);
        }
    }

    /**
     * mouseEntered This method implements default behavior for the mouseEntered mouse event for this class based on the widget type
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */

    public void mouseEntered(MouseEvent e) {
        // Under a modal the event is ignored, not consumed.
        if (AnimationFlags.modalActive) {
            return;
        }
        // Grouped items get no default hover. They only flag group hover, drop focus and reset the
        // button state to 0.
        if (!buttonItem.isInGroup()) {
            // a masked item only consumes the event
            if (buttonItem.isMasked()) {
                e.consume();
                return;
            }
            // Inside and enabled uses the default. Outside fires atStart. Inside but disabled does
            // nothing.
            if (buttonItem.isInside(e.getPoint())
                    && ((Component) buttonItem).isEnabled()) {
                super.mouseEntered(e);
            }
            else if (!buttonItem.isInside(e.getPoint())) {
                if (buttonItem.hasOutsideActions()) {
                    buttonItem.fireAtStart(e); //invoke atStart
                }
            }
        }
        else {
            //we clear any overs here
            buttonItem.setGroupHover(true);
            ((PageItemAwt) buttonItem).setHasFocus(false);
            ((ButtonItem) buttonItem).setButtonState(0); //clear current button
            e.consume();
        }
    }

    /**
     * mouseExited This method implements default behavior for the mouseExited mouse event
     * 
     * @param e
     *            MouseEvent the event to be handled by this method
     */
    public void mouseExited(MouseEvent e) {
        // Unlike entry, exit is handled even under a modal.
        if (!buttonItem.isInGroup()) {
            if (buttonItem.isMasked()) {
                widget.setImageMode(0);
            }
            else {
                super.mouseExited(e);

                if (buttonItem.hasOutsideActions()) {
                    buttonItem.fireAtFinish(e); //invoke atFinish

                }
            }

        }
        else {
            buttonItem.setGroupHover(false);
            ((PageItemAwt) buttonItem).setHasFocus(false);
            ((ButtonItem) buttonItem).setButtonState(0);
            e.consume();
        }

    }

    /**
     * mousePressed method for ButtonEventListener class. This method implements default behavior of a button click feedback.
     * 
     * @param e
     *            MouseEvent the mouse event
     */
    public void mousePressed(MouseEvent e) {
        if (AnimationFlags.modalActive) {
            return;
        }
        // A masked item shows mode 2 only if it owns the press. The event is consumed either way.
        if (buttonItem.isMasked()) {
            if (buttonItem.ownsPress()) {
                widget.setImageMode(2);
            }
            e.consume(); //no other action
        }
        else {
            super.mousePressed(e);
        }

    }

    /**
     * mouseReleased method for ButtonEventListener class. This method marks the item as released when the cursor is inside the enabled button.
     * 
     * @param e
     *            MouseEvent the mouse event
     */
    public void mouseReleased(MouseEvent e) {
        // The superclass is not called. Only a release inside an enabled button counts, and an
        // outside release fires its own actions.
        if (AnimationFlags.modalActive) {
            return;
        }
        if (buttonItem.isMasked()) {
            e.consume(); //do nothing
            return;
        }
        // see if cursor inside button
        if (buttonItem.isInside(e.getPoint()) && ((Component) buttonItem).isEnabled()) {
            buttonItem.setMouseReleased(true);
        }
        else if (!buttonItem.isInside(e.getPoint())) {
            if (buttonItem.hasOutsideActions()) {
                buttonItem.fireOutsideRelease(e);
            }
        }
    }

}
