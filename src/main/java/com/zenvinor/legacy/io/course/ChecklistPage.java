/*
 * Checklist form of the multiple-choice page. It inherits MultiChoicePage's stream layout and
 * reports its own type code. asAWTObject calls prepareItems first, then builds a
 * MultiChoiceScreen. It loads the accessible class by name when accessibility is supported and
 * enabled, and constructs the screen directly otherwise.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.MultiChoiceScreen;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.lang.reflect.Constructor;

public class ChecklistPage extends MultiChoicePage
{

    /**
     * Lazily resolved parameter types for the reflective lookup, shared by all instances.
     */
    static Class basePageClass;
    static Class playerClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which the catch below does not
     * intercept.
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

    public byte getType()
    {
        return 12;
    }

    public com.zenvinor.legacy.awt.Page asAWTObject(a playerhost)
    {
        // Runs before either construction path, so both screen types see the items as prepareItems
        // leaves them.
        prepareItems();
        Object obj = null;
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            // Same class name and (a, bc) parameter types as MultiChoicePage uses, so both page
            // types get the same accessible screen.
            String s = "com.zenvinor.legacy.awt.assess.tb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                aclass[1] = basePageClass != null ? basePageClass : (basePageClass = classForName("com.zenvinor.legacy.io.course.bc"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (MultiChoiceScreen)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or a failed cast leaves obj null, and null is returned.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("ChecklistPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new MultiChoiceScreen(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }
}
