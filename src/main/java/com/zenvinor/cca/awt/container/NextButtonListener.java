package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.awt.event.BaseMouseListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Input listener of the navigation bar's Next button, which addInputListener also makes the
 * button's action listener: the button's action (a click on the enabled button, or Enter or Space
 * while it has the focus, as the button's ButtonInputListener takes them; a click on the "click
 * Next" hint over it; its keyboard shortcut) shows the course's next page.
 */
class NextButtonListener extends BaseMouseListener implements ActionListener
{
    final NavigationCenterPanel panel;

    NextButtonListener( NavigationCenterPanel panel, Object unused )
    {
        this.panel = panel;
    }

    public void actionPerformed( ActionEvent e )
    {
        go();
    }

    void go()
    {
        panel.getPlayer().next();
    }
}
