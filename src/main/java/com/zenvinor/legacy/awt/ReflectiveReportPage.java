/*
 * Lets a learner type into one text field and, on navigating away, keeps that text with its topic,
 * lesson and sort position in the PlayerContext's shared report-page table. On construction the
 * field is refilled from any page already stored under the same linked-page key. buildReport reads
 * that same table in the order from sortedKeys and turns it into HTML: a course header, a
 * lesson/topic heading at each change, and one bordered table per page, with extra author, code
 * and title cells for ReflectiveItemPage entries. The full constructor must run first, since
 * onNavigate and onDisplay both use textField.
 */
package com.zenvinor.legacy.awt;

import com.zenvinor.legacy.io.courseinterface.Course;
import com.zenvinor.legacy.io.courseinterface.CourseItem;
import com.zenvinor.legacy.io.courseinterface.Lesson;
import com.zenvinor.legacy.io.courseinterface.Topic;
import com.zenvinor.legacy.io.course.LinkedPage;
import com.zenvinor.legacy.player.NavigationState;
import com.zenvinor.legacy.player.PlayerHost;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * A page used to present the entirety of a student's work after performing an activity.
 */
public class ReflectiveReportPage extends CoursePage 
{

	/**
	 * Taken from items at the linked page's item index by the full constructor; the no-arg
	 * constructor leaves it null.
	 */
	TextEntryField2 textField;

	/**
   * Return a list of pages sorted by topic,lesson position.
   * @returns a Vector of Strings containing sorted keys to the titles
   * of this course's pages
   */
	protected Vector sortedKeys() throws NumberFormatException
	{
		// Works on a clone of the table so matched keys can be removed below while the shared
		// table stays unchanged (Hashtable.clone is shallow but has its own entries).
		Vector vector = new Vector();
		
		// Copy the registered pages and sort their order numbers
		Hashtable tbl = (Hashtable) PlayerContext.getInstance().getReportPages().clone();
		int i = 0;

	  // One slot per registered page, filled through i in the table's enumeration order.
	  long sorted[] = new long[tbl.size()];

		Enumeration enumeration = tbl.keys();
		while (enumeration.hasMoreElements())
		{
      String key = (String) enumeration.nextElement();
			CoursePage value = (CoursePage) tbl.get(key);
	    // The two sort numbers are combined so that primary orders first and secondary breaks ties.
			sorted[i++] = sortValue(value);
		}
		// Bubble sort: each pass moves the largest of sorted[0..j] up to slot j; e.g. {5,2,9}
		// becomes {2,5,9} after the first pass swaps 5 and 2.
		int j = sorted.length;
		while (--j>=0)
		{
			for (int k=0; k<j; k++)
			{
        if (sorted[k] > sorted[k+1])
        {
        	long temp = sorted[k];
          sorted[k] = sorted[k+1];
          sorted[k+1] = temp;
        }
      }
     }

    // The numbers are now sorted into sorted[].  The pages must now be scanned for each number.
    for (i=0; i<sorted.length; i++)
    {
    	// Maps each sorted number back to keys. Matched keys are removed from the copy, so when
    	// two pages share a value the repeated number finds nothing left and no key is listed
    	// twice.
    	long n = sorted[i];
	    enumeration = tbl.keys();
	    while (enumeration.hasMoreElements())
	    {
      	String currentKey = (String) enumeration.nextElement();
	      CoursePage value = (CoursePage) tbl.get(currentKey);
	      long next = sortValue(value);
			  if (next == n)
			  {
	        vector.addElement(currentKey);
	        tbl.remove(currentKey);
        }
      }
    }

		return vector;
	}

	/**
	 * Combines a page's primary and secondary sort positions into one ordered value.
	 */
	private static long sortValue(CoursePage page)
	{
		// Primary goes into the high 32 bits and secondary is added below it. With secondary
		// values from 0 up to 2^31-1, primary 1 with secondary 7 gives 4294967303, which is still
		// below primary 2 with secondary 0 (8589934592).
		return ((long) page.getPrimarySort() << 32) + page.getSecondarySort();
	}

