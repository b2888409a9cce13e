/*
 * Identifies a file whose read returns the result of loadContents, and reports type code 5.
 */
package com.zenvinor.legacy.io;

import java.io.IOException;

public class URLFileID extends FileID
{

    public byte getType()
    {
        return 5;
    }

    public Object read()
        throws IOException
    {
        return loadContents();
    }

    public URLFileID()
    {
    }
}
