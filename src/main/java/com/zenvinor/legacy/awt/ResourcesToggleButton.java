package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.resources.ResourceLoader;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The navigation bar's Resources button (018 ResourcesToolboxToggle is its accessible form): a
 * toggle that opens the resources panel (ResourceLoader: the course's documents) over the page
 * and closes it again. The panel closes itself by clicking it (its Close button), or releases it
 * when an entry opens its document.
 */
public class ResourcesToggleButton extends ButtonBase implements Toggle, ClickableButton, ActionListener
{
    private boolean pressed;

    /** The open panel; null while it is closed. */
    protected ResourceLoader panel;

    public ResourcesToggleButton()
    {
        super( "ResourcesToolbox", null, "Resources Button", true );
        setToolTip( PlayerContext.getString( "M_ResourcesToolboxToolTip" ) );
        addListener( this );
    }

    public void actionPerformed( ActionEvent e )
    {
        buttonClicked();
        setValue( getValue() );
    }

    public boolean isPressed()
    {
        return pressed;
    }

    public void setPressed( boolean pressed )
    {
        this.pressed = pressed;
        setSelected( pressed );
    }

    /** Same as setPressed (004 resources/ButtonClickTask: the click's value shown on the button). */
    public void setValue( boolean pressed )
    {
        setPressed( pressed );
    }

    /** A click opens the panel, or closes it when it is open. */
    public void buttonClicked()
    {
        pressed = !pressed;
        if( pressed )
        {
            openPanel();
        }
        else
        {
            closePanel();
        }
    }

    /** The open resources panel; null while it is closed. */
    public ResourceLoader getPanel()
    {
        return panel;
    }

    /** The panel lies over the page in the player's content panel (the page stays under it) and has the focus. */
    protected void openPanel()
    {
        Container area = PlayerController.getPageArea();
        panel = new ResourceLoader( this );
        panel.setBounds( 0, 0, area.getWidth(), area.getHeight() );
        area.add( panel, BorderLayout.CENTER, 0 );
        area.validate();
        panel.focusFirstEntry();
    }

    /** The panel goes; the page under it takes its place again. */
    public void closePanel()
    {
        ResourceLoader open = panel;
        panel = null;
        if( open == null )
        {
            return;
        }
        PlayerController.removeFromPageArea( open );
    }

    /** A page change took the open panel away (the new page replaced it): the button is released. */
    public void update( NavigationState state )
    {
        if( pressed && ( panel == null || panel.getParent() == null ) )
        {
            setPressed( false );
            closePanel();
        }
    }

    public void release()
    {
        if( panel != null )
        {
            setPressed( false );
            closePanel();
        }
        super.release();
    }
}