  /**
   * Method that knows how to build the report out of the items in the course
   */
  public String buildReport()
  {
  	StringBuffer buf = new StringBuffer();
  	Vector v = null;
  	
  	// If sorting throws, v stays null and the loop below falls back to the table's own unordered
  	// keys.
  	try
  	{
  		v = sortedKeys();
  	}
  	catch(NumberFormatException e)
  	{
  		System.out.println("Could not sort Reflective Report results, they will not be in order");
  	}
                    
  	Course course = (Course) PlayerContext.getInstance().getCourse();
  	String lesson = PlayerContext.getInstance().resources.getString("M_ReflectiveReportLesson");		
  	String topic = PlayerContext.getInstance().resources.getString("M_ReflectiveReportTopic");
  	String inTopic = PlayerContext.getInstance().resources.getString("M_InTopic");

  	// With no course, an empty report is returned before any HTML is built; the three resource
  	// strings have already been read.
  	if(course==null)
  	{
      System.out.println("Course object in PlayerContext was null");
      return "";
    }

  	// Header table: course title on the left, logo image loaded from the base path on the right.
  	buf.append("<DIV>");
    buf.append("<TABLE border=0 cellPadding=7 cellSpacing=0 width=");
    buf.append("\"100%\">");
    buf.append("<TBBODY>");
    buf.append("<TR>");
    buf.append("<TD height=52 vAlign=top width=\"86%\">");
    buf.append("<P><FONT face=Arial size=5><B>" + course.getTitle() + "</B></FONT></P>");
    buf.append("</TD>");
    buf.append("<TD height=52 vAlign=top align=\"right\" width=\"14%\">");
    buf.append("<P><FONT size=2><B><I>");
    buf.append("<IMG border=0 hspace=0 src=\"");
    buf.append(PlayerContext.getInstance().getBasePath() + "assets/");
    buf.append("img8x6/menupnl/logo.jpg\" width=\"62\" height=\"23\">");
    buf.append("</I></B></FONT></P>");
    buf.append("</TD>");
    buf.append("</TR>");
    buf.append("</TBBODY>");
    buf.append("</TABLE>");
    buf.append("</DIV>");
    buf.append("<BLOCKQUOTE>");
    buf.append("<P><FONT size=2><B></B></FONT></P>");
    buf.append("</BLOCKQUOTE>");

  	// Iterate through all of the pages, building HTML
  	Enumeration e;
    // Starting from empty strings means the first page gets a heading unless both its lesson and
    // topic equal "" when case is ignored.
    String lastLesson = "";
    String lastTopic = "";

    if (v == null)
    	e = PlayerContext.getInstance().getReportPages().keys();
    else
    	e = v.elements();

    while(e.hasMoreElements())
    {
	  	String key = (String) e.nextElement();
	  	// Pages are read from the live table, not the sorted copy, which has been emptied by now.
	  	CoursePage page = (CoursePage) PlayerContext.getInstance().getReportPages().get(key);

 	    // A new heading is written whenever the lesson or topic differs, ignoring case, from the
 	    // previous page's. In sorted order, pages that sort together under one lesson and topic
 	    // therefore share a heading.
 	    if(!lastLesson.equalsIgnoreCase(page.getLesson()) || 
 	    	!lastTopic.equalsIgnoreCase(page.getTopic()))
    	{
    		lastLesson = page.getLesson();
    		lastTopic = page.getTopic();

 	      buf.append("<table border=\"0\" width=\"100%\">");
 	      buf.append("<P>" + "</P>");
 	      buf.append("<P>");
        buf.append("<tr><td width=\"5%\" style=\"padding-right:10px; padding-bottom:5px; font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px; font-weight:bold;\">" + lesson + "</td>");
 	      buf.append("<td style=\"padding-left:10px; padding-bottom:5px; font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px;\">" + lastLesson + "</td></tr>");
 	      buf.append("</P>");
 	      buf.append("<P>");
 	      buf.append("<tr><td width=\"5%\" style=\"padding-right:10px; font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px; font-weight:bold;\">" + topic + "</td>");
 	      buf.append("<td style=\"padding-left:10px; font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px;\">" + lastTopic + "</td></tr>");
 	      buf.append("</table>");
 	      buf.append("</P>");
 	      buf.append("<P style=\"margin:0px; padding-left:5px; font-family:verdana, arial, helvetica, sans-serif; " + 
 	      	"font-size:12px;\">");
 	      buf.append(inTopic);
 	      buf.append("</P><hr/><br/>");
    	}
 
 	    // ReflectiveItemPage is tested first because it extends ReflectiveReportPage; with the
 	    // order reversed, item pages would take the simpler branch. Any other CoursePage adds only
 	    // the heading.
 	    if (page instanceof ReflectiveItemPage)
      {
 	      ReflectiveItemPage rip = (ReflectiveItemPage) page;
    	  buf.append("<TABLE style=\"border: 1px solid #e5e8dd;\" cellPadding=7 cellSpacing=1 " +
    	  	"width=\"100%\">");
 	      buf.append("<TBBODY>");
 	      buf.append("<TR>");
 	      buf.append("<TD style=\"border-bottom: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px;\" vAlign=top colspan=\"2\" height=\"26\">");
 	      buf.append("<P>");
 	      buf.append(page.getLabel());
 	      buf.append("</P>");
 	      buf.append("</TR>");
 	      buf.append("<TR>");
 	      buf.append("<TD style=\"border-bottom: 1px solid #e5e8dd; border-right: 1px solid #e5e8dd; " +
 	      	"font-family:verdana, arial, helvetica, sans-serif; " +
 	      	"font-size:12px;\" vAlign=top width=\"46%\" height=\"48\"><B>");
 	      buf.append(rip.getAuthor());
 	      buf.append("</B></TD>");
 	      buf.append("<TD style=\"border-bottom: 1px solid #e5e8dd; " +
 	      	"font-family:verdana, arial, helvetica, sans-serif; " + 
 	      	"font-size:12px;\" vAlign=top width=\"54%\" height=\"48\"><B>");
 	      buf.append(rip.getCode());
 	      buf.append("</B></TD>");
 	      buf.append("</TR>");
 	      buf.append("<TR>");
 	      buf.append("<TD style=\"border-right: 1px solid #e5e8dd; " +
 	      	"font-family:verdana, arial, helvetica, sans-serif; " + 
 	      	"font-size:12px;\" vAlign=top width=\"46%\">");
 	      // escapeHtml returns null for null content, and StringBuffer.append writes that as the
 	      // text null.
 	      buf.append(escapeHtml(page.getContent()));
 	      buf.append("</TD>");
 	      buf.append("<TD style=\"font-family:verdana, arial, helvetica, sans-serif; " + 
 	      	"font-size:12px;\" vAlign=top width=\"54%\">");
 	      buf.append(escapeHtml(rip.getTitle()));
 	      buf.append("</TD>");
 	      buf.append("</TR>");
 	      buf.append("</TBBODY>");
 	      buf.append("</TABLE>");
 	      buf.append("<BR>");
 	      buf.append("<BR>");
 	      buf.append("<BR>");
 	    }
 	    else if(page instanceof ReflectiveReportPage)
	    {
	      buf.append("<TABLE style=\"border: 1px solid #e5e8dd;\" cellPadding=7 cellSpacing=1 " +
	      	"width=\"100%\">");
	      buf.append("<TBBODY>");
	      buf.append("<TR>");
	      buf.append("<TD style=\"border-bottom: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; " + 
	      	"font-size:12px;\" vAlign=top colspan=\"2\" height=\"26\">");
	      buf.append("<P>");
	      buf.append(page.getLabel());
	      buf.append("</P>");
	      buf.append("</TD>");
	      buf.append("</TR>");
	      buf.append("<TR>");
	      buf.append("<TD style=\"font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top>");
	      buf.append(escapeHtml(page.getContent()));
	      buf.append("</TD>");
	      buf.append("</TR>");
	      buf.append("</TBBODY>");
	      buf.append("</TABLE>");
	      buf.append("<BR>");
	      buf.append("<BR>");
	      buf.append("<BR>");
      }
    }
                          
    return buf.toString();
  }

