/*
 * Self-assessment branch page that builds its player screen. createPage ignores its flag and hands
 * the host to asAWTObject. asAWTObject either loads an accessible screen class by name or
 * constructs an AssessOutcomePage directly. The static Class fields cache the reflective parameter
 * types across every instance. The constructor marks the page as a self-assessment and gives it a
 * display title.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.AssessOutcomePage;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.lang.reflect.Constructor;

public class AttributeBranchPage extends vb
{

    /**
     * Filled on the first accessible-mode build and reused by every later call, on this or any
     * other instance.
     */
    static Class playerClass;
    static Class pageClass;
    private String kind;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError. That is an
     * Error, so the catch in asAWTObject does not stop it and it propagates to the caller.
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
        // Both conditions must hold: the player must support accessibility and the setting must be
        // enabled. Otherwise the standard screen is built directly.
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.oc";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                aclass[1] = pageClass != null ? pageClass : (pageClass = classForName("com.zenvinor.legacy.io.course.vb"));
                // getConstructor needs a public constructor whose parameters are exactly (a, vb)
                // in that order.
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (AssessOutcomePage)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Reached on any reflective failure, including a loaded class that is not an
                // AssessOutcomePage. The cast sits inside the try, so obj stays null and the
                // method returns null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("AttributeBranchPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new AssessOutcomePage(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public byte getType()
    {
        return 53;
    }

    /**
     * The stream does not set these values; they hold for every instance from the start.
     */
    public AttributeBranchPage()
    {
        kind = new String("1");
        selfAssessment = true;
        super.title = "Self Assessment";
    }
}
