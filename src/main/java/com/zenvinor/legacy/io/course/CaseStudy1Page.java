/*
 * Case-study assessment page that holds two page arrays and builds a CaseStudyAssessment screen.
 * deserialize fills the inherited items with QuestionButtonItem entries, then reads kind and
 * pages, and reads subPages only when kind is not "1". applyToPages threads one integer through
 * every entry of pages in order. asAWTObject chooses between an accessible class loaded by name
 * and direct construction, caching parameter types in static fields.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.CaseStudyAssessment;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class CaseStudy1Page extends bc
{

    static Class summaryClass;
    static Class playerClass;
    /**
     * Filled from the stream as bc entries. applyToPages casts each entry to bc, so any other Page
     * stored through setPages fails there with ClassCastException.
     */
    protected Page pages[];
    protected String kind;

    /**
     * Any missing class becomes NoClassDefFoundError, which escapes the catch in asAWTObject.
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
            String s = "com.zenvinor.legacy.awt.assess.ic";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // Uses this class itself as the parameter type, so the accessible class needs a
                // public constructor taking exactly (a, CaseStudy1Page).
                aclass[1] = summaryClass != null ? summaryClass : (summaryClass = classForName("com.zenvinor.legacy.io.course.CaseStudy1Page"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (CaseStudyAssessment)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // On any reflective or cast failure obj stays null, so the method returns null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("CaseStudy1Page: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new CaseStudyAssessment(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public Page[] getSubPages()
    {
        return subPages;
    }

    public void setSubPages(Page apage[])
    {
        subPages = apage;
    }

    public Page[] getPages()
    {
        return pages;
    }

    public void setPages(Page apage[])
    {
        pages = apage;
    }

    /**
     * Each page's result feeds the next. With two pages the result is
     * pages[1].applyToPages(pages[0].applyToPages(i)). With a null array, i comes back unchanged.
     */
    public int applyToPages(int i)
    {
        Page apage[] = getPages();
        if(apage != null)
        {
            for(int j = 0; j < apage.length; j++)
                i = ((bc)apage[j]).applyToPages(i);

            return i;
        } else
        {
            return i;
        }
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        // The stream fixes the read order: items, kind, pages, then the optional subPages array.
        items = (AssessmentItem[])serializedatainputstream.readArray("com.zenvinor.legacy.io.course.QuestionButtonItem");
        kind = serializedatainputstream.readString();
        pages = (Page[])serializedatainputstream.readArray("com.zenvinor.legacy.io.course.bc");
        // The default "2" is already overwritten by the stored kind here. When the stored kind is
        // "1", the stream holds no subPages array and subPages is left as it was.
        if(!kind.equals("1"))
            subPages = (Page[])serializedatainputstream.readArray("com.zenvinor.legacy.io.course.Page");
    }

    public byte getType()
    {
        return 11;
    }

    public CaseStudy1Page()
    {
        kind = new String("2");
    }
}
