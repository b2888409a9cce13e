/*
 * Holds one boolean read from a serialized course stream, alongside a revision string, and reports
 * a fixed type code for it.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public class BooleanPageItem extends PageItem
{
    private boolean flag;
    protected String revision;

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public boolean getFlag()
    {
        return flag;
    }

    /**
     * Reads the parent's fields first, then the revision string, then the flag; the stream must
     * hold them in that order.
     */
    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.readFromStream(serializedatainputstream);
        revision = serializedatainputstream.readString();
        flag = serializedatainputstream.readBoolean();
    }

    public byte getTypeCode()
    {
        return 60;
    }

    public BooleanPageItem()
    {
        revision = new String("1");
    }
}
