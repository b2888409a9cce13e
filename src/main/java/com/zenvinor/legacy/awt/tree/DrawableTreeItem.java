package com.zenvinor.legacy.awt.tree;

import com.zenvinor.shared.awt.image.ImageBase;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A tree row that draws its text with icons: the icon before the text (icon), one after it
 * (trailingIcon), the text indented by indentWidth, wrapped in a TextBlock when it is wider than
 * the row. The spacing (rowSpacing, textPadding, iconGap) is shared by every row of the player's
 * trees. Subclasses draw the row (draw) with these parts.
 */
public abstract class DrawableTreeItem extends TreeEntry
{
    /** Space between rows, between a row's text and its left edge, and between an icon and the text. */
    public static int rowSpacing = 0;
    public static int textPadding = 0;
    public static int iconGap = 2;

    /** How far the score columns of the test summary's rows stand left of their layout places. */
    public static int scoreOffset = 0;

    /** The icons of an open, a closed and a leaf node, and of a ticked row. */
    protected ImageBase expandedIcon;
    protected ImageBase collapsedIcon;
    protected ImageBase leafIcon;
    protected ImageBase checkIcon;

    protected ImageBase icon;
    protected ImageBase trailingIcon;
    protected int indentWidth;

    /** What a draw works with: a copy of the tree's graphics, its font's metrics, the wrapped text. */
    protected Graphics itemGraphics;
    protected FontMetrics itemFontMetrics;
    protected TextBlock textBlock;
    /** Where the row's text was drawn. */
    protected Rectangle textBounds;

    /** The columns of the row (x, y, width); -1 where the row has none. */
    protected final double columnX;
    protected final double columnY;
    protected final double columnWidth;
    /** What the row stands for (a course, a lesson, a learning point ...), as the tree's owner numbers it. */
    protected final int type;

    private boolean highlighted;
    private boolean painted;
    private boolean expandable = true;
    private boolean selectable = true;
    private boolean checkable = true;
    private String id;

    protected DrawableTreeItem( String text, int kind, int type, double x, double y, double width )
    {
        super( text, kind );
        this.type = type;
        columnX = x;
        columnY = y;
        columnWidth = width;
    }

    /** The row is marked (drawn as done); cleared before each draw. */
    public void setHighlighted( boolean highlighted )
    {
        this.highlighted = highlighted;
    }

    /** Whether the last draw put the row on the screen. */
    public void setPainted( boolean painted )
    {
        this.painted = painted;
    }

    public boolean isPainted()
    {
        return painted;
    }

    /** Whether choosing the row opens or closes the nodes under it. */
    public void setExpandable( boolean expandable )
    {
        this.expandable = expandable;
    }

    public boolean isExpandable()
    {
        return expandable;
    }

    /** The row's name in the tree (T&lt;topic&gt;LP&lt;n&gt; for a learning point). */
    public void setId( String id )
    {
        this.id = id;
    }

    /** Whether the row shows its id beside its text. */
    public void setSelectable( boolean selectable )
    {
        this.selectable = selectable;
    }

    /** Whether the row has an action of its own beside it (its check box column). */
    public void setCheckable( boolean checkable )
    {
        this.checkable = checkable;
    }

    /** The height of the given number of lines of the font. */
    protected int getLineHeight( FontMetrics metrics, Graphics g, int lines )
    {
        return metrics.getHeight() * lines;
    }

    /** The metrics of the graphics' font now (it may have changed since metrics were taken). */
    protected FontMetrics resolveFontMetrics( FontMetrics metrics, Graphics g )
    {
        return metrics != null && metrics.getFont().equals( g.getFont() ) ? metrics : g.getFontMetrics();
    }
}
