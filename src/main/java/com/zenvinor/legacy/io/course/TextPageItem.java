/*
 * Holds a text string read from a course stream after the parent's fields and a revision string.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeAware;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;

import java.io.IOException;

public class TextPageItem extends PageItem
{
    String text;
    protected String revision;

    public String getText()
        throws IOException
    {
        return text;
    }

    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.readFromStream(serializedatainputstream);
        revision = serializedatainputstream.readString();
        text = serializedatainputstream.readString();
    }

    /**
     * Besides storing the text, sets the typeCode field reached through SerializeAware to 8, so
     * setting text here also changes that code.
     */
    public void setText(String string)
    {
        text = string;
        ((SerializeAware) (Object) this).typeCode = 8;
    }

    public TextPageItem()
    {
        revision = new String("1");
    }
}
