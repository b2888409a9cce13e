/*
 * Reads a rating page whose items come from the stream and builds its view, reflectively in
 * Section 508 mode and as RatingPage2 otherwise. readFromStream stores the items array in the
 * inherited items field.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.RatingPage2;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class RatingMultiPage extends bc
{
    protected String revision;
	static Class cachedPageClass;
	static Class cachedPlayerClass;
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
    	RatingPage2 page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.z";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// Parameter types are cached in the static fields after the first call; the second
				// is bc, the exact declared type the target constructor must take.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.bc"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (RatingPage2)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// On failure the exception is printed and null is returned.
    			e.printStackTrace();
    			System.out.println("RatingMultiPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new RatingPage2(player, this);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream stream)
        throws IOException
    {
        // Here the items array precedes the revision string, unlike the classes that read revision
        // first; the stream must match this order.
        super.readFromStream(stream);
        super.items = (AssessmentItem [])stream.readObjectArray("com.zenvinor.legacy.io.course.r");
        revision = stream.readString();
    }

    public byte getTypeCode()
    {
        return 32;
    }

    public RatingMultiPage()
    {
        revision = new String("1");
    }
}
