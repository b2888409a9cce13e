package com.zenvinor.legacy.awt.tree;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A row of a tree (what a TreeNode holds): its text, its number (the index of what it stands for,
 * or a negative code for a special row), whether it is enabled and how it is highlighted. The row
 * draws itself (draw) and keeps where it was drawn, so that the tree knows which row the mouse is on.
 */
public abstract class TreeEntry
{
    protected String text;
    private final int kind;
    private boolean enabled = true;
    /** 0 not highlighted, 1 highlighted for the keyboard (underlined), 2 under the mouse. */
    private int style;
    /** Where the row was last drawn (its text and icons); null when it was not drawn. */
    protected Rectangle itemBounds;

    protected TreeEntry( String text, int kind )
    {
        this.text = text;
        this.kind = kind;
    }

    public int getKind()
    {
        return kind;
    }

    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    public boolean isDisabled()
    {
        return !enabled;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle( int style )
    {
        this.style = style;
    }

    /** Whether the row is highlighted (for the keyboard or under the mouse). */
    public boolean isFocused()
    {
        return style != 0;
    }

    /** Where the row was drawn last (null before its first draw). */
    public Rectangle getItemBounds()
    {
        return itemBounds;
    }

    /**
     * Draws the row.
     * @param area the tree's area for its rows
     * @param row the row's place below the area's top, in rows
     * @param level how deep the row's node is in the tree (0 for the root)
     * @param index the row's number in the tree
     * @return whether the row was drawn (false when it does not fit in the area)
     */
    public abstract boolean draw( Rectangle area, double row, int level, int index, Graphics g );
}
