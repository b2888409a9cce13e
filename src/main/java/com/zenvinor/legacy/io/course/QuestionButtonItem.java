/*
 * Describes a question button read from a course stream, carrying an integer x, and creates the
 * button view for an assessment frame. readFromStream reads x after the parent's fields and the
 * revision string; createView passes x into the view, either through reflective construction in
 * Section 508 mode or by constructing ButtonSlot directly.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ButtonSlot;
import com.zenvinor.legacy.awt.assess.ItemContainer;
import com.zenvinor.legacy.awt.assess.AssessPlayerFrame;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.awt.Rectangle;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class QuestionButtonItem extends AssessmentItem
{
    int x;
    protected String revision;
	static Class cachedRectanglesClass;
	static Class cachedFrameClass;
	static Class cachedItemClass;
	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, which escapes the catch
	 * (Exception) in createView.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
    public ItemContainer createView(AssessPlayerFrame frame, Rectangle vfRegions[])
    {
       	ButtonSlot page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.db";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The four parameter types must match a public constructor exactly; the last is
				// the primitive int, so x is boxed in the argument array and unboxed by the
				// reflective call.
				Class parms[] = { cachedItemClass==null?cachedItemClass=classForName("com.zenvinor.legacy.io.course.QuestionButtonItem"):cachedItemClass, 
				cachedFrameClass==null?cachedFrameClass=classForName("com.zenvinor.legacy.awt.assess.qc"):cachedFrameClass,
				cachedRectanglesClass==null?cachedRectanglesClass=classForName("[Ljava.awt.Rectangle;"):cachedRectanglesClass,
				Integer.TYPE };
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {this, frame, vfRegions, new Integer(x) };
				
				page = (ButtonSlot)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// A failed lookup or construction leaves page null, and null is returned to the
    			// caller.
    			e.printStackTrace();
    			System.out.println("QuestionButtonItem: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new ButtonSlot(this, frame, vfRegions, x);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        super.readFromStream(serializedatainputstream);
        revision = serializedatainputstream.readString();
        x = serializedatainputstream.readInt();
    }

    /**
     * Returns the x value from the stream, the same value handed to the view.
     */
    public int getButtonIndex()
    {
        return x;
    }

    public byte getTypeCode()
    {
        return 30;
    }

    public QuestionButtonItem()
    {
        revision = new String("1");
    }
}
