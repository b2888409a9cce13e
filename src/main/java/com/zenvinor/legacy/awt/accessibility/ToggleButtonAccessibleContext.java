package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.ComponentAccessibleContext;

import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

/**
 * The context of 018 SettingsToolboxToggle: a toggle button whose name carries its state ("Settings,
 * on" while its panel is open, else "Settings, off") and which is CHECKED while pressed.
 */
public class ToggleButtonAccessibleContext extends ComponentAccessibleContext
{
    private final SettingsToolboxToggle owner;

    public ToggleButtonAccessibleContext( SettingsToolboxToggle owner )
    {
        super( owner );
        this.owner = owner;
    }

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.TOGGLE_BUTTON;
    }

    public String getAccessibleName()
    {
        String name = super.getAccessibleName();
        String state = owner.isPressed() ? owner.onLabel : owner.offLabel;
        return name == null || state == null ? name : name + ", " + state;
    }

    public AccessibleStateSet getAccessibleStateSet()
    {
        AccessibleStateSet states = super.getAccessibleStateSet();
        if( owner.isPressed() )
        {
            states.add( AccessibleState.CHECKED );
        }
        return states;
    }
}
