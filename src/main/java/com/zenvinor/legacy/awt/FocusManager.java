package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.FocusHelper;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * Moves the keyboard focus through the player's window for the Tab keys of its buttons: to the
 * next or previous item, or into a page.
 */
public class FocusManager
{
    private static FocusManager instance;

    public static synchronized FocusManager getInstance()
    {
        if( instance == null )
        {
            instance = new FocusManager();
        }
        return instance;
    }

    /** The focus goes to the next item of the window. */
    public void focusNext()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
    }

    /**
     * The focus goes to the item before the one that has it. False when the focus did not move:
     * there is no earlier item (with noWrap, the last item of the window is not taken instead).
     */
    public boolean focusPrevious( boolean noWrap )
    {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component owner = kfm.getFocusOwner();
        if( owner == null || owner.getFocusCycleRootAncestor() == null )
        {
            return false;
        }
        java.awt.Container root = owner.getFocusCycleRootAncestor();
        Component before = root.getFocusTraversalPolicy().getComponentBefore( root, owner );
        if( before == null || before == owner || noWrap && before == root.getFocusTraversalPolicy().getLastComponent( root ) )
        {
            return false;
        }
        return before.requestFocusInWindow();
    }

    /**
     * The focus goes into the page: to its first item that takes it (its last one with last
     * true), else to the page.
     */
    public void focusPage( Page page, boolean last )
    {
        Component c = FocusHelper.findFocusable( page );
        if( last && c != null )
        {
            java.awt.Container root = page.getFocusCycleRootAncestor();
            Component after = root == null ? null : root.getFocusTraversalPolicy().getComponentAfter( root, c );
            while( after != null && after != c && page.isAncestorOf( after ) )
            {
                c = after;
                after = root.getFocusTraversalPolicy().getComponentAfter( root, c );
            }
        }
        ( c != null ? c : page ).requestFocus();
    }
}
