package com.zenvinor.cca.awt.item;

import com.zenvinor.shared.awt.item.IndicatorItem;

/**
 * The player's label text item: the text item that the panels make by class name for their own
 * texts (header texts, tool tips such as the loading indicator's, labels), styled by the name
 * they give it.
 */
public class sc extends TextItemAwt implements IndicatorItem
{
    /** Sets the inset of the text from the item's left and right edges. */
    public void setOffsetX( int offsetX )
    {
        setInsetX( offsetX );
    }

    /**
     * Shows the text (a column title of the test summary, 007 assess/TestSummaryScores); a blank
     * title keeps its column (an empty text item is not shown).
     */
    public void setLabel( String text )
    {
        setText( text == null || text.length() == 0 ? " " : text );
    }

    /** Sets the inset of the text from the item's top and bottom edges. */
    public void setOffsetY( int offsetY )
    {
        setInsetY( offsetY );
    }

    /** The scrollbar of the scrollable container the item is in, or null when it has none. */
    public Scrollbar getScrollBar()
    {
        return getScrollHelper() == null ? null : getScrollHelper().getScrollbar();
    }
}
