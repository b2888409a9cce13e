package com.zenvinor.cca.awt.item;

import java.awt.Graphics;

/**
 * An item the user acts on (a button of the player or of one of its dialogs). It shows its state:
 * NORMAL, ROLLOVER while the mouse is over it, PRESSED. Only one item is rolled over at a time: the
 * item last rolled over is kept here until the mouse leaves it, another item is rolled over, or
 * the player shuts down (release).
 * (009 callers name this class ActionItem.)
 */
public class DialogItemAwt extends PageItemAwt
{
    public static final int NORMAL = 0;
    public static final int ROLLOVER = 1;
    public static final int PRESSED = 2;

    /** The item the mouse is over, or null. */
    private static DialogItemAwt rolloverItem = null;

    protected int state = NORMAL;

    /**
     * Sets the state shown on the next paint. Rolling over this item takes the rollover from the
     * item that had it, which goes back to NORMAL and is repainted.
     */
    public void setState(int state)
    {
        this.state = state;
        if (state == ROLLOVER)
        {
            DialogItemAwt previous = rolloverItem;
            rolloverItem = this;
            if (previous != null && previous != this)
            {
                previous.state = NORMAL;
                previous.repaint();
            }
        }
        else if (rolloverItem == this)
        {
            rolloverItem = null;
        }
    }

    /**
     * Paints the item; while rolled over or pressed a frame in the item's foreground colour is
     * drawn inside its bounds (two pixels wide when pressed).
     */
    public void paint(Graphics g, int x, int y)
    {
        super.paint(g, x, y);
        if (state != NORMAL && g != null)
        {
            g.setColor(getForeground());
            int w = getBounds().width - 1;
            int h = getBounds().height - 1;
            g.drawRect(x, y, w, h);
            if (state == PRESSED)
            {
                g.drawRect(x + 1, y + 1, w - 2, h - 2);
            }
        }
    }

    /**
     * Frees what the class holds for the player: the rolled-over item is put back to NORMAL and
     * dropped, so that it and its page can be let go when the player shuts down.
     */
    public static void release()
    {
        if (rolloverItem != null)
        {
            rolloverItem.state = NORMAL;
            rolloverItem = null;
        }
    }
}
