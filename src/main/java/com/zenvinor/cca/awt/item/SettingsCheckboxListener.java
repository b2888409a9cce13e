/*
 * Key listener for a settings checkbox row: the base listener gets the source item, and the row is
 * kept as owner.
 */
package com.zenvinor.cca.awt.item;

import com.zenvinor.cca.awt.event.KeyPressEventListener;

class SettingsCheckboxListener extends KeyPressEventListener
{
    private final SettingsCheckboxItem owner;

    public SettingsCheckboxListener(final SettingsCheckboxItem item,
                                    final PageItemBase source){
        super(source);
        this.owner = item;
    }

}
