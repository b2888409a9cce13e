/*
 * While the owning button is active, hides the popup when the button gains focus. On losing focus,
 * it leaves the popup shown only if it is animating.
 */
package com.zenvinor.legacy.awt;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PopupFocusAdapter extends FocusAdapter
{

    private final AnimatedNextButtonItem popup;
    ButtonBase                           owner;

    public void focusLost(FocusEvent focusevent)
    {
        if(owner.isActive())
            popup.setVisible(popup.isAnimating);
    }

    public void focusGained(FocusEvent focusevent)
    {
        if(owner.isActive())
            popup.setVisible(false);
    }

    public PopupFocusAdapter(AnimatedNextButtonItem popup, ButtonBase buttonbase)
    {
        this.popup = popup;
        owner = buttonbase;
    }
}
