package com.zenvinor.legacy.awt.settings;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.legacy.awt.ButtonItem;
import com.zenvinor.legacy.awt.FocusableWidget;
import com.zenvinor.legacy.awt.ResizableButtonFactory;
import com.zenvinor.shared.player.PlayerContext;

/**
 * The settings container that SettingsContainerFactory makes (g, its accessible form, in Section
 * 508 mode): the settings panel, whose buttons act through the container's three actions.
 * OK (OkActionListener) and Apply (ApplyActionListener) apply the boxes' values, then dismiss;
 * Cancel and the close button (DismissActionListener) only dismiss. apply() makes the boxes'
 * values the player's settings (SettingsPanel.applySettings: high contrast, animations off,
 * enhanced keyboard), which the player follows from then on and which stay for the session.
 * dismiss() closes the panel through the toggle that opened it; boxes changed and not applied
 * go back to the settings first, so the panel shows the settings when it opens again.
 */
public class m extends SettingsPanel
{
    /** The Apply button, right of Cancel. */
    ButtonBase applyButton;

    public m()
    {
        super();
    }

    /** The boxes' values become the player's settings. */
    public void apply()
    {
        applySettings();
    }

    /** OK applies the boxes' values (its listener then dismisses the panel). */
    public void ok()
    {
        apply();
    }

    /** The panel closes; boxes changed and not applied show the settings again. */
    public void dismiss()
    {
        reloadSettings();
        activateToggle();
    }

    /** The container is taken down: its buttons and boxes go. */
    public void dispose()
    {
        applyButton = null;
        destroy();
    }

    /**
     * The panel's items (SettingsPanel.initialize), then its buttons act through the container:
     * OK, Apply (right of Cancel) and Cancel, and the close button.
     */
    public void initialize()
    {
        super.initialize();
        OkActionListener ok = new OkActionListener( this );
        okButton.setListener( ok );
        ButtonItem.addButtonAndListenerForKeyAcceleration( okButton, ok );
        DismissActionListener dismiss = new DismissActionListener( this );
        cancelButton.setListener( dismiss );
        ButtonItem.addButtonAndListenerForKeyAcceleration( cancelButton, dismiss );
        closeButton.setListener( dismiss );

        applyButton = (ButtonBase)ResizableButtonFactory.getInstance().create(
            new Object[] { "SettingsOKCancelButton", (FocusableWidget)null, "Apply Button" } );
        applyButton.setButtonText( PlayerContext.translate( "M_DialogApply" ), true );
        applyButton.setKeyboardAccessible( true );
        applyButton.addClickListener( new ApplyActionListener( this ) );
        applyButton.setOverrideModalDialog( true );
        applyButton.setAutoSize( true );
        applyButton.setLocation( cancelButton.getLocation().x + 100, cancelButton.getLocation().y );
        add( applyButton, getComponentCount() - 1 );
    }
}
