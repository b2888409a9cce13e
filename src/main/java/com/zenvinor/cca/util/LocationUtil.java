package com.zenvinor.cca.util;

/**
 * Turns the course's locations, as the course gives them (page ids), into page locations.
 */
public class LocationUtil
{
    /** The location of the page with this id. */
    public static LocationId toLocationId( String pageId )
    {
        return new LocationId( pageId );
    }
}
