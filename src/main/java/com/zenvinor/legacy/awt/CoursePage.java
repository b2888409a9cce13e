package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.LinkedPage;
import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Hashtable;

/**
 * A page whose content can be registered in the PlayerContext and shown in the reflective report.
 */
public class CoursePage extends Page 
{
	/**
	 * These stay at 0 or null until a subclass sets them. The report joins primary and secondary
	 * sort as digits.
	 */
	int secondarySort;
	int primarySort;
	String content;
	String label;
	String topic;
	String lesson;

  public CoursePage()
  {
  	
  }

	public CoursePage(PlayerHost ph, CourseItem theCourseItem) 
	{
		super(ph, theCourseItem);
  }
  
  /**
   * One view per page item, at the item's index (the linked page's indexes name them): a
   * TextPageItem is a field the learner types into, any other item a text; one under the other.
   */
  protected void createItems(com.zenvinor.legacy.io.course.PageItem[] data)
  {
    if (data == null || data.length == 0)
    {
      return;
    }
    EntryItemContainer panel = new EntryItemContainer();
    itemContainer = panel;
    items = new ItemBase[data.length];
    int y = 20;
    for (int i = 0; i < data.length; i++)
    {
      if (data[i] instanceof com.zenvinor.legacy.io.course.TextPageItem)
      {
        TextEntryItem entry = new TextEntryItem();
        entry.page = data[i];
        entry.container = panel;
        entry.setBounds(20, y, 560, 26);
        items[i] = entry;
        panel.add(entry);
        entry.init();
        entry.setVisible(true);
        y += 36;
      }
      else
      {
        String text = "";
        try
        {
          text = data[i].getText();
        }
        catch (java.io.IOException e)
        {
          e.printStackTrace();
        }
        items[i] = new TextItem(new java.awt.Rectangle(20, y, 560, 30), text == null ? "" : text, true, true);
        panel.add(items[i]);
        y += 36;
      }
      items[i].parentContainer = panel;
    }
    add(panel);
  }

  protected boolean isSelectable()
  {
  	return false;
  }
  
  public String buildReport()
  {
  	// Base pages contribute no report. ReflectiveReportPage builds the HTML.
  	return null;
  }
  
  /**
   * Returns the label of this page
   * @returns the label of this page
   */
  public String getLabel()
  {
  	return label;
  }

  /**
   * Method to be invoked when the page becomes active
   */
  public void onEnter()
  {
  }

  /**
   * Method to be invoked when the page navigates away
   */
  public void onExit()
  {
  }
  
  /**
   * Action to be performed when the page is displayed. 
   */
  public void onShow()
  {
  }

  /**
   * Action to be performed when the page is hidden. 
   */
  public void onHide()
  {
  }


  /**
   * Get the text content of this page.
   * @returns inner HTML content in a string
   */
	public String getContent()
	{
		return content;
	}
	
	 /**
   * Get the secondary sort order for this page.
   * @returns secondary sort order
   */
	public int getSecondarySort()
	{
		return secondarySort;
	}
	
	/**
   * Get the primary sort order for this page.
   * @returns primary sort order
   */
	public int getPrimarySort()
	{
		return primarySort;
	}
	
	/**
	 * Get the topic of this page.
	 * @returns current topic
	 */
	public String getTopic()
	{
		return topic;
	}
	
	/**
	 * Get the lesson of this page.
	 * @returns current lesson
	 */
	public String getLesson()
	{
		return lesson;
	}

  /**
	 * Overridden completion mark method.
	 */
	public void onComplete()
	{
		super.onComplete();
	}
	
	/**
	 * Find the content of a CoursePage, using the reportInfo key, and return it
	 * @param key location of content in reportInfo
	 * @returns the content (or null if not found)
	 */
	public static String findContent(String key)
	{
    // Returns null for a null key, a missing report table or an unregistered key, so callers must
    // handle null.
    if (key != null)
    { 
    	Hashtable ht = PlayerContext.getInstance().getReportPages();
      if (ht != null)
      {
  	    CoursePage theValue = (CoursePage) ht.get(key);
        if (theValue != null)
        {
        	// Returns the content stored at registration, not the live text of any field.
        	return theValue.content;
        }
      }
    }
    
    return null;
	}


  /**
   * Registers this page in the "reflective answers".
   */
  public void registerSelf()
  {
    // Store ourselves in PlayerContext
  	LinkedPage targ = (LinkedPage) courseItem;
    // Assumes courseItem is a LinkedPage. The page object itself is stored, so the report reads
    // its fields when it is built.
    PlayerContext.getInstance().addReportPage(targ.getKey(), this);			
  }
}
