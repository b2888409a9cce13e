/*
 * While the owning button is active, any press, release, click or entry hides a shown popup.
 * Leaving the button sets popup visibility to its animating flag.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter
{

    private final AnimatedNextButtonItem popup;
    ButtonBase                           owner;

    public void mouseReleased(MouseEvent event)
    {
        // owner must be a ButtonBase, or the cast throws ClassCastException.
        if(owner.isActive() && popup.isVisible())
            popup.setVisible(false);
    }

    public void mousePressed(MouseEvent event)
    {
         if(owner.isActive() && popup.isVisible())
             popup.setVisible(false);
    }

    public void mouseClicked(MouseEvent event)
    {
         if(owner.isActive() && popup.isVisible())
             popup.setVisible(false);
    }

    public void mouseEntered(MouseEvent event)
    {
         if(owner.isActive() && popup.isVisible())
             popup.setVisible(false);
    }

    public void mouseExited(MouseEvent event)
    {
         // Unlike the other handlers, this does not check popup.isVisible, so leaving can reveal a
         // hidden popup that is animating.
         if(owner.isActive()) {
        popup.setVisible(popup.isAnimating);
         }
    }

    public PopupMouseAdapter(AnimatedNextButtonItem popup, ButtonBase buttonbase)
    {
        this.popup = popup;
        owner = buttonbase;
    }
}
