/*
 * A single-branch role-play page that replaces its parent's view creation with a ScoredPage, or a
 * class loaded by name in Section 508 mode. createPage forwards to toAWTObject, so the parent's
 * maxSelect registration step does not run for this class and userInput does not affect the view.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ScoredPage;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.lang.reflect.Constructor;

public class RolePlaySingleBranchPage extends RolePlayBranchPage
{
    private String revision;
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
		ScoredPage page = null;
		
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.q";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The lookup needs a public constructor taking a and vb; both classes are cached
				// in this class's own static fields, separate from the parent's.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.vb"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this};
				
				page = (ScoredPage)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// A reflective failure is printed and leaves page null for the return.
    			e.printStackTrace();
    			System.out.println("RolePlaySingleBranchPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
			page = new ScoredPage(player, this);
    	}
		return page;
    }

	public com.zenvinor.legacy.awt.Page createPage(com.zenvinor.legacy.player.a player, boolean userInput)
    {
        return toAWTObject(player);
	}

	
	public byte getTypeCode()
    {
        return 48;
    }

    /**
     * Sets the inherited branching flag and page type; the private revision field here is separate
     * from the parent's.
     */
    public RolePlaySingleBranchPage()
    {
        revision = new String("1");
        branching = true;
        pageType = "RolePlay";
    }

}
