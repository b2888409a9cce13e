/*
 * Turns mouse clicks on a LikertItem into ratings. Clicks are ignored while the item is disabled.
 * Otherwise the item takes focus, the click is converted to radio-group coordinates, and
 * ensureParentPage runs once a positive rating is set.
 */
package com.zenvinor.cca.awt.item;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SliderMouseListener extends MouseAdapter
{
    private final LikertItem owner;

    public void mouseClicked(MouseEvent e)
    {
        if (!owner.isEnabled())
        {
            return;
        }
        // the clicked statement takes the keyboard focus: Left and Right then go on from the click
        owner.requestFocus();
        Point pt = e.getPoint();

        // The y offset removes half the spare height above the centred row: height 50 and row 20
        // give 15, so a click at y 25 maps to 10.
        owner.radioGroup.rateAt(
                pt.x - (owner.insetX + LikertItem.getLikertOffset(owner)),
                pt.y - (owner.getComputedHeight() - owner.radioGroup.getItemHeight()) / 2);

        if (owner.radioGroup.getRating() > 0)
        {
            owner.ensureParentPage();
        }
    }

    private SliderMouseListener(LikertItem owner)
    {
        this.owner = owner;
    }

    SliderMouseListener(LikertItem owner, AccessMarker marker)
    {
        this(owner);
    }
}
