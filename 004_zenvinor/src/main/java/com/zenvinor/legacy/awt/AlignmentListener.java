/*
 * On any action, left-aligns the owning panel's FlowLayout when the panel uses one (0 is
 * FlowLayout.LEFT), then closes the menu and refreshes its display.
 */
package com.zenvinor.legacy.awt;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlignmentListener implements ActionListener
{

    private final ButtonPanel owner;

    public void actionPerformed(ActionEvent actionevent)
    {
        if(owner.getLayout() instanceof FlowLayout)
            ((FlowLayout)owner.getLayout()).setAlignment(0);
        owner.menu.setOpen(false);
        owner.menu.display.refresh();
    }

    AlignmentListener(ButtonPanel panel)
    {
        owner = panel;
    }
}
