package com.zenvinor.shared.awt;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds the components that take the keyboard focus inside a container (the legacy player's name
 * of FocusUtil's search).
 */
public class FocusHelper
{
    /** The first component in c (c itself not counted) that is shown, enabled and takes the focus; null if none. */
    public static Component findFocusable( Container c )
    {
        return c == null ? null : BasePanel.findFocusable( c, true );
    }
}
