/*
 * Multiple-choice item that reads whether several answers may be picked and how many choices it
 * has, then builds a ChoiceItem view from them. createView passes this item, the frame, the layout
 * rectangles, choiceCount and multiSelect in that order. It sends them either to an accessible
 * class loaded by name or to the ChoiceItem constructor. Static Class fields cache the reflective
 * parameter types.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ChoiceItem;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.awt.Rectangle;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class MultiChoiceItem extends AssessmentItem
{

    static Class contextClass;
    static Class rectanglesClass;
    static Class itemClass;
    protected String kind;
    /**
     * False until deserialize reads it; read back through isMultiSelect.
     */
    boolean multiSelect;
    /**
     * Defaults to 1 until deserialize replaces it with the stored count.
     */
    int choiceCount;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, which the catch in createView does not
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

    public ItemContainer createView(AssessPlayerFrame assessplayerframe, Rectangle arectangle[])
    {
        Object obj = null;
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.wb";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[5];
                aclass[0] = itemClass != null ? itemClass : (itemClass = classForName("com.zenvinor.legacy.io.course.MultiChoiceItem"));
                aclass[1] = contextClass != null ? contextClass : (contextClass = classForName("com.zenvinor.legacy.awt.assess.qc"));
                // The descriptor name resolves the Rectangle[] array class through Class.forName.
                aclass[2] = rectanglesClass != null ? rectanglesClass : (rectanglesClass = classForName("[Ljava.awt.Rectangle;"));
                // Primitive parameters are matched with Integer.TYPE and Boolean.TYPE. The boxed
                // arguments below are unwrapped when the constructor is invoked.
                aclass[3] = Integer.TYPE;
                aclass[4] = Boolean.TYPE;
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[5];
                aobj[0] = this;
                aobj[1] = assessplayerframe;
                aobj[2] = arectangle;
                aobj[3] = new Integer(choiceCount);
                aobj[4] = new Boolean(multiSelect);
                obj = (ChoiceItem)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or a loaded class that is not a ChoiceItem leaves obj
                // null, so createView returns null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("MultiChoiceItem: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new ChoiceItem(this, assessplayerframe, arectangle, choiceCount, multiSelect);
        }
        return ((ItemContainer) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        // The stream order is kind, then multiSelect, then choiceCount; reading them in another
        // order would misalign the values.
        kind = serializedatainputstream.readString();
        multiSelect = serializedatainputstream.readBoolean();
        choiceCount = serializedatainputstream.readInt();
    }

    public boolean isMultiSelect()
    {
        return multiSelect;
    }

    public byte getType()
    {
        return 23;
    }

    public MultiChoiceItem()
    {
        kind = new String("1");
        choiceCount = 1;
    }
}
