/*
 * Accessible context for TextButton that shows it only while it has focus: as a push button with
 * its name and description, or otherwise as a label with empty values. setAccessibleName has no
 * effect while the owner's selected flag is set. getPlainName reads the stored name whatever the
 * focus state.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class TextButtonAccessible extends Component.AccessibleAWTComponent

{
    final private TextButton owner;

    public TextButtonAccessible( TextButton mTextButton )
    {

        mTextButton.super();
        owner = mTextButton;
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

    public void setAccessibleName( String name )
    {
        // While selected, the earlier name stays, so label or title changes made during that time
        // are not stored.
        if ( !owner.selected )
        {
            super.setAccessibleName( name );
        }
    }

    public String getAccessibleDescription()
    {
        if ( owner.hasFocus() )
            return super.getAccessibleDescription();
        else
            return "";
    }

    /**
     * The argument is not read.
     */
    public String getPlainName( boolean ignored )
    {
        return super.getAccessibleName();
    }


}
