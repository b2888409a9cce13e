package com.zenvinor.legacy.awt;

/** An item view of a page that gives its text (a field the learner types into: TextEntryField2). */
public interface PageItem
{
    String getText();
}
