package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

/**
 * Push button with text while the owner has focus; label with empty name and description
 * otherwise.
 */
public class PushButtonAccessible extends Component.AccessibleAWTComponent

{
    final private NextButtonAccessible owner;

    public PushButtonAccessible( NextButtonAccessible
                                         nextButtonAccessible )
    {

        // The NextButtonAccessible becomes the outer instance, and its focus state drives every
        // value here.
        nextButtonAccessible.super();
        owner = nextButtonAccessible;

    }

    public AccessibleRole getAccessibleRole()
    { // role can change between label and pushbutton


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
