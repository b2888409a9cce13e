package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.KeyPressEventListener;
import com.zenvinor.shared.awt.item.BaseItem;

/**
 * Key listener for one settings checkbox; owner is the checkbox given at construction.
 */
class SettingsCheckboxListener extends KeyPressEventListener
{
    private final SettingsCheckboxItem owner;

    public SettingsCheckboxListener(final SettingsCheckboxItem item,
                                    final BaseItem source){
        super(source);
        this.owner = item;
    }

}
