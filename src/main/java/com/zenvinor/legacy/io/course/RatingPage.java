/*
 * Chooses and builds the view for a multiple-choice rating page: in Section 508 mode a class
 * loaded by name, otherwise SingleChoiceScreen. It has no readFromStream of its own and adds only
 * this view choice and its type code.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.SingleChoiceScreen;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.lang.reflect.Constructor;

public class RatingPage extends MultiChoicePage
{
	static Class cachedPageClass;
	static Class cachedPlayerClass;
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so a missing parameter class is
	 * not swallowed by the catch (Exception) below.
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
      SingleChoiceScreen page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.w";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The constructor is looked up with parameter types a and bc; both are resolved
				// once and kept in the static fields.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.bc"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (SingleChoiceScreen)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// Any failure leaves page null, which is what the caller receives.
    			e.printStackTrace();
    			System.out.println("RatingPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new SingleChoiceScreen(player, this);
    	}
    	return page;
    }

    public byte getTypeCode()
    {
        return 33;
    }

    public RatingPage()
    {
    }
}
