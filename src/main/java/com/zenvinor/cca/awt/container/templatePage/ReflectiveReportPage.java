/*
 * Shows a reflective question with a free-text answer field, and can render every stored answer as
 * an HTML report with a mailto link. init reads the stem and prompt, wires the report button and
 * restores any earlier answer for this location. finishPage copies the typed text into
 * learnerResponse and registers the page, and donePage makes the field read-only. buildReportHtml
 * orders the report pages by course location, then writes a title block, an email link whose body
 * comes from buildEmailBody, and one table per page, starting a new lesson/topic header whenever
 * those names change. The labels come from player resources read in the constructor.
 */
package com.zenvinor.cca.awt.container.templatePage;

import com.zenvinor.cca.awt.item.CodeInputField;
import com.zenvinor.cca.awt.item.InputTextItem2;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.cca.awt.NavigationAudioController;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.player.PlayerState;
import com.zenvinor.cca.util.AwtUtil;
import com.zenvinor.shared.io.PathUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class ReflectiveReportPage extends ReflectivePageBase
{
	/**
	 * Resource labels set once in the constructor and used by both the HTML and email output.
	 */
	String inTopicLabel;
	String topicLabel;
	String lessonLabel;

	/**
	 * Found by category in init. Every read or write casts it to CodeInputField, so the item must
	 * implement that as well.
	 */
	protected InputTextItem2 learnerTextItem;
 	
	/**
	 * Need to return a vector containing the page ids sorted by lesson/topic
	 */
	protected Vector getSortedPageKeys() throws NumberFormatException
	{
		Vector vct = new Vector();
		
		Hashtable ht = null;
		// With no player or no report table the result is an empty vector.
		if (PlayerContext.getPlayer() != null && PlayerContext.getPlayer().getReportPages() != null)
		{
			ht = PlayerContext.getPlayer().getReportPages();
		}

		if (null != ht && ht.size() > 0)
		{
			// A single entry needs no ordering, so the course locations are not consulted.
			if (1 == ht.size())
			{
				vct.add(ht.keys().nextElement());
			}
			else
			{	
				// Keeps the ids of course locations that appear in the table, in the order
				// getLocations returns them, and stops once every key has been found. For example,
				// with keys L5 and L2 and locations L1 to L9, L2 is added at index 1 and L5 at
				// index 4, and the walk breaks at index 5. Keys that match no location are left
				// out.
				CourseItem[] arr = AwtUtil.getLocations(
						PlayerState.getInstance().getCourse());
				int nKeysLoaded = 0;
				for (int i = 0; i < arr.length; i++ )
				{
					if ( nKeysLoaded < ht.size() )
					{
						String pageId = arr[i].getId().toString();
						
						if ( ht.containsKey( pageId ) )
						{
							vct.add( pageId );
							nKeysLoaded++;
						}
					}
					else
					{
						break;// finished loading keys
					}
				}
			}
		}

		return vct;
	}

	protected String formatHtmlText(String theText, boolean isUrl)
	{
		// Chooses between a URL-encoded newline and a <br> tag, then hands the result to
		// PathUtil.normalize.
		return PathUtil.normalize(convertNewlines(theText,
				isUrl));
	}
	
	protected String formatHtmlParagraph(String theText)
	{
		return PathUtil.normalize(convertNewlines(theText,
				false));
	}

	/**
	 * Replaces each "|n" marker, one at a time from the left. For example, "a|nb" becomes
	 * "a<br>b", or "a%0Ab" when forUrl is set. Null yields an empty string.
	 */
	private String convertNewlines(String theString,
			boolean forUrl)
	{
		if (theString == null)
		{
			return "";
		}
		String theText = theString;
		String newText = "";
		
		String search = "|n";
		String replace = forUrl ? "%0A" : "<br>";

		int location = theText.indexOf(search);
		String aString = theText;
		 while (location > -1)
		 { 
			 aString = theText.substring(0,location);
			 newText = newText + aString + replace;
			 theText = theText.substring(location + search.length(), theText.length());
			 
			 location = theText.indexOf(search);
		 }

		// Get the remaining portion of the string
		newText += theText;
		
		return newText;
	}
	
	/**
	 * Returns null for null input. For example, "a<b" becomes "a&lt;b". The '|' character is left
	 * alone, so "|n" markers survive and can still be converted afterwards.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
		{
			return null;
		}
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
	
	private String convertNewlinesForUrl(String theString)
	{
		return convertNewlines(theString,
				true);
	}
	
	private String convertNewlinesForHtml(String theString)
	{
		return convertNewlines(theString,
				false);
	}
	
	/**
	 * Replaces each character of source with "%" followed by the entry at the same index in
	 * ecodeTable, one character per pass, and then turns "|n" markers into "%0A". "%" is handled
	 * in the first pass, so the percent signs added by later passes are not encoded again. For
	 * example, "50%" becomes "50%25". Null yields an empty string.
	 */
	private String urlEncode(String data)
	{
		String theText = null;
		if (data == null)
		{
			return "";
		}
		else
		{
			theText = data;
		}
		String newText = "";
		String source = "%'&?\"#";
		String[] ecodeTable = new String[source.length()];
		ecodeTable[0] = "25";
		ecodeTable[1] = "27";
		ecodeTable[2] = "26";
		ecodeTable[3] = "3F";
		ecodeTable[4] = "22";
		ecodeTable[5] = "23";
		
		for( int i = 0; i < source.length(); i++)
		{
			String aString = theText;
			String searchChar = source.substring(i, i+1);
			
			int location = aString.indexOf(searchChar);
			while (location > -1)
			{
				int location2 = aString.indexOf(searchChar);
				
				if (location2 > -1)
				{
					newText = newText + aString.substring(0, location2) + "%" + ecodeTable[i];
					aString = aString.substring(location2 + 1, aString.length());
				}
				location = aString.indexOf(searchChar);
			}
			
			newText = newText + aString;
			theText = newText;
			newText = "";
		}
		
		return convertNewlinesForUrl(theText);
	}

	
	/**
	 * Builds a URL-encoded mailto body: the link text, then for each page a blank line, a
	 * lesson/topic header when either name differs (ignoring case) from the previous page, and the
	 * page's stem, prompt and response. Compare pages add their compare header and text. With null
	 * keys, the table's own enumeration order is used.
	 */
	public String buildEmailBody(Vector keys, String linkText, int maxLength)
	{
		StringBuffer sb = new StringBuffer();
		String eol = "%0A";
		sb.append(urlEncode(linkText) + eol);
		String oldLesson = "";
		String oldTopic = "";
		Enumeration e = null; 
		if (keys == null)
		{
			e = PlayerContext.getPlayer().getReportPages().keys();
		}
		else
		{
			e = keys.elements();
		}
		ReflectivePageBase aPage;
		while (e.hasMoreElements())
		{
			String tempStr = (String) e.nextElement();
			aPage = (ReflectivePageBase) PlayerContext.getPlayer().getReportPages().get(tempStr);
			sb.append(eol);
			// The empty starting values force a header before the first page unless its lesson and
			// topic are both empty strings.
			if ((oldLesson != null && !oldLesson.equalsIgnoreCase(aPage.getLessonName())) ||
					(oldTopic != null && !oldTopic.equalsIgnoreCase(aPage.getTopicName())))
			{
				oldLesson = aPage.getLessonName();
				oldTopic = aPage.getTopicName();
				if (oldLesson != null && oldLesson.length() > 0)
				{
					sb.append(urlEncode(lessonLabel + " " + oldLesson) + eol);
				}
				sb.append(urlEncode(topicLabel + " " + oldTopic) + eol + eol);
				sb.append(urlEncode(inTopicLabel) + eol + eol);
			}
			if (aPage instanceof ReflectComparePage)
			{
				ReflectComparePage aRcp = (ReflectComparePage) aPage;
				sb.append(formatHtmlText(urlEncode(aPage.getStemText()), true) + eol + eol);
				sb.append(aRcp.getPromptText() == null || aRcp.getPromptText().length() == 0 ? "" : formatHtmlText(urlEncode(aRcp.getPromptText()), true) + eol);
				sb.append(aPage.getLearnerResponse() == null ? "" : formatHtmlText(urlEncode(aPage.getLearnerResponse()), true) + eol + eol);
				sb.append(aRcp.getCompareHeader() == null || aRcp.getCompareHeader().length() == 0 ? "" : formatHtmlText(urlEncode(aRcp.getCompareHeader()), true) + eol);
				sb.append(formatHtmlText(urlEncode(aRcp.getCompareText()), true) + eol);
			}
			else if (aPage instanceof ReflectiveReportPage)
			{
				sb.append(formatHtmlText(urlEncode(aPage.getStemText()), true) + eol + eol);
				sb.append(aPage.getPromptText() == null || aPage.getPromptText().length() == 0 ? "" : formatHtmlText(urlEncode(aPage.getPromptText()), true) + eol);
				// urlEncode turns a null response into an empty string, so no null check is needed
				// here.
				sb.append(formatHtmlText(urlEncode(aPage.getLearnerResponse()), true) + eol);
			}
		}
		// Once the body reaches maxLength, a fixed resource text replaces it. The body always
		// holds at least one newline code, so a maxLength of 0 always gives the resource text.
		return (sb.length() >= maxLength) ? PlayerContext.getText("M_ReflectiveReportEmailBody") : sb.toString();
	}
	
	public String getReflectiveReportText()
	{
		return buildReportHtml(PlayerContext.
				getIntProperty("M_Reflect_MailToBody_Max",0));
	}
	
	/**
	 * Same report as getReflectiveReportText, but with the email body limit read from the _NS
	 * property.
	 */
	public String getReflectiveReportText4Mozilla()
	{
		return buildReportHtml(PlayerContext.
				getIntProperty("M_Reflect_MailToBody_Max_NS", 0));
	}

	
	protected String buildReportHtml(int emailMaxLength)
	{	
		StringBuffer sb = new StringBuffer();

		Vector keys = null;
		// If sorting fails, keys stays null and both loops below fall back to the table's own
		// enumeration order.
		try
		{
			keys = getSortedPageKeys();
		}
		catch (NumberFormatException nfe )
		{
			System.out.println("Could not sort Reflective Report results, they will not be in order");
		}
		
		CourseInfo course = PlayerState.getInstance().getCourseInfo();
		
		// Without course info the method returns an empty report before it touches the report-page
		// table.
		if(course == null)
		{
			// error
			System.out.println("Course object in PlayerContext was null");
			return "";
		}

	        // Title block: the course title on the left and the player's logo on the right, with
	        // its size and alt text taken from resources and the player.
	        sb.append("<DIV>");
	        sb.append("<TABLE border=0 cellPadding=7 cellSpacing=0 width=\"100%\">");
	        sb.append("<TBBODY>");
	        sb.append("<TR>");
	        sb.append("<TD height=52 vAlign=top width=\"86%\">");
	        sb.append("<P><FONT face=Arial size=5><B>" +
		        course.getTitle() +
		        "</B></FONT></P>");
	        sb.append("</TD>");
	        sb.append("<TD height=52 vAlign=top align=\"right\" width=\"14%\">");
	        sb.append("<P><FONT size=2><B><I>");

	        sb.append("<IMG border=0 hspace=0 src=\""+
	        		PlayerContext.getPlayer().getLogoUrl() + "\" width=\"" +
	        		PlayerContext.getText("M_8x6Logo_WIDTH") +
	        		"\" height=\"" +
	        		PlayerContext.getText("M_8x6Logo_HEIGHT") +
	        		"\" alt=\"" +
	        		PlayerContext.getPlayer().getLogoAltText() +
	        		"\" />");

	        sb.append("</I></B></FONT></P>");

	        sb.append("</TD>");
	        sb.append("</TR>");
	        sb.append("</TBBODY>");
	        sb.append("</TABLE>");
	        sb.append("</DIV>");

	        sb.append("<BLOCKQUOTE>");
	        sb.append("<P><FONT size=2><B></B></FONT></P>");
	        sb.append("</BLOCKQUOTE>");
			
		sb.append("<div align=\"right\" >");
		// The href is single-quoted and the body is already URL-encoded by buildEmailBody. The
		// subject resource is inserted as it stands.
		sb.append("<A onmouseover=\"this.style.textDecoration='underline';\" onmouseout=\"this.style.textDecoration='none';\" style=\"text-decoration: none; color: #247B97;\" HREF='mailto:?subject=" +
			PlayerContext.getPlayer().resources.
					getString("M_ReflectiveReportEmailSubject") +
					"&body=" +
					buildEmailBody(keys, course.getTitle(), emailMaxLength) +
					"'" + ">" + PlayerContext.getPlayer().resources.
											getString("M_ReflectiveReportEmailLink") + "</A>");
		sb.append("</div>");
		
		String oldLesson = "";
		String oldTopic = "";
		Enumeration e = null; 
		if (keys == null)
		{
			e = PlayerContext.getPlayer().getReportPages().keys();
		}
		else
		{
			e = keys.elements();
		}
		ReflectivePageBase aPage;
		while (e.hasMoreElements())
		{
			String tempStr = (String) e.nextElement();
			aPage = (ReflectivePageBase) PlayerContext.getPlayer().getReportPages().get(tempStr);
			
			// determine if we need a header section
			// a header is necessary if we are on the first page or 
			// if the topic has changed between the previous page 
			// and the current page
			if ((oldLesson != null && !oldLesson.equalsIgnoreCase(aPage.getLessonName())) ||
					(oldTopic != null && !oldTopic.equalsIgnoreCase(aPage.getTopicName())))
			{
				// create a header
				oldLesson = aPage.getLessonName();
				// Same header rule as the email body: a new header starts whenever the lesson or
				// topic name differs from the previous page.
				oldTopic = aPage.getTopicName();
				sb.append("<table border=\"0\" width=\"100%\">");
				// The lesson row is written only for a non-empty lesson name; the topic row is
				// always written.
				if (oldLesson != null && oldLesson.length() > 0) {
					sb.append("<P></P>" +
						"<P>");
					sb.append("<tr><td width=\"5%\" style=\"padding-right:10px; padding-bottom:5px; font-family:verdana, arial, helvetica, sans-serif; font-size:12px; font-weight:bold;\">" +
							lessonLabel + "</td>");

					sb.append("<td style=\"padding-left:10px; padding-bottom:5px; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\">" +
							oldLesson + "</td></tr>");
					sb.
						append("</P>");
				}
                				
				sb.append("<P>");
				sb.append("<tr><td width=\"5%\" style=\"padding-right:10px; font-family:verdana, arial, helvetica, sans-serif; font-size:12px; font-weight:bold;\">" +
						topicLabel + "</td>");
				sb.append("<td style=\"padding-left:10px; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\">" +
						oldTopic + "</td></tr>");
				sb.append("</table>");
				sb.
					append("</P>" +
						"<P style=\"margin:0px; padding-left:5px; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\">");
				sb.
					append(inTopicLabel).append("</P><hr/><br/>");
			}

			// Pages of neither type get only the header, if any, and no table.
			if (aPage instanceof ReflectComparePage)
			{
				ReflectComparePage aRcp = (ReflectComparePage) aPage;

				sb.append(
					"<TABLE style=\"border: 1px solid #e5e8dd;\" cellPadding=7 cellSpacing=1 width=\"100%\">");

	                
		        sb.append(
		        	"<TBBODY>");
		        sb.append(
                	"<TR>");
		        sb.append(
		        	"<TD style=\"border-bottom: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top colspan=\"2\" height=\"26\">");
		        sb.append(
		        		"<P>");
		        sb.append(
        		formatHtmlParagraph(aPage.getStemText()));
				sb.append(
					"</P>");
				sb.append(
					"</TR>");
				sb.append(
						"<TR>");
				// An empty or null prompt or compare header leaves its cell out, so that row may
				// hold fewer than two cells.
				sb.append(
						aRcp.getPromptText() == null || aRcp.getPromptText().length() == 0 ? "" : "<TD style=\"border-bottom: 1px solid #e5e8dd; border-right: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top " +
				"width=\"46%\" height=\"48\"><B>" +
									formatHtmlParagraph(aRcp.getPromptText()) +
									"</B></TD>");
				sb.append(
						aRcp.getCompareHeader() == null || aRcp.getCompareHeader().length() == 0 ? "" : "<TD style=\"border-bottom: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top width=\"54%\" height=\"48\"><B>" +
									formatHtmlParagraph(aRcp.getCompareHeader()) +
									"</B></TD>");
				sb.append(
						"</TR>");
                				
				sb.append(
						"<TR>");
				sb.append(
					"<TD style=\"border-right: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top " +
					"width=\"46%\">");

				// Only the learner's text is escaped. Escaping runs before the "|n" conversion, so
				// the inserted <br> tags stay markup while anything the learner typed is shown as
				// text. Stem, prompt and compare text are not escaped, so any markup in them
				// passes through.
				sb.append(
					aPage.getLearnerResponse() == null ? "" :
						formatHtmlParagraph(escapeHtml(aPage.getLearnerResponse())));
	                
				sb.append("</TD>");
				sb.append(
					"<TD style=\"font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top " +
					"width=\"54%\">");

					sb.append(formatHtmlParagraph(aRcp.getCompareText()));
				sb.append("</TD>");
				sb.append("</TR>");
				sb.append("</TBBODY>");
				sb.append("</TABLE>");
            	sb.append("<BR><BR><BR>");
			}
			else if (aPage instanceof ReflectiveReportPage)
			{				
				sb.append(
				"<TABLE style=\"border: 1px solid #e5e8dd;\" cellPadding=7 cellSpacing=1 width=\"100%\">");
                
				sb.append(
					"<TBBODY>");

                sb.append(
					"<TR>");
                sb.append(
				"<TD style=\"border-bottom: 1px solid #e5e8dd; font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top colspan=\"2\" height=\"26\">");
                sb.append(
					"<P>");
                sb.append(
					formatHtmlParagraph(aPage.getStemText()));
				sb.append(
					"</P>");
				sb.append("</TD>");
				sb.append("</TR>");
                
				sb.append(
					"<TR>");
				sb.append(
					"<TD style=\"font-family:verdana, arial, helvetica, sans-serif; font-size:12px;\" vAlign=top>");
                
					// There is no null check here: escapeHtml passes null through, and
					// convertNewlines then turns it into an empty string.
					sb.append(formatHtmlParagraph(escapeHtml(aPage.getLearnerResponse())));
				sb.append(
					"</TD>"
                    	);
                
				sb.append(
					"</TR>");
                	 
				sb.append(
					"</TBBODY>");
				sb.append(
					"</TABLE>");
            	sb.append(
					"<BR><BR><BR>");
			}
		}
		
		return sb.toString();
	}
	
	public void setupPage(boolean returnToPage)
	{
		super.setupPage(returnToPage);
		
		// Taken from the player state after every setup, including returns to the page. The report
		// headers group pages by these names.
		super.topicName = PlayerState.getInstance().getTopicName();
		super.lessonName = PlayerState.getInstance().getLessonName();
	}
	
	/**
	 * getLocID is dereferenced without a check, so it must be non-null here. For example, an empty
	 * field with no earlier answer stores nothing, while an empty field after an earlier answer
	 * stores "" and re-registers the page. The observer is removed from the audio controller only
	 * when a response is stored.
	 */
	public void finishPage()
	{
		// If this location has already had a response entered don't add an
		// empty item.
		String prevEnteredText = findLearnerResponseByLocation(this.getLocID()
				.toString());
		// Store the learner entered topic only if the learner has entered
		// something, or if they've entered it previously and then cleared it.
		if (learnerTextItem != null
				&& ((CodeInputField) learnerTextItem)
						.getInputValue() != null
				&& (((CodeInputField) learnerTextItem)
						.getInputValue().length() != 0 || prevEnteredText != null))
		{
			super.learnerResponse = ((CodeInputField) learnerTextItem)
					.getInputValue();
		
			this.registerPage();

			
			if(AppSettings.getInstance().isAudioEnabled())
			{
				((Observable)NavigationAudioController.getInstance())
					.deleteObserver(this);
			}
		}
	}
	
	public void donePage()
	{
		// Locks the answer field so the text can no longer be edited after the page is done.
		if (learnerTextItem != null)
		{
			((CodeInputField) learnerTextItem)
					.setEditable(false);
		}
	}

	/**
	 * Reads the attribute key "mneumonic_id" exactly as spelled. Without an item or attributes the
	 * page has no mnemonic and is not put in the page map.
	 */
	protected String getMnemonicId()
	{
		String mnId = null;
		if (this.learnerTextItem != null && ((PageItemAwt) 
				learnerTextItem).getAttributes() != null)
		{
			mnId = ((PageItemAwt) learnerTextItem).getAttributes().getString("mneumonic_id");
		}

		return mnId;
	}
	
	/**
	 * The body is empty, so the superclass version does not run for this page.
	 */
	public void freePageResources()
	{
	}

	public void resetItemsVisibility()
	{
		super.resetItemsVisibility ();

		// After the superclass reset, the answer field is enabled again.
		if(learnerTextItem != null)
		{
			((CodeInputField) learnerTextItem).setEnabled(true);
		}
		
	}

	
	public void init(CourseInterface location)
	{
		// super.init must run first, because the item lookups below need the page's items.
		super.init(location);
		
		super.stemText = this.getItemText("stem");
		super.promptText = this.getItemText("prompt_reflect");
		// The report button's listener receives this page.
		getButton("report", new com.zenvinor.cca.awt.ReflectiveReportListener(this));

		learnerTextItem = (InputTextItem2) this.findFirstItemByCategory("learner_entered_text");
		if (learnerTextItem != null)
		{
			((CodeInputField) learnerTextItem).setEditable(true);

			if(this.getLocID() != null)
			{
				// An earlier answer stored for this location is put back into the field.
				// finishPage later checks the same lookup to decide whether an empty field should
				// overwrite that answer.
				String previousQuestion = 
					findLearnerResponseByLocation(this.getLocID().toString());

				if(previousQuestion != null && learnerTextItem != null)
					((CodeInputField) learnerTextItem).setText(previousQuestion);
			}
			((CodeInputField) learnerTextItem).setEnabled(true);
		}
	}
	
	public ReflectiveReportPage()
	{
		// Needs a player with resources at construction time. These labels head the lesson, topic
		// and in-topic lines of the report.
		this.lessonLabel = PlayerContext.getPlayer().resources.getString("M_ReflectiveReportLesson");
		this.topicLabel = PlayerContext.getPlayer().resources.getString("M_ReflectiveReportTopic");
		this.inTopicLabel = PlayerContext.getPlayer().resources.getString("M_InTopic");
	}


}
