package com.zenvinor.legacy.io.courseinterface;

import java.io.IOException;

/**
 * An item of a page's data as the item views read it: its content (the text, for text items) and
 * the name of the text style it is shown in (null: the view's own).
 */
public interface CourseItemInterface
{
    Object getContent() throws IOException;

    String getFormat();
}
