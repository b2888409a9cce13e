/*
 * Accessible context that, while its NextButtonAccessible owner has focus, reports a push button
 * with the inherited name and description. Otherwise it reports a label with an empty name and
 * description, so the item is announced only when focused.
 */
package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.shared.awt.ComponentAccessibleContext;

import javax.accessibility.AccessibleRole;

public class PushButtonAccessible extends ComponentAccessibleContext

{
    final private NextButtonAccessible owner;

    public PushButtonAccessible( NextButtonAccessible
                                         nextButtonAccessible )
    {

        // The NextButtonAccessible is the owner, and its focus state drives every value here.
        super( nextButtonAccessible );
        owner = nextButtonAccessible;

    }

    public AccessibleRole getAccessibleRole()
    { // role can change between label and pushbutton


        // Checked on every call, so the role follows focus changes without any event handling
        // here.
        if ( owner.hasFocus() )
            return AccessibleRole.PUSH_BUTTON;
        else
            return AccessibleRole.LABEL;
    }


    public String getAccessibleName()
    {
        if ( owner.hasFocus() )
            return super.getAccessibleName();
        else
            return "";

    }

    public String getAccessibleDescription()
    {
        if ( owner.hasFocus() )
            return super.getAccessibleDescription();
        else
            return "";

    }


}
