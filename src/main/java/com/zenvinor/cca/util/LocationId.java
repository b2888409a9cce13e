package com.zenvinor.cca.util;

/**
 * The location of a page in the course: the page named by its id (the 002 and 009 name of a
 * navigation target). Two locations of the same page are equal.
 */
public class LocationId extends NavigationTarget
{
    public LocationId( String pageId )
    {
        super( pageId );
    }

    public boolean equals( Object o )
    {
        if( !( o instanceof LocationId ) )
        {
            return false;
        }
        String other = ( (LocationId)o ).getPageId();
        return getPageId() == null ? other == null : getPageId().equals( other );
    }

    public int hashCode()
    {
        return getPageId() == null ? 0 : getPageId().hashCode();
    }

    /** The page id (media are kept under it). */
    public String toString()
    {
        return String.valueOf( getPageId() );
    }
}
