package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.item.ShortcutItemAwt;
import com.zenvinor.shared.util.AppState;

import java.awt.Container;

/**
 * The list of the keyboard shortcuts that work on the page on show (Ctrl+double-click on the
 * main panel), in a message dialog over the navigation bar.
 */
public class ShortcutDialog
{
    public static void show( PageAwt page, Container parent )
    {
        StringBuffer message = new StringBuffer();
        if( page != null && page.getID() != null )
        {
            message.append( "Page: " ).append( page.getID() ).append( "\n" );
        }
        message.append( ShortcutItemAwt.getShortcutList() );
        AppState.showMessage( parent, "Keyboard Shortcuts", message.toString() );
    }
}
