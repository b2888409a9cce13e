package com.zenvinor.legacy.awt;

/**
 * The text area the text area factory makes by this name for an entry item (l): an
 * AutoHeightTextArea, wrapping or not.
 */
public class n extends AutoHeightTextArea implements TextAreaView
{
    public n( l owner, Boolean lineWrap )
    {
        super( (TextEntryItem)owner, lineWrap );
    }

    public n( l owner )
    {
        super( (TextEntryItem)owner );
    }
}
