package com.zenvinor.cca.awt.item;

/**
 * A row of the settings dialog's list (002 SettingsCheckboxItem), as the dialog sets it up from
 * the settings: whether the user can change it, and the setting's value it starts from.
 */
public interface SettingItem
{
    void setEnabled( boolean enabled );

    /** The setting's value that the row starts from (its box is checked through ListItem.setChecked). */
    void setValue( boolean value );
}
