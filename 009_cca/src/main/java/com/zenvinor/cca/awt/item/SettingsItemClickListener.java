/*
 * Input listener for a settings row: it hands the action source to ItemInputListener and keeps a
 * reference to the settings item.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.ItemInputListener;
import com.zenvinor.shared.awt.item.ItemActionSource;

class SettingsItemClickListener extends ItemInputListener {

    private final SettingsListItem settingsItem;

    public SettingsItemClickListener(SettingsListItem settingsItem, ItemActionSource actionSource)
    {
        super(actionSource);
        this.settingsItem = settingsItem;
    }
}
