/*
 * Builds the role-play view for a branching page and combines scores across its branch pages.
 * createPage picks a reflectively loaded view in Section 508 mode or RolePlayScreen otherwise,
 * then registers the page with MultiPathSummaryPage when maxSelect is positive; toAWTObject goes
 * through createPage with userInput false.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.RolePlayScreen;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.lang.reflect.Constructor;

public class RolePlayBranchPage extends vb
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
	
	public com.zenvinor.legacy.awt.Page createPage(com.zenvinor.legacy.player.a player, boolean userInput)
	{
		RolePlayScreen page = null;
		
		// In Section 508 mode the accessible view is loaded by class name
		if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
		{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.t";
			
			try
			{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The third parameter is the primitive boolean, so userInput is boxed for the
				// reflective call; the first two types are cached after the first lookup.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.vb"):cachedPageClass,
				Boolean.TYPE
				};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object argsobj[] = {player, this, new Boolean(userInput) };
				
				page = (RolePlayScreen)constructor.newInstance(argsobj);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("RolePlayBranchPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
			}
			
		}
		else
		{
			page = new RolePlayScreen(player, this, userInput);
		}
		// Runs after either branch, so registration also happens with a null page when reflective
		// loading failed.
		if ( maxSelect > 0 )
		{
			com.zenvinor.legacy.io.course.MultiPathSummaryPage.putAssessment(page,maxSelect);
		}	
		return page;
	}

	
	public com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player)
    {
        return createPage(player, false);
    }
	
	public byte getTypeCode()
    {
        return 46;
    }

    /**
     * Starts from the parent's score and passes the running total through each branch page in
     * order; for pages p0 and p1 the result is p1.getScore(p0.getScore(parent score)). Each branch
     * page must be a bc or the cast throws ClassCastException; with no branch pages the parent's
     * score is returned.
     */
    public int getScore(int currscore)
    {
        int score = super.getScore(currscore);
        Page latepages[] = getBranchPages();
        if(latepages != null)
        {
            for(int i = 0; i < latepages.length; i++)
                score = ((bc) latepages[i]).getScore(score);

            return score;
        } else
        {
            return score;
        }
    }

    public RolePlayBranchPage()
    {
        revision = new String("1");
        branching = true;
    }

}
