/*
 * Multiple-choice page that reads MultiChoiceItem entries into the inherited items and builds a
 * MultiChoiceScreen for the player. deserialize reads the parent's fields first, then items, then
 * kind. asAWTObject loads an accessible screen class by name when accessibility is supported and
 * enabled, and constructs the screen directly otherwise. ChecklistPage reuses this class's stream
 * layout and its screen.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.MultiChoiceScreen;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class MultiChoicePage extends bc
{

    /**
     * Cached parameter types for the reflective constructor lookup, resolved once and shared by
     * all instances.
     */
    static Class playerClass;
    static Class pageClass;
    protected String kind;

    /**
     * A missing class becomes NoClassDefFoundError, which escapes the catch in asAWTObject.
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
            String s = "com.zenvinor.legacy.awt.assess.tb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // The parameter type is bc, so the loaded class needs a public constructor taking
                // exactly (a, bc).
                aclass[1] = pageClass != null ? pageClass : (pageClass = classForName("com.zenvinor.legacy.io.course.bc"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (MultiChoiceScreen)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or failed cast leaves obj null, and the caller gets null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("MultiChoicePage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new MultiChoiceScreen(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        // readArray builds MultiChoiceItem elements. items must be read before kind to match the
        // stream.
        items = (AssessmentItem[])serializedatainputstream.readArray("com.zenvinor.legacy.io.course.MultiChoiceItem");
        kind = serializedatainputstream.readString();
    }

    public byte getType()
    {
        return 24;
    }

    public MultiChoicePage()
    {
        kind = new String("1");
    }
}
