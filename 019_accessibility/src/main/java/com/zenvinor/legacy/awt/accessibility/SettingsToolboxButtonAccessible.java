package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.AwtFlags;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

/**
 * Name, role and description are exposed only while the owner has focus and
 * AwtFlags.hideAccessibleInfo is false; otherwise they are empty strings and a plain component
 * role.
 */
public class SettingsToolboxButtonAccessible extends Component.AccessibleAWTComponent

{
    final private SettingsToolboxButton owner;

    public SettingsToolboxButtonAccessible(
            SettingsToolboxButton settingsToolboxButton )
    {
        settingsToolboxButton.super();
        owner = settingsToolboxButton;
    }

    public String getAccessibleDescription()
    {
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


    /**
     * Returns the name followed by ", " and the on or off text, for example "<name>, <onText>"
     * while toggled.
     */
    public String getAccessibleName()
    {
        if ( owner.hasFocus() && !AwtFlags.hideAccessibleInfo )
        {
            if ( owner.isToggled() )
            {
                return super.getAccessibleName() + ", " +
                        owner.onText;
            }
            else
            {
                return super.getAccessibleName() + ", " +
                        owner.offText;
            }
        }
        else
        {
            return "";
        }

    }


}