  /**
   * Encodes plain text so that it is shown as text inside HTML.
   * @param text the text to encode
   * @returns the encoded text (or null if text is null)
   */
  private static String escapeHtml(String text)
  {
    // Null input is returned unchanged.
    if (text == null)
    {
      return null;
    }
    // Capacity starts at the input length. Each of the five characters below becomes an entity,
    // e.g. a<b becomes a&lt;b.
    StringBuffer out = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Overridden method - if text was entered, stores it together with the
   * current topic, lesson and sort order, and registers this page in the PlayerContext.
   * @param navState object describing current navigation
   */
  public void onNavigate(NavigationState navState)
  {
		// Only non-empty text is stored; otherwise the earlier content, sort values and
		// registration are left as they are.
		if (textField.getText() != null &&
				!textField.getText().equals(""))
    {
      // Topic and lesson are overwritten only when the navigation state supplies them; both sort
      // values are always taken.
      Topic theTopic = navState.getTopic();
      secondarySort = navState.getSecondarySort();
      if (theTopic != null) topic = theTopic.getName();
      Lesson theLesson = navState.getLesson();
      if (theLesson != null) lesson = theLesson.getName();
      primarySort = navState.getPrimarySort();
			((LinkedPage) courseItem).setText(textField.getText());
			content = textField.getText();
			registerSelf();
    }
  }

  /**
	 * Action to be performed when the page is displayed.
	 * Makes the textField read-only. 
	 */
	public void onDisplay()
	{
		// Shown pages are read-only; editing happens before navigation.
		textField.setEditable(false);
	}
	
	/**
	 * Leaves textField null, so onNavigate and onDisplay cannot be used on such an instance.
	 */
	public ReflectiveReportPage()
	{
	}

	public ReflectiveReportPage(PlayerHost ph, CourseItem theCourseItem) 
	{
		super(ph, theCourseItem);

		// Relies on the superclass constructor having filled items; the entry at the item index
		// must be a TextEntryField2, or the cast fails.
		textField = (TextEntryField2) items[((LinkedPage) theCourseItem).getItemIndex()];

		// The label is normalized once here and written as the heading row of this page's report
		// table.
		label = TextUtil.normalize(((LinkedPage) courseItem).getLabel());
		
    // Restores text saved earlier under the same key, so returning to the page shows the previous
    // answer.
    String value = CoursePage.findContent(((LinkedPage) theCourseItem).getKey());
    if (value != null)
      {
        textField.setText(value);
      }	
    
	}

}
