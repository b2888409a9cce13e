package com.zenvinor.cca.awt.container;

import com.zenvinor.shared.awt.event.BaseMouseListener;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Input listener of the navigation bar's Next button: a click on the enabled button, or Enter
 * or Space while it has the focus, shows the course's next page.
 */
class NextButtonListener extends BaseMouseListener
{
    final NavigationCenterPanel panel;

    NextButtonListener( NavigationCenterPanel panel, Object unused )
    {
        this.panel = panel;
    }

    public void mouseClicked( MouseEvent e )
    {
        if( ( (Component)e.getSource() ).isEnabled() )
        {
            go();
        }
    }

    public void keyPressed( KeyEvent e )
    {
        if( ( e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE )
            && ( (Component)e.getSource() ).isEnabled() )
        {
            e.consume();
            go();
        }
    }

    void go()
    {
        panel.getPlayer().next();
    }
}
