package com.zenvinor.cca.awt.event;

import com.zenvinor.cca.awt.item.ShortcutItemAwt;

/**
 * The key and mouse listener of an answer item (AnswerItemAwt): a click, Enter or Space chooses
 * the item as it presses a button (ButtonInputListener); the item moves the focus with the arrow
 * keys itself.
 */
public class AnswerItemKeyListener extends ButtonInputListener
{
    /** The item (as the button that takes the input), for the listeners of its kinds (002 LinkMouseListener). */
    protected final ShortcutItemAwt item;
    protected final ShortcutItemAwt button;
    /** Set while the mouse button is held down on the item (a press until its release). */
    protected boolean mouseCaptured;
    /** The item again, under the names of 002 ActivationListener (the component that takes the input, the item it acts on). */
    protected final ShortcutItemAwt component, baseItem;
    /** Set by a listener whose item takes its keys while the player holds the input back (AwtFlags.uiLocked). */
    protected boolean allowWhileBlocked;

    /** A line of the input trace (setting DB_EVENTS): the listener's class and what it took. */
    protected void trace( String message )
    {
        com.zenvinor.shared.util.ColorUtil.debug( getClass().getName() + ": " + message, "DB_EVENTS" );
    }

    public AnswerItemKeyListener( ShortcutItemAwt item )
    {
        super( item );
        this.item = item;
        this.button = item;
        this.component = this.baseItem = item;
    }

    public void mousePressed( java.awt.event.MouseEvent e )
    {
        super.mousePressed( e );
        mouseCaptured = true;
    }

    public void mouseReleased( java.awt.event.MouseEvent e )
    {
        mouseCaptured = false;
        super.mouseReleased( e );
    }
}
