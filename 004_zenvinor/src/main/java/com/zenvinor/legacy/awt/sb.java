/*
 * Filtered button whose caption sits beside an icon and is centred vertically through textOffset.
 * setImage sets the icon width to a quarter of the image width, and setCaption narrows the text to
 * the space left beside the icon. fitText grows the button to fit the text and then adds the
 * centring offset. createFiltered builds the button by reflection, choosing an accessibility class
 * when accessibility is on and the SECTION_508_MODE flag is set.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.shared.awt.image.FrameImage;
import com.zenvinor.shared.awt.image.ImageResource;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppConfig;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

public class sb extends ButtonBase
{

    String name;
    ImageResource imageSource;
    static Class      actionListenerClass;
    static Class      stringClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * checked exception.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public String getFilterName()
    {
        return name;
    }

    public void setFilterName(String s)
    {
        name = s;
    }

    public void setCaption(String s, boolean flag)
    {
        super.setCaption(s, flag);
        textOffset = 0;
        centerText = false;
        if(s == null || s.equals("") || textItem == null)
            return;
        // Text width is the button width less the icon and both margins, so 200 - 40 - 2*5 gives
        // 150.
        int i = getSize().width - iconWidth - margin * 2;
        textItem.setSize(i, textItem.getSize().height);
        textItem.layoutText();
        textItem.autoSize = false;
    }

    public void setImage(ImageResource image)
    {
        super.setImage(image);
        if(image != null)
            iconWidth = ((FrameImage)image).getImageWidth() / 4;
    }

    protected void fitText(Font font)
    {
        if(textItem != null)
        {
            // Needed height is the measured text plus padding on both sides plus any offset
            // already applied, and the button only ever grows here. The parent must exist to
            // supply Graphics.
            int i = textItem.measureHeight(getParent().getGraphics(), font) + 2 * textItem.padding;
            i += textOffset;
            if(i > getSize().height)
                setSize(getSize().width, i);
        }
        int j = getTextHeight(font);
        // Adds half the spare height, so a 40-pixel button with 20-pixel text moves the text down
        // 10.
        textOffset += (getBounds().height - j) / 2;
    }

    public static sb createFiltered(String s, String s1, String s2)
    {
        // Constructor arguments in order: s, s1, no ActionListener, then s2.
        Object aobj[] = {
            s, s1, null, s2
        };
        String s3 = null;
        Class class1 = null;
        Constructor constructor = null;
        PlayerContext playercontext = PlayerContext.getInstance();
        // the accessible variant is loaded in Section 508 mode
        if(playercontext.isAccessibilityEnabled() && AppConfig.getInstance().getFlag("SECTION_508_MODE"))
            s3 = "com.zenvinor.legacy.awt.accessibility.uc";
        else
            s3 = "com.zenvinor.legacy.awt.sb";
        try
        {
            class1 = Class.forName(s3);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error loading ").append(s3).append(exception.toString()).toString());
        }
        try
        {
            // Parameter types are resolved once and cached in the static fields.
            Class aclass[] = {
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, actionListenerClass == null ? (actionListenerClass = loadClass("java.awt.event.ActionListener")) : actionListenerClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
            };
            constructor = class1.getConstructor(aclass);
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
            System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error finding constructor for ").append(s3).append(exception1.toString()).toString());
        }
        // Each failing step is logged and makes the next step fail as well, so any failure ends
        // with null returned.
        sb filteredbuttonitem = null;
        try
        {
            filteredbuttonitem = (sb)constructor.newInstance(aobj);
        }
        catch(Exception exception2)
        {
            exception2.printStackTrace();
            System.out.println(new StringBuffer().append("ButtonFilteredItemFactory(): Error creating ").append(s3).append(exception2.toString()).toString());
        }
        return filteredbuttonitem;
    }



    public sb(String s, String s1, ActionListener actionlistener, String s2)
    {
        super(s, s1, actionlistener, s2);
        name = null;
        textOffset = 0;
        filtered = true;
    }
}
