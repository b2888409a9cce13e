/*
 * Self-assessment branch page that builds an AssessSelectPage screen for the player. createPage
 * ignores its flag and delegates to asAWTObject. asAWTObject loads an accessible screen class by
 * name when accessibility is supported and enabled, and constructs the screen directly otherwise.
 * Static Class fields cache the reflective parameter types across instances. The constructor marks
 * the page as a self-assessment and gives it a display title.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessSelectPage;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.lang.reflect.Constructor;

public class QuadrantBranchPage extends vb
{

    /**
     * Resolved on the first accessible-mode build and reused by every later call, on any instance.
     */
    static Class playerClass;
    static Class pageClass;
    private String kind;

    /**
     * A missing class becomes NoClassDefFoundError, an Error that the catch in asAWTObject does
     * not intercept.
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

    public com.zenvinor.legacy.awt.Page createPage(a playerhost, boolean flag)
    {
        return asAWTObject(playerhost);
    }

    public com.zenvinor.legacy.awt.Page asAWTObject(a playerhost)
    {
        Object obj = null;
        // The accessible class is tried only when both the player capability and the setting are
        // present.
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.jb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                aclass[1] = pageClass != null ? pageClass : (pageClass = classForName("com.zenvinor.legacy.io.course.vb"));
                // getConstructor needs a public constructor with exactly the parameter types (a,
                // vb).
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (AssessSelectPage)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or a loaded class that is not an AssessSelectPage leaves
                // obj null, so the caller receives null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("QuadrantBranchPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new AssessSelectPage(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public byte getType()
    {
        return 51;
    }

    /**
     * These values come from the constructor, not from the stream, and are the same for every
     * instance.
     */
    public QuadrantBranchPage()
    {
        kind = new String("1");
        selfAssessment = true;
        super.title = "Self Assessment";
    }
}
