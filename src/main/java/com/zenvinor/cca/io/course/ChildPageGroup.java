package com.zenvinor.cca.io.course;

import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseInterface;

import java.util.Vector;

/**
 * A drill-down group of a page: the child pages (in file order) that an item's loadWith behavior
 * opens, named by the group id that the behavior targets.
 */
public class ChildPageGroup
{
    private final String id;
    private final Vector pages = new Vector();

    public ChildPageGroup( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void addPage( CourseInitParams page )
    {
        pages.addElement( page );
    }

    public CourseInterface[] getPages()
    {
        CourseInterface[] result = new CourseInterface[pages.size()];
        pages.copyInto( result );
        return result;
    }
}
