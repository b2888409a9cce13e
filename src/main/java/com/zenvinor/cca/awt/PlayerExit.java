package com.zenvinor.cca.awt;

import java.awt.event.ActionListener;

/** The player's exit action (007 ExitActionListener, the header's Exit button) for buttons outside this package. */
public class PlayerExit
{
    public static ActionListener create()
    {
        return new ExitActionListener( NavigationBar.getInstance() );
    }
}
