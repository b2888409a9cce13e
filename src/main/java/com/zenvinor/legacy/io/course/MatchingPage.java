/*
 * Matching-question page that reads MatchingItem entries into the inherited items and builds a
 * MatchingScreen for the player. deserialize reads the parent's fields first, then the items
 * array, then kind. asAWTObject loads an accessible screen class by name when accessibility is
 * supported and enabled, and otherwise constructs the screen directly. Static Class fields cache
 * the reflective parameter types for every instance.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.MatchingScreen;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.legacy.player.a;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class MatchingPage extends bc
{

    static Class pageClass;
    static Class playerClass;
    protected String kind;

    /**
     * A missing class becomes NoClassDefFoundError, an Error the catch in asAWTObject lets
     * through.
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
            String s = "com.zenvinor.legacy.awt.assess.ac";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[2];
                aclass[0] = playerClass != null ? playerClass : (playerClass = classForName("com.zenvinor.legacy.player.a"));
                // The parameter type is bc, not MatchingPage, so the loaded class must declare a
                // public (a, bc) constructor.
                aclass[1] = pageClass != null ? pageClass : (pageClass = classForName("com.zenvinor.legacy.io.course.bc"));
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[2];
                aobj[0] = playerhost;
                aobj[1] = this;
                obj = (MatchingScreen)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // On any reflective failure or failed cast obj is still null, and null is
                // returned.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("MatchingPage: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new MatchingScreen(playerhost, this);
        }
        return ((com.zenvinor.legacy.awt.Page) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        // The class name tells readArray which element type to build. The order items then kind
        // must match the stream layout.
        items = (AssessmentItem[])serializedatainputstream.readArray("com.zenvinor.legacy.io.course.MatchingItem");
        kind = serializedatainputstream.readString();
    }

    public byte getType()
    {
        return 22;
    }

    public MatchingPage()
    {
        kind = new String("1");
    }
}
