package com.zenvinor.cca.awt.item;

/**
 * The link between a text item and the scrollbar of the scrollable container that holds it
 * (TextItemAwt.attachScrollbar makes it; TextItemAwt.getScrollHelper returns it).
 */
public class ScrollbarHelper
{
    private final TextItemAwt item;
    private final Scrollbar scrollbar;

    public ScrollbarHelper( TextItemAwt item, Scrollbar scrollbar )
    {
        this.item = item;
        this.scrollbar = scrollbar;
    }

    /** The scrollbar that scrolls the item. */
    public Scrollbar getScrollbar()
    {
        return scrollbar;
    }

    // An input item tells the helper when its caret moves from a line to the next or previous
    // one, so that the view follows the caret; it draws the caret only between getTop() and
    // getBottom(). The scrollbar's value is the item's y at the top of the view.

    /** The item's y at the top of the view. */
    public int getTop()
    {
        return scrollbar.getValue();
    }

    /** The item's y at the bottom of the view (0 while the scrollbar is not laid out). */
    public int getBottom()
    {
        return scrollbar.getHeight() <= 0 ? 0 : scrollbar.getValue() + scrollbar.getHeight();
    }

    /** The caret leaves the line (from 0) for the next one: scrolls down until that one shows. */
    public void lineEntered( int line )
    {
        int lineHeight = item.getLineHeight();
        int bottom = ( line + 2 ) * lineHeight + item.getOffsetY();
        if( getBottom() > 0 && bottom > getBottom() )
        {
            scrollbar.setValue( bottom - scrollbar.getHeight() );
        }
    }

    /** The caret leaves the line (from 0) for the previous one: scrolls up until that one shows. */
    public void lineLeft( int line )
    {
        int top = ( line - 1 ) * item.getLineHeight() + item.getOffsetY();
        if( top < getTop() )
        {
            scrollbar.setValue( top );
        }
    }
}
