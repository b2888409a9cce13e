/*
 * Settings toggle button with a SettingsToolboxButtonAccessible context, built lazily and cleared
 * by resetAccessibility, which also reloads the localized on and off labels. The constructor names
 * the button from its text label's accessible text converted to plain text. It also sets a fixed
 * localized description and loads the on and off labels.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.player.PlayerContext;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class SettingsToolboxToggle extends com.zenvinor.legacy.awt.SettingsToggleButton implements Accessible {
    AccessibleContext accessContext = null;

    public AccessibleContext getAccessibleContext() {
        if (this.accessContext == null) {
            this.accessContext = new SettingsToolboxButtonAccessible(this);
        }
        return this.accessContext;
    }

    public void resetAccessibility() {
        super.resetAccessibility();
        this.accessContext = null;
        // The labels are reloaded so the recreated context can still report the on or off state.
        this.onLabel = PlayerContext.getInstance().getString("M_ToggleButtonOn");
        this.offLabel = PlayerContext.getInstance().getString("M_ToggleButtonOff");
    }

    /**
     * Localized on and off state labels, loaded in the constructor and again in
     * resetAccessibility.
     */
    String offLabel;
    String onLabel;

    public SettingsToolboxToggle() {
        // This first call creates the context before onLabel and offLabel are assigned below.
        this.getAccessibleContext().setAccessibleName(com.zenvinor.shared.io.TextConverter.toPlainText(((com.zenvinor.legacy.awt.PlayerComponent) this).getTextLabel().getAccessibleText()));
        this.getAccessibleContext().setAccessibleDescription(PlayerContext.getInstance().getString("M_SettingsToolboxDescription"));
        this.onLabel = PlayerContext.getInstance().getString("M_ToggleButtonOn");
        this.offLabel = PlayerContext.getInstance().getString("M_ToggleButtonOff");
    }
}
