package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds where the keyboard focus can go inside a container.
 */
public class FocusUtil
{
    /**
     * The first component of the container, in its order, that is shown, enabled and takes the
     * focus; null when it has none.
     */
    public static Component findFirstFocusable( Container container )
    {
        return BasePanel.findFocusable( container, true );
    }
}
