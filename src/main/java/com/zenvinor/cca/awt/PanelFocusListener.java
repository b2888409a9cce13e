package com.zenvinor.cca.awt;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The main panel (MainPanel2) does not keep the focus itself: it hands it on to the container
 * that waits for it, else to the item of the caption area on show, else to the first item of its
 * content.
 */
class PanelFocusListener extends FocusAdapter
{
    private final MainPanel2 panel;

    PanelFocusListener( MainPanel2 panel )
    {
        this.panel = panel;
    }

    public void focusGained( FocusEvent e )
    {
        if( !panel.applyPendingFocus() && !panel.focusOverlayItem() )
        {
            panel.requestContainerFocus( true );
        }
    }
}
