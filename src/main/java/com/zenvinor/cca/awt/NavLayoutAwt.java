package com.zenvinor.cca.awt;

import com.zenvinor.cca.awt.container.ContainerAwt;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * The middle of the navigation bar. It holds two panels in one place: the centre panel with the
 * navigation buttons, and the content panel where the bar shows an item of its own instead
 * (NavBarAwt.placeItem). The content panel is shown while it holds an item.
 */
public class NavLayoutAwt extends ContainerAwt
{
    private static final String CENTER = "center";
    private static final String CONTENT = "content";

    private final CardLayout cards = new CardLayout();
    private final NavBarAwt bar;
    private boolean laidOut;

    public NavLayoutAwt( NavBarAwt bar )
    {
        this.bar = bar;
        setLayout( cards );
    }

    public String getCenterPanelKey()
    {
        return CENTER;
    }

    public String getContentPanelKey()
    {
        return CONTENT;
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
        cards.show( this, content != null && content.getComponentCount() > 0 ? CONTENT : CENTER );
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
        cards.show( this, CENTER );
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
