/*
 * Maps a score to one of several inclusive ranges read from a course stream and builds the view
 * that shows the result. readFromStream fills ranges after the parent's fields and the revision
 * string; getQuadrantLabel and getQuadrantPoints then scan ranges in array order through isInRange
 * and use the first match. toAWTObject loads a view class by name in Section 508 mode and
 * otherwise constructs SelfAssessmentSummaryPage directly.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class QuadrantSummaryPage extends d
{
	protected RangeItem ranges[];
	protected String revision;
	static Class cachedPageClass;
	static Class cachedPlayerClass;
	
	/**
	 * Wraps Class.forName so a missing class surfaces as NoClassDefFoundError; being an Error, it
	 * is not caught by the catch (Exception) block around the reflective calls.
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
    	com.zenvinor.legacy.awt.assess.SelfAssessmentSummaryPage page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.gb";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The parameter types are resolved once and kept in the static fields;
				// getConstructor then needs a public constructor with exactly these types.
				Class parms[] = { cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.d"):cachedPageClass };
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (com.zenvinor.legacy.awt.assess.SelfAssessmentSummaryPage)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// On any reflective failure page stays null, so the method returns null.
    			e.printStackTrace();
    			System.out.println("QuadrantSummaryPage: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new com.zenvinor.legacy.awt.assess.SelfAssessmentSummaryPage(player, this);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream stream)
        throws IOException
    {
        super.readFromStream(stream);
        revision = stream.readString();
        ranges = (RangeItem[])stream.readObjectArray("com.zenvinor.legacy.io.course.RangeItem");
    }

	/**
	 * Ranges may share an end value; with ranges 0–10 and 10–20, a score of 10 returns the first
	 * hint. With no match, including an empty array, the fixed message is returned.
	 */
	public String getQuadrantLabel(int score)
	{
		for (int i = 0; i < ranges.length; i++)
		{
			if (isInRange(i, score))
			{
				return ranges[i].hint;
			}
		}
		return "Score does not fall within any quadrant range";
	}

	public int getQuadrantPoints(int score)
	{
		for (int i = 0; i < ranges.length; i++)
		{
			if (isInRange(i, score))
			{
				return ranges[i].getWeight();
			}
		}
		return 0;
	}

	public boolean isInRange(int range, int score)
	{
		if (score > ranges[range].maxValue) return false;
		if (score < ranges[range].minValue) return false;
		return true;
	}

    public byte getTypeCode()
    {
        return 50;
    }

    public QuadrantSummaryPage()
    {
        revision = new String("1");
    }
}
