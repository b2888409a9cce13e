package com.zenvinor.legacy.io.course;

/**
 * A place in a course, by its locator id: the course's own (its locator) or the learner's (the
 * last page shown).
 */
public class Bookmark
{
    private final String id;

    public Bookmark( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
