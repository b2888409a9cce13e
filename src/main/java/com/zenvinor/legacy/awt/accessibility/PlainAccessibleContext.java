package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.ButtonBase;
import com.zenvinor.shared.awt.ComponentAccessibleContext;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

/**
 * The accessible context of a Section 508 item that reports what its owner sets: the name and
 * description given to it; a button is a push button.
 */
public class PlainAccessibleContext extends ComponentAccessibleContext
{
    public PlainAccessibleContext( Component owner )
    {
        super( owner );
    }

    public AccessibleRole getAccessibleRole()
    {
        return component instanceof ButtonBase ? AccessibleRole.PUSH_BUTTON : AccessibleRole.LABEL;
    }
}
