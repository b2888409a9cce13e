package com.zenvinor.shared.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the connections the player makes to the files of the course. The connections use the
 * caches of the host, so that a file the browser has already fetched is not fetched again.
 */
public class UrlHelper
{
    private static UrlHelper instance;

    public static synchronized UrlHelper getInstance()
    {
        if( instance == null )
        {
            instance = new UrlHelper();
        }
        return instance;
    }

    public URLConnection openConnection( URL url ) throws IOException
    {
        URLConnection connection = url.openConnection();
        connection.setUseCaches( true );
        return connection;
    }
}
