/*
 * Accessible context for a SettingsToolboxToggle that reports a toggle button while the toggle has
 * focus and AwtFlags.hideAccessibleInfo is false. Otherwise it reports a plain AWT component with
 * an empty name and description. The name it reports carries the toggle's press state.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.AwtFlags;
import com.zenvinor.shared.awt.ComponentAccessibleContext;

import javax.accessibility.AccessibleRole;

public class SettingsToolboxButtonAccessible extends ComponentAccessibleContext

{
    final private SettingsToolboxToggle owner;

    public SettingsToolboxButtonAccessible(
            SettingsToolboxToggle settingsToolboxButton )
    {
        super( settingsToolboxButton );
        owner = settingsToolboxButton;
    }

    public String getAccessibleDescription()
    {
        // Setting hideAccessibleInfo silences the description, role and name together, even for a
        // focused toggle.
        if ( owner.hasFocus() && !AwtFlags.hideAccessibleInfo )
            return super.getAccessibleDescription();
        else
            return "";
    }

    public AccessibleRole getAccessibleRole()
    { // role can change between toggle button and plain component


        if ( owner.hasFocus() && !AwtFlags.hideAccessibleInfo )
            return AccessibleRole.TOGGLE_BUTTON;
        else
            return AccessibleRole.AWT_COMPONENT;
    }


    public String getAccessibleName()
    {
        if ( owner.hasFocus() && !AwtFlags.hideAccessibleInfo )
        {
            // Appends the owner's onLabel or offLabel after a comma; for example, a stored name
            // Settings with onLabel On reads "Settings, On" when pressed.
            if ( owner.isPressed() )
            {
                return super.getAccessibleName() + ", " +
                        owner.onLabel;
            }
            else
            {
                return super.getAccessibleName() + ", " +
                        owner.offLabel;
            }
        }
        else
        {
            return "";
        }

    }


}
