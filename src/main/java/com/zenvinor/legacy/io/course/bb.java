/*
 * Groups a set of pages with their button items, both read from a course stream, and builds a
 * ParallelPagesPage view for them, or a class loaded by name in Section 508 mode. readFromStream
 * fills buttonItems and pages; getPages and setPages hand the pages array over directly, without
 * copying.
 */
package com.zenvinor.legacy.io.course;

import com.zenvinor.legacy.awt.assess.ParallelPagesPage;
import com.zenvinor.legacy.io.serialize.SerializeDataInputStream;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.FeatureFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Vector;

public class bb extends bc
{
	protected Page pages[];
	private AssessmentItem buttonItems[];
	protected String revision;
	static Class cachedPageClass;
	static Class cachedPlayerClass;
	/**
	 * Converts a missing class into NoClassDefFoundError, which escapes the catch (Exception) in
	 * toAWTObject.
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
	
	public Page[] getPages()
	{
		return pages;
	}
	
	public void setPages(Page pages[])
	{
		this.pages = pages;
	}
	
    public com.zenvinor.legacy.awt.Page toAWTObject(com.zenvinor.legacy.player.a player)
    {
    	ParallelPagesPage page = null;
    	
    	// In Section 508 mode the accessible view is loaded by class name
    	if (PlayerContext.getInstance().isAccessibilityEnabled() && FeatureFlags.getDefault().isEnabled("SECTION_508_MODE"))
    	{
			String strReflectionObj = "com.zenvinor.legacy.awt.assess.tc";
    		
    		try
    		{
				Class reflectObj;
				
				reflectObj = Class.forName(strReflectionObj);
				
				// The second parameter type is bb itself, so the target class needs a public
				// constructor taking a and bb exactly; both are cached after first use.
				Class parms[] = {cachedPlayerClass==null?cachedPlayerClass=classForName("com.zenvinor.legacy.player.a"):cachedPlayerClass, 
				cachedPageClass==null?cachedPageClass=classForName("com.zenvinor.legacy.io.course.bb"):cachedPageClass};
				Constructor constructor = reflectObj.getConstructor(parms);
				
				Object args[] = {player, this };
				
				page = (ParallelPagesPage)constructor.newInstance(args);    		}
    		catch (Exception e)
    		{
    			// A failed load leaves page null and null is returned.
    			e.printStackTrace();
    			System.out.println("PageCaseStudy: asAWTObject(): Error loading " + strReflectionObj + e.toString());
        	}
    	}
    	else
    	{
	        page = new ParallelPagesPage(player, this);
    	}
    	return page;
    }
    
    public void readFromStream(SerializeDataInputStream serializedatainputstream)
        throws IOException
    {
        // The revision string sits between the two arrays here: button items, then revision, then
        // pages. Changing this order would misread the stream.
        super.readFromStream(serializedatainputstream);
        buttonItems = (AssessmentItem [])serializedatainputstream.readObjectArray("com.zenvinor.legacy.io.course.QuestionButtonItem");
        revision = serializedatainputstream.readString();
        pages = (Page [])serializedatainputstream.readObjectArray("com.zenvinor.legacy.io.course.Page");
    }

    public byte getTypeCode()
    {
        return 57;
    }

    /**
     * Passes the vector to the parent constructor, then sets the default revision as the
     * no-argument constructor does.
     */
    public bb(Vector vector)
    {
        super(vector);
        revision = new String("1");
    }

    public bb()
    {
        revision = new String("1");
    }
}
