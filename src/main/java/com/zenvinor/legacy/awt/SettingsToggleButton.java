package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.awt.settings.SettingsContainerFactory;
import com.zenvinor.legacy.awt.settings.m;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerController;
import com.zenvinor.shared.awt.UiState;
import com.zenvinor.shared.player.PlayerContext;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The navigation bar's Settings button (018 SettingsToolboxToggle is its accessible form): a
 * toggle that opens the settings panel (the container of SettingsContainerFactory) over the page
 * and closes it again. The panel closes itself by clicking it (SettingsPanel.activateToggle).
 * While the panel is open the button is drawn pressed and the panel is modal.
 */
public class SettingsToggleButton extends ButtonBase implements Toggle, ClickableButton, ActionListener
{
    private boolean pressed;

    /** The open panel; null while it is closed. */
    protected m panel;

    /**
     * The panel closed last: it is taken down when the next one opens or the button goes (the
     * panel that closes itself through the button still uses its toggle after the click).
     */
    private m closed;

    public SettingsToggleButton()
    {
        super( "SettingsButton", null, "Settings Button", true );
        setToolTip( PlayerContext.getString( "M_SettingsButtonToolTip" ) );
        setOverrideModalDialog( true );
        addListener( this );
    }

    public void actionPerformed( ActionEvent e )
    {
        buttonClicked();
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

    /** A click opens the panel, or closes it when it is open. */
    public void buttonClicked()
    {
        setPressed( !pressed );
        if( pressed )
        {
            openPanel();
        }
        else
        {
            closePanel();
        }
    }

    /** The open settings panel; null while it is closed. */
    public m getPanel()
    {
        return panel;
    }

    /**
     * The panel takes the page's place in the player's content panel, over the page (which stays
     * under it), shows the settings as they are, and has the focus.
     */
    protected void openPanel()
    {
        Container area = PlayerController.getPageArea();
        disposeClosed();
        panel = SettingsContainerFactory.getInstance().createContainer();
        panel.setToggle( this );
        panel.setContentBounds( new Rectangle( 0, 0, area.getWidth(), area.getHeight() ) );
        panel.initialize();
        panel.reloadSettings();
        area.add( panel, BorderLayout.CENTER, 0 );
        area.validate();
        UiState.modalActive = panel.isModal();
        panel.requestFocus();
    }

    /** The panel goes; the page under it takes its place again. */
    protected void closePanel()
    {
        m open = panel;
        UiState.modalActive = false;
        if( open == null )
        {
            return;
        }
        PlayerController.removeFromPageArea( open );
        disposeClosed();
        closed = open;
        panel = null;
    }

    private void disposeClosed()
    {
        if( closed != null )
        {
            closed.dispose();
            closed = null;
        }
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
        disposeClosed();
        // the next player's button picks its panel (plain or Section 508) from its own settings
        SettingsContainerFactory.reset();
        super.release();
    }
}
