package com.zenvinor.cca.io.xml;

import com.zenvinor.shared.player.PlayerContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * What the course file readers share: opening a file of the course and reading attribute
 * values.
 */
public class CourseXmlBase
{
    /**
     * The item and the container styles by style name (the sim dialog and html pages
     * read their video styles here); one table, XmlStyles.styles.
     */
    public static java.util.Hashtable styleTables = XmlStyles.styles;
    public static java.util.Hashtable containerStyles = XmlStyles.styles;

    /**
     * Opens a file of the course. A relative name is taken from the player's base URL; a full
     * URL is opened as it is.
     */
    protected InputStream open( PlayerContext playerContext, String fileName ) throws IOException
    {
        String base = playerContext.getBaseUrl().toString();
        if( !base.endsWith( "/" ) )
            base += "/";
        return new URL( new URL( base ), fileName ).openStream();
    }

    /** True only for the value "true", in any case; a missing value is false. */
    protected static boolean isTrue( String value )
    {
        return value != null && value.equalsIgnoreCase( "true" );
    }

    /**
     * The major number of a dtdVersion value ("3" or "3.1" give 3). A missing or non-numeric
     * value gives defaultVersion.
     */
    protected static int parseDtdVersion( String value, int defaultVersion )
    {
        if( value == null )
            return defaultVersion;
        int dot = value.indexOf( '.' );
        String major = ( dot < 0 ? value : value.substring( 0, dot ) ).trim();
        try
        {
            return Integer.parseInt( major );
        }
        catch( NumberFormatException e )
        {
            return defaultVersion;
        }
    }
}
