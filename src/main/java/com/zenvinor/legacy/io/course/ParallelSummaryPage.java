/*
 * Summary page that adds a string and an integer array of branch indexes after the fields
 * MultiPathSummaryPage reads, and builds a RolePlayPage screen. asAWTObject loads an accessible
 * screen class by name when accessibility is supported and enabled, and constructs the screen
 * directly otherwise. Static Class fields cache the reflective parameter types. Because the parent
 * reads its own fields first, this class's extra reads start right after the parent's index.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.RolePlayPage;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class ParallelSummaryPage extends MultiPathSummaryPage
{

    static Class playerClass;
    static Class summaryClass;
    /**
     * Null until deserialize reads it, and returned as the same array by getBranchIndexes.
     */
    int branchIndexes[];
    /**
     * A separate field from the parent's kind. Both are filled from the stream, the parent's one
     * first.
     */
    protected String kind;

    /**
     * Wraps a missing class in NoClassDefFoundError, which is not caught by asAWTObject.
     */
    static Class classForName(String s)
    {
        try
        {
            return java.lang.Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public com.zenvinor.legacy.awt.Page asAWTObject(a playerhost)
    {
        Object obj = null;
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.mb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // Uses this class as the parameter type, so the accessible class must declare a
                // public (a, ParallelSummaryPage) constructor.
                aclass[1] = summaryClass != null ? summaryClass : (summaryClass = classForName("com.zenvinor.legacy.io.course.ParallelSummaryPage"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (RolePlayPage)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or a loaded class that is not a RolePlayPage leaves obj
                // null, and null is returned.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("ParallelSummaryPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new RolePlayPage(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        // A second string follows the parent's fields. It goes into this class's kind, while the
        // parent's kind keeps the string the parent read.
        kind = serializedatainputstream.readString();
        branchIndexes = serializedatainputstream.readIntArray();
    }

    public int[] getBranchIndexes()
    {
        return branchIndexes;
    }

    public byte getType()
    {
        return 55;
    }

    public ParallelSummaryPage()
    {
        kind = new String("1");
    }
}
