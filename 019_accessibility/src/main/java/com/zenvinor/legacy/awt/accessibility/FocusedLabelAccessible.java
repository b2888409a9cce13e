/*
 * Accessible context for a LocalizedNamedButton that exposes it only while it has focus. When
 * focused it reports a push button with the inherited name and description; when unfocused it
 * reports a label with an empty name and description.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class FocusedLabelAccessible extends Component.AccessibleAWTComponent
{
    final private LocalizedNamedButton owner;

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


    public FocusedLabelAccessible( LocalizedNamedButton labeledTextButton )
    {

        // AccessibleAWTComponent is an inner class of Component, so the button is passed as the
        // enclosing instance.
        labeledTextButton.super();
        owner = labeledTextButton;


    }


}
