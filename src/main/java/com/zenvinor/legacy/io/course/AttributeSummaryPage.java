/*
 * Summary page whose screen is a SelfAssessmentSummaryPage2, with one extra string stored after
 * its parent's serialized fields. asAWTObject either loads an accessible screen class by name or
 * builds the summary screen directly, caching the reflective parameter types in static fields.
 * deserialize lets the parent consume its fields first so the stream position stays aligned for
 * the extra read.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.SelfAssessmentSummaryPage2;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class AttributeSummaryPage extends MultiPathSummaryPage
{

    static Class playerClass;
    static Class pageClass;
    /**
     * A separate field from the kind inherited from MultiPathSummaryPage. It starts as "1" and is
     * replaced by the last string deserialize reads.
     */
    protected String kind;

    /**
     * Converts a missing class into NoClassDefFoundError, an Error that the catch in asAWTObject
     * does not intercept.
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
        // The accessible path runs only when the player supports accessibility and the setting is
        // on.
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.lc";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // The second parameter type is d, not this class, so the loaded class must declare
                // a public (a, d) constructor.
                aclass[1] = pageClass != null ? pageClass : (pageClass = classForName("com.zenvinor.legacy.io.course.d"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (SelfAssessmentSummaryPage2)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure, or a loaded class that is not a
                // SelfAssessmentSummaryPage2, leaves obj null, so the caller receives null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("AttributeSummaryPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new SelfAssessmentSummaryPage2(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        // The parent's fields precede this one in the stream. Reading kind first would shift every
        // value after it.
        super.deserialize(serializedatainputstream);
        kind = serializedatainputstream.readString();
    }

    public byte getType()
    {
        return 54;
    }

    public AttributeSummaryPage()
    {
        kind = new String("1");
    }
}
