/*
 * Extends MultiPathSummaryPage with its own view and type code: in Section 508 mode it constructs
 * a class loaded by name, otherwise a ScoredQuestionPage, each given the player and this page.
 * readFromStream adds only a revision string after the parent's fields.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ScoredQuestionPage;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class SinglePathSummaryPage extends MultiPathSummaryPage
{
    protected String revision;
	static Class cachedPageClass;
	static Class cachedPlayerClass;
	
	/**
	 * Wraps Class.forName so a missing class fails with NoClassDefFoundError, which the catch
	 * (Exception) below does not handle.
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
    	ScoredQuestionPage page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.e";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The constructor must take exactly a and d; both classes are resolved on first
				// use and cached in this class's static fields.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.d"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (ScoredQuestionPage)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// On any reflective failure page stays null and is returned as null.
    			e.printStackTrace();
    			System.out.println("SinglePathSummaryPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new ScoredQuestionPage(player, this);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        // The revision string must follow the parent's fields in the stream.
        super.readFromStream(serializedatainputstream);
        revision = serializedatainputstream.readString();
    }

    public byte getTypeCode()
    {
        return 49;
    }

    public SinglePathSummaryPage()
    {
        revision = new String("1");
    }
}
