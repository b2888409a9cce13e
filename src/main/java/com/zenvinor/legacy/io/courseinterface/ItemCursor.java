package com.zenvinor.legacy.io.courseinterface;

/**
 * A cursor over a set of course items (015 ItemArrayIterator walks an array of them): reset to the
 * first, next while hasNext, the count and the items themselves; isReady tells whether the items
 * can be read now, close lets them go.
 */
public interface ItemCursor
{
    void reset();

    CourseItem next() throws Exception;

    CourseItem[] getItems();

    boolean isReady();

    void close();

    int count();

    boolean hasNext();
}
