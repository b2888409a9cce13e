/*
 * Matching-question item that reads its choice limits and slot count from the stream and turns
 * them into a MatchingChoice view. createView passes this item, the frame and the layout
 * rectangles, then minChoices, maxChoices and slots in that order. It sends them either to an
 * accessible class loaded by name or to the MatchingChoice constructor. Static Class fields cache
 * the reflective parameter types, including the Rectangle[] array class.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.MatchingChoice;
import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.Settings;

import java.awt.Rectangle;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class MatchingItem extends AssessmentItem
{

    static Class contextClass;
    static Class rectanglesClass;
    static Class itemClass;
    protected String kind;
    /**
     * Until deserialize runs, slots is 2, minChoices is 1 and maxChoices keeps the int default 0.
     */
    protected int slots;
    protected int minChoices;
    protected int maxChoices;

    /**
     * Missing classes surface as NoClassDefFoundError, which the catch in createView does not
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
        // The accessible class is tried only when the player supports accessibility and the
        // setting is on.
        if(PlayerContext.getInstance().isAccessibilitySupported() && Settings.getInstance().isEnabled("SECTION_508_MODE"))
        {
            String s = "com.zenvinor.legacy.awt.assess.dc";
            try
            {
                Class class1 = java.lang.Class.forName(s);
                Class aclass[] = new Class[6];
                aclass[0] = itemClass != null ? itemClass : (itemClass = classForName("com.zenvinor.legacy.io.course.MatchingItem"));
                aclass[1] = contextClass != null ? contextClass : (contextClass = classForName("com.zenvinor.legacy.awt.assess.qc"));
                // Class.forName accepts array types only by their descriptor name; this one
                // resolves Rectangle[].
                aclass[2] = rectanglesClass != null ? rectanglesClass : (rectanglesClass = classForName("[Ljava.awt.Rectangle;"));
                // Primitive int parameters are matched through Integer.TYPE. The boxed Integer
                // arguments below are unwrapped by reflection when the constructor is invoked.
                aclass[3] = Integer.TYPE;
                aclass[4] = Integer.TYPE;
                aclass[5] = Integer.TYPE;
                Constructor constructor = class1.getConstructor(aclass);
                Object aobj[] = new Object[6];
                aobj[0] = this;
                aobj[1] = assessplayerframe;
                aobj[2] = arectangle;
                aobj[3] = new Integer(minChoices);
                aobj[4] = new Integer(maxChoices);
                aobj[5] = new Integer(slots);
                obj = (MatchingChoice)constructor.newInstance(aobj);
            }
            catch(Exception exception)
            {
                // Any reflective failure or a loaded class that is not a MatchingChoice leaves obj
                // null, so createView returns null.
                exception.printStackTrace();
                System.out.println((new StringBuffer()).append("MatchingItem: asAWTObject(): Error loading ").append(s).append(exception.toString()).toString());
            }
        } else
        {
            obj = new MatchingChoice(this, assessplayerframe, arectangle, minChoices, maxChoices, slots);
        }
        return ((ItemContainer) (obj));
    }

    public void deserialize(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.deserialize(serializedatainputstream);
        kind = serializedatainputstream.readString();
        // The stream stores maxChoices before minChoices, the reverse of the constructor argument
        // order, and slots last. Swapping these reads would exchange the two limits.
        maxChoices = serializedatainputstream.readInt();
        minChoices = serializedatainputstream.readInt();
        slots = serializedatainputstream.readInt();
    }

    /** The index of the item's answer slot among its page items. */
    public int getSlotIndex()
    {
        return minChoices;
    }

    /** The index of the item's feedback mark among its page items. */
    public int getFeedbackIndex()
    {
        return slots;
    }

    public byte getType()
    {
        return 21;
    }

    public MatchingItem()
    {
        kind = new String("1");
        minChoices = 1;
        slots = 2;
    }
}
