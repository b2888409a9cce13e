package com.zenvinor.legacy.awt.accessibility;

import com.zenvinor.legacy.awt.rc;
import com.zenvinor.legacy.io.course.ob;
import com.zenvinor.shared.io.TextUtils;

import java.awt.Rectangle;
import java.io.IOException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * The page's hyperlink text item in Section 508 mode (016 HyperlinkTextPageItemFactory loads it
 * by this name in place of rc): the same item, which a screen reader reads as a label named by
 * its text without markup, described by the number of its links.
 */
public class ib extends rc implements Accessible
{
    AccessibleContext context;

    /** How many links the text has. */
    private final int linkCount;

    public ib( Rectangle bounds, ob info ) throws IOException
    {
        super( bounds, info );
        linkCount = info.getLinks() == null ? 0 : info.getLinks().length;
    }

    public AccessibleContext getAccessibleContext()
    {
        if( context == null )
        {
            context = new PlainAccessibleContext( this );
            context.setAccessibleName( TextUtils.stripTags( getText() ) );
            context.setAccessibleDescription( linkCount + ( linkCount == 1 ? " link" : " links" ) );
        }
        return context;
    }

    public void release()
    {
        super.release();
        context = null;
    }
}
