package com.zenvinor.shared.util;

import java.util.Vector;

/**
 * Names of clips that are played in sequence: a base name ending in "_" and the clip's number,
 * as "intro_1", "intro_2".
 */
public class SequenceUtil
{
    /** The number after the last "_" of the name ("intro_2" gives 2), or -1 when it has none. */
    public static int getSequenceNumber( String name )
    {
        int sep = name.lastIndexOf( "_" );
        if( sep < 0 || sep == name.length() - 1 )
        {
            return -1;
        }
        try
        {
            return Integer.parseInt( name.substring( sep + 1 ) );
        }
        catch( NumberFormatException e )
        {
            return -1;
        }
    }

    /**
     * How many names of the list belong to the name's sequence: the numbered names with the same
     * base. A name without a number counts the names equal to it.
     */
    public static int countSequence( String name, Vector names )
    {
        int count = 0;
        boolean numbered = getSequenceNumber( name ) != -1;
        String base = name.substring( 0, name.lastIndexOf( "_" ) + 1 );
        for( int i = 0; i < names.size(); i++ )
        {
            String other = (String)names.elementAt( i );
            if( numbered )
            {
                if( getSequenceNumber( other ) != -1 && other.substring( 0, other.lastIndexOf( "_" ) + 1 ).equals( base ) )
                {
                    count++;
                }
            }
            else if( other.equals( name ) )
            {
                count++;
            }
        }
        return count;
    }
}
