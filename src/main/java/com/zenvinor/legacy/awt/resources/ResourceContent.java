package com.zenvinor.legacy.awt.resources;

import com.zenvinor.legacy.io.UrlBases;
import com.zenvinor.shared.util.AppSettings;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * What an entry of the resources panel opens: the course document that a setting names
 * (REFERENCES_FILE, JOBAIDS_FILE, SKILLBRIEFS_FILE: a path in the course's folder).
 */
class ResourceContent
{
    private final String setting;

    ResourceContent( String setting )
    {
        this.setting = setting;
    }

    /** The document's path as the setting gives it; null or empty when the course has none. */
    String getPath()
    {
        return AppSettings.getInstance().get( setting );
    }

    /** The document's address in the course's folder; null when its path is not a valid one (reported). */
    Object getContent()
    {
        try
        {
            return new URL( UrlBases.courseBase(), getPath() );
        }
        catch( MalformedURLException e )
        {
            System.out.println( "Bad resource path " + getPath() + ": " + e );
            return null;
        }
    }
}
