package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeAware;

import java.util.Enumeration;
import java.util.Vector;

/** Helpers over a course item's children. */
public final class CourseItems
{
    private CourseItems()
    {
    }

    /** The children (an array, null: none) whose type code is type, in their order. */
    public static Enumeration ofType( Object[] children, int type )
    {
        Vector found = new Vector();
        for( int i = 0; children != null && i < children.length; i++ )
        {
            if( children[i] instanceof SerializeAware && ( (SerializeAware)children[i] ).getTypeCode() == type )
            {
                found.addElement( children[i] );
            }
        }
        return found.elements();
    }
}
