/*
 * Walks a fixed CourseItem array in order through a public index that next advances and reset
 * rewinds; a null array counts as empty.
 */
package com.zenvinor.legacy.io.courseinterface;

/**
 * Trivial concrete implementation of <code>ItemCursor</code> based on an Item array.
 */
public class ItemArrayIterator implements ItemCursor {
    public int index;
    public CourseItem[] items;

    public void reset() {
        index = 0;
    }

    public CourseItem next() throws Exception {
        // Check hasNext first: past the end, or with a null array, this array access throws.
        return items[index++];
    }

    public CourseItem[] getItems() {
        return items;
    }

    public boolean isReady() {
        return true;
    }

    public void close() {
    }

    public int count() {
        return (items == null) ? 0 : items.length;
    }

    public boolean hasNext() {
        return (items == null) ? false : (index < items.length);
    }

    public ItemArrayIterator(CourseItem[] items) {
        this.items = items;
        this.index = 0;
    }
}
