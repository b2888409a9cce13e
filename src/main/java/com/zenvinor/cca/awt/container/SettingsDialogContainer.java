package com.zenvinor.cca.awt.container;

import com.zenvinor.cca.awt.item.SettingsToolboxButton;

import java.awt.event.KeyEvent;

/**
 * The settings dialog as the navigation bar's Settings button sees it (006 SettingsContainerAwt):
 * the button builds it on first use, brings its rows up to date with the settings, sizes it and
 * hands it the focus, and tells it which button opened it.
 */
public interface SettingsDialogContainer
{
    /** Shows each setting's row with the setting's current value. */
    void refreshSettings();

    /** The button that opened the dialog, which its close, OK and Cancel buttons switch off. */
    void setFocusItem( SettingsToolboxButton item );

    /** Whether the key closes the dialog. */
    boolean handleKeyEvent( KeyEvent e );

    /** Whether a setting is offered that the user can change. */
    boolean hasEnabledItems();

    int getPreferredWidth();

    int getPreferredHeight();

    void toggleSizeOfItems();

    void setSize( int width, int height );

    void invalidate();

    void requestFocus();

    void freeAllResources();
}
