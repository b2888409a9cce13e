/*
 * Reads a sequence page's items from a course stream and builds its view, loading a view class by
 * name in Section 508 mode and constructing the assess SequencePage otherwise. readFromStream
 * stores the items in the inherited items field before reading the revision string.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class SequencePage extends bc
{
    protected String revision;
	static Class cachedPageClass;
	static Class cachedPlayerClass;
	
	/**
	 * Converts ClassNotFoundException to NoClassDefFoundError, an Error that the catch (Exception)
	 * in toAWTObject lets through.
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
	
    public com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player)
    {
    	com.zenvinor.legacy.awt.assess.SequencePage page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.l";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// Parameter types a and bc are resolved once and cached; getConstructor matches
				// them exactly, so a constructor declared with other parameter types would not be
				// found.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.bc"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (com.zenvinor.legacy.awt.assess.SequencePage)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// Any exception leaves page null, so toAWTObject returns null.
    			e.printStackTrace();
    			System.out.println("SequencePage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new com.zenvinor.legacy.awt.assess.SequencePage(player, this);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        // Order is parent fields, then the items array, then revision; the stream must follow it.
        super.readFromStream(serializedatainputstream);
        super.items = (AssessmentItem [])serializedatainputstream.readObjectArray("com.zenvinor.legacy.io.course.i");
        revision = serializedatainputstream.readString();
    }

    public byte getTypeCode()
    {
        return 36;
    }

    public SequencePage()
    {
        revision = new String("1");
    }
}
