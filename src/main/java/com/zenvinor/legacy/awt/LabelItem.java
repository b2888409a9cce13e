package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.ItemDescriptor;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * A label of a page that the player builds (end and transition pages): the text of its item
 * descriptor, with its style and title codes, in the descriptor's rectangle.
 */
public class LabelItem extends FormattedTextItem
{
    public LabelItem( Rectangle bounds, ItemDescriptor descriptor ) throws IOException
    {
        super( bounds, (String)descriptor.getValueResource().getValue() );
    }
}
