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
        Point pt = e.getPoint();

        // Maps the click into radio-group space. The inset and Likert offset are removed from x,
        // and the spare height above the vertically centred group is removed from y.
        owner.radioGroup.selectAt(
                pt.x - (owner.horizontalInset + LikertItem.getLikertOffset(owner)),
                pt.y - (owner.getItemHeight() - owner.radioGroup.getTotalHeight()) / 2);

        if (owner.radioGroup.getSelectionCount() > 0)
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
