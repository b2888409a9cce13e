/*
 * An AWT accessible context for `ImageItemAccessible` that keeps the inherited component behaviour
 * but always reports the `ICON` role, whatever the image's state.
 */
package com.zenvinor.legacy.awt.accessibility;

import java.awt.Component;

import javax.accessibility.AccessibleRole;

public class ImageAccessibleContext extends Component.AccessibleAWTComponent
{

    public AccessibleRole getAccessibleRole()
    {
        return AccessibleRole.ICON;
    }


    private final ImageItemAccessible owner;

    public ImageAccessibleContext(ImageItemAccessible inputOwner)
    {
        ((Component) (Object) inputOwner).super();
        owner = inputOwner;
    }
}
