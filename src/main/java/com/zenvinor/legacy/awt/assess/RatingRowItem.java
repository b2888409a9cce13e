package com.zenvinor.legacy.awt.assess;

import com.zenvinor.legacy.awt.KeyNavigationBar;
import com.zenvinor.legacy.io.course.AssessmentItem;
import com.zenvinor.legacy.io.course.PageItem;
import com.zenvinor.legacy.io.course.RangeItem;

import java.awt.Rectangle;

/**
 * The view of one statement of a rating page (015 RatingMultiPage, its rows lc/r): the statement's
 * text and its scale (the RangeItem, a row of steps 1 to 5 picked by click or arrow keys). The
 * rating is right when the step picked lies in the RangeItem's range; no step picked is wrong.
 */
public class RatingRowItem extends OptionSelectItem
{
    private final int scaleIndex;

    public RatingRowItem( AssessmentItem item, AssessPlayerFrame page, Rectangle[] locs, int scaleIndex )
    {
        super( item, page, locs, scaleIndex );
        this.scaleIndex = scaleIndex;
    }

    /** The step picked, 1 for the first (0: none). */
    public int getRating()
    {
        KeyNavigationBar scale = getScale();
        return scale.isActive() ? scale.getSelectedIndex() + 1 : 0;
    }

    public KeyNavigationBar getScale()
    {
        return (KeyNavigationBar)getComponent( scaleIndex );
    }

    boolean isCorrect()
    {
        PageItem range = item.getItems()[scaleIndex];
        int rating = getRating();
        return rating > 0 && ( (RangeItem)range ).isInRange( rating );
    }
}
