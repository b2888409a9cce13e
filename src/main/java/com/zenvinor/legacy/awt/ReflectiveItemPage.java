package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.course.CourseItems;
import com.zenvinor.legacy.io.course.ReflectivePage2;
import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.io.courseinterface.CourseLink;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.io.TextUtil;

import java.util.Enumeration;

/**
 * A representation of a reflective question subpage.
 */
public class ReflectiveItemPage extends ReflectiveReportPage 
{
	String code;
	String author;
	String title;

	public ReflectiveItemPage(PlayerHost ph, CourseItem theCourseItem) 
	{
		// The super constructor fills items, which the selected index below reads.
		super(ph, theCourseItem);

		// Set items appropriately 
		int selected = ((ReflectivePage2) theCourseItem).getSelectedIndex();
		// The selected entry's text becomes the initial title. resolveTitle may replace it later.
		title = ((PageItem) items[selected]).getText();
		author = TextUtil.normalize(((ReflectivePage2) theCourseItem).getRightPageName());
		code = TextUtil.normalize(((ReflectivePage2) theCourseItem).getLeftPageName());
	}
	
	/**
	 * Gets the stored title.
	 * @returns title of this subpage
	 */
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Gets the stored code.
	 * @returns code of this subpage
	 */
	public String getCode()
	{
		return code;
	}
	
	/**
	 * Gets the stored author name.
	 * @returns author name for this subpage
	 */
	public String getAuthor()
	{
		return author;
	}

	/**
	 * Scan the ReflectivePage for any subpages contained within this ReflectiveItemPage and add
	 * them as children.
	 */
	private void addSubPages()
	{
		// Only children of type 63 are added, each by its link key.
		Enumeration enumeration = CourseItems.ofType(courseItem.getChildren(), 63);
		while(enumeration.hasMoreElements())
		{
			CourseLink link = (CourseLink) enumeration.nextElement();
			addChild(link.getKey());
		}
	}

	/**
	 * Figure out what the title of this page will be.
	 * @returns the title
	 */
	protected String resolveTitle()
	{
		ReflectivePage2 rp = (ReflectivePage2) courseItem;
    String title = rp.getSelectedPageName();
	
    // A null or empty selected name falls back to the content registered under label2. That lookup
    // may also return null.
    if (title == null || title.equals(""))
	  {
		  title = CoursePage.findContent(rp.getLabel2());
	  }
	  return title;
	}
	
	/**
	 * Overridden method - resolves the title if it is not set yet, then
	 * continues with the normal navigation handling.
	 * @param state object describing current navigation
	 */
    public void onNavigate(NavigationState state)
    {
			// The title is resolved only while it is unset, and before the superclass stores the
			// text and registers the page.
			if (title == null || title.equals(""))
			{
				title = resolveTitle();
			}
       
      super.onNavigate(state);
    }

  /**
	 * Action to be performed when the page is displayed. 
	 */
	public void onDisplay()
	{
		// super.onDisplay sets the report text field read-only first.
		super.onDisplay();

		ReflectivePage2 rp = (ReflectivePage2) courseItem;
		rp.getSelectedPageName();	
		int selected = rp.getSelectedIndex();     
    // Unlike onNavigate, the title is always re-resolved here. It is written into the field at the
    // selected index, replacing the constructor's value.
    title = resolveTitle();
    TextEntryField2 t = (TextEntryField2) items[selected];
    t.setText(title);

		// addChild runs again on every display.
		addSubPages();
	}
	
}
