package com.zenvinor.cca.awt;

import com.zenvinor.shared.player.PlayerContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * The middle of the navigation bar, the bar's CardPanel. It holds two panels in one place: the
 * centre card with the navigation buttons, and the work-in-progress card (the content panel, where
 * the bar shows items of its own: NavBarAwt.placeItem). The bar shows the work-in-progress card in
 * place of the buttons while its loading indicator is on.
 */
public class NavLayoutAwt extends CardPanel
{
    private final NavBarAwt bar;
    private boolean laidOut;

    public NavLayoutAwt( NavBarAwt bar )
    {
        super( bar );
        this.bar = bar;
    }

    public String getCenterPanelKey()
    {
        return getCenterCardName();
    }

    public String getContentPanelKey()
    {
        return getWipCardName();
    }

    private Container getContentPanel()
    {
        for( int i = 0; i < getComponentCount(); i++ )
        {
            Component c = getComponent( i );
            if( c != bar.centerPanel && c instanceof Container )
            {
                return (Container)c;
            }
        }
        return null;
    }

    /** Shows the content panel while it holds an item, else the buttons, and lays them out. */
    public void layoutPanels()
    {
        Container content = getContentPanel();
        if( content != null && content.getComponentCount() > 0 )
        {
            showWip();
        }
        else
        {
            showCenter();
        }
        invalidate();
        validate();
        laidOut = true;
    }

    public boolean isLaidOut()
    {
        return laidOut;
    }

    /** Takes the bar's own items out of the content panel and shows the buttons again. */
    public void clearContent()
    {
        Container content = getContentPanel();
        if( content != null )
        {
            content.removeAll();
        }
        showCenter();
        repaint();
    }

    /** As large as the centre panel of the skin (navigationCenterPanel.width/height). */
    public Dimension getPreferredSize()
    {
        return new Dimension( PlayerContext.getInt( "navigationCenterPanel.width" ), PlayerContext.getInt( "navigationCenterPanel.height" ) );
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
}
