/*
 * Builds the HTML test summary for the current course on top of TestSummaryBase. buildReportHtml
 * writes the base page header, then a header holding the course title and formatted second score,
 * then score rows, then the base footer. The rows depend on summary mode, course context mode and
 * title code, and the user's navigation target. Session dates, total minutes, scoring and sent
 * status are read from the current player's course stats through the overridden hooks. The row
 * helpers return HTML fragments with up to three score cells each.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.io.courseinterface.CourseActivity;
import com.zenvinor.cca.io.courseinterface.CourseInfo;
import com.zenvinor.cca.io.courseinterface.CourseLesson;
import com.zenvinor.cca.io.coursestats.CourseStats;
import com.zenvinor.cca.io.coursestats.CourseStatsStore;
import com.zenvinor.cca.io.coursestats.SessionStats;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.io.TextUtil;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.ReportProvider;
import com.zenvinor.shared.player.TestSummaryBase;
import com.zenvinor.shared.util.DebugConfig;

import java.text.DateFormat;
import java.util.Date;

/** Extends Shared's TestSummaryBase to support the CCA-specific report.
*/
public class TestSummaryReport extends TestSummaryBase implements ReportProvider
{
	/** Returns the session start date.
	*/
	protected String getStartDate()
	{
		CourseStats stats = (CourseStats)PlayerContext.getCurrent().getCourseStats();
		// There are three outcomes: no recorded start gives notAvailable, a recorded start with a
		// null Date gives "---", and otherwise the date is formatted in the default locale's
		// default date style.
		if( stats.hasSessionStart() )
		{
            Date d = stats.getSessionStart();
			if( d != null )
				return DateFormat.getDateInstance().format( d );
			else
            	return "---";
		}
        else
        {
            return notAvailable;
        }
	}

	/** Returns the session end date, if one is recorded.
	*/
	protected String getEndDate()
	{
		CourseStats stats = (CourseStats)PlayerContext.getCurrent().getCourseStats();
		// This gives the same three outcomes as getStartDate, but for the session end.
		if( stats.hasSessionEnd() )
		{
            Date d = stats.getSessionEnd();
			if( d != null )
				return DateFormat.getDateInstance().format( d );
			else
            	return "---";
        }
        else
        {
            return notAvailable;
        }
	}

	public StringBuffer buildHeader(String resultText, String summaryText)
	{
		SessionStats ts =
			((CourseStatsStore)PlayerContext.getCurrent().getCourseStats()).getSessionStats();
		// displayName and totalMinutes are set here, before super.buildHeader is called at the
		// end.
		displayName = DebugConfig.getDisplayName();

		// accumulated time in minutes
		long acctTime = ((CourseStatsStore)PlayerContext.getCurrent().getCourseStats()).getTotalTime().getSeconds() + ts.getSeconds();
		// Minutes are the stored total seconds plus this session's seconds, cut down by integer
		// division. For example, 3000 stored plus 179 session seconds gives 3179 / 60 = 52.
		totalMinutes = (acctTime) / 60;


		return super.buildHeader(resultText, summaryText);
	}

    protected boolean isCourseScored()
    {
        // With no course loaded the result stays false, so a missing course counts as unscored.
        boolean isAIC=false;
        CourseInfo course = CoursePlayer.getCourse();
        if( null!=course )
        {
            isAIC=course.isScored();
        }
        return isAIC;
    }


	/**
	* Returns true if the CRS is (or is ready to be) sent and false otherwise.
	*/
	protected boolean isResultSent()
	{    	
        return ((CourseStats)PlayerContext.getCurrent().getCourseStats()).isSent(false);
	}

	/**
	 * Replaces only '<' and '>'. Every other character is copied unchanged, so "a<b" becomes
	 * "a&lt;b". Null yields "".
	 */
	private String escapeHtml(String unescapedString) 
	{
		if (unescapedString == null)
		{
			return "";
		}

		StringBuffer result=new StringBuffer("");    

		char[] chars = unescapedString.toCharArray();
		
		boolean specialCharacter;

		for (int i=0; i<chars.length; i++) 
		{
			// The flag is reset to true for each character, and only the default branch clears it,
			// so a replaced character is not also copied raw.
			specialCharacter = true;
			switch (chars[i]) 
			{
				case '<' : result.append("&lt;"); break;
				case '>' : result.append("&gt;"); break;
				default : specialCharacter = false;
			}

			if (!specialCharacter) 
			{
				result.append(chars[i]);
			}
		}
		return result.toString();
	}    

	/**
	 * Builds one topic row: the title header, then three score cells. Scorable but unattempted
	 * topics show notAvailable and unscorable ones show "&nbsp;". A null topic yields "".
	 */
	private String topicRow(CourseActivity topic, boolean drawBorder)
	{
		if (topic == null)
		{
			return "";
		}
		String headerClass = "topicheader";
		String dataClass = "scoredata";

		if (drawBorder)
		{
			// With drawBorder the header and all three data cells get the extra class, giving
			// "topicheader borderbottom" and "scoredata borderbottom".
			headerClass = headerClass += " borderbottom";
			dataClass = dataClass += " borderbottom";
		}

		String result = "<tr class=\"topicrow\"><th class=\"" + headerClass + "\" scope=\"row\"><div style=\"padding-top:5px; padding-bottom:10px; border-bottom:0px solid #606659;\">";
		result += escapeHtml(TextUtil.convert(topic.getTitle()));
		result += "</div></th>";

		// Score 1
		result += "<td class=\"" + dataClass + "\">";
		if (topic.isScorable())
		{
			if (topic.isAttempted())
			{
				result += formatScore(topic.getFirstScore(), 5);
			}		
			else
			{
				result += notAvailable; 
			}
		}
		else
		{
			result += "&nbsp;";
		}

		result += "</td>";

		// Score 2
		result += "<td class=\"" + dataClass + "\">";
		if (topic.isScorable())
		{
			if (topic.isAttempted())
			{
				result += formatScore(topic.getSecondScore(), 5);
			}		
			else
			{
				result += notAvailable; 
			}
		}
		else
		{
			result += "&nbsp;";
		}

		result += "</td>";

		// Score 3
		result += "<td class=\"" + dataClass + "\">";
		if (topic.isScorable())
		{
			if (topic.isAttempted())
			{
				result += formatScore(topic.getThirdScore(), 5);
			}		
			else
			{
				result += notAvailable; 
			}
		}
		else
		{
			result += "&nbsp;";
		}

		result += "</td></tr>";
		return result;
	}

	/**
	 * Writes an opening tbody, the lesson header and its score cells; the tbody is left open so
	 * the caller can close it after the lesson's topic rows.
	 */
	private String lessonRow(CourseLesson lesson)
	{
		if (lesson == null)
		{
			return "";
		}

		String result = "<tbody><tr class=\"lessonrow\"><th class=\"lessonheader radiusleft\" scope=\"row\">" + TextUtil.convert(lesson.getTitle()) + "</th>";

		// In single-score mode only the third score cell is written, so the row has one data cell
		// instead of three.
		if (!DebugConfig.getInstance().isSingleScoreMode())
		{
			// Score 1
			result += "<td class=\"lessondata\">";
			if (lesson.isScorable())
			{
				if (lesson.isAttempted())
				{
					result += formatScore(lesson.getFirstScore(), 3);
				}		
				else
				{
					result += notAvailable; 
				}
			}
			else
			{
				result += "&nbsp;";
			}

			result += "</td>";

			// Score 2
			result += "<td class=\"lessondata\">";
			if (lesson.isScorable())
			{
				if (lesson.isAttempted())
				{
					result += formatScore(lesson.getSecondScore(), 3);
				}		
				else
				{
					result += notAvailable; 
				}
			}
			else
			{
				result += "&nbsp;";
			}

			result += "</td>";
		}

		// Score 3
		result += "<td class=\"lessondata radiusright\">";
		// This cell always carries radiusright because it is the last cell in both modes.
		if (lesson.isScorable())
		{
			if (lesson.isAttempted())
			{
				result += formatScore(lesson.getThirdScore(), 3);
			}		
			else
			{
				result += notAvailable; 
			}
		}
		else
		{
			result += "&nbsp;";
		}

		result += "</td>";

		return result;
	}    

	private String courseRow(CourseInfo course)
	{
		if (course == null)
		{
			return "";
		}

		// The header is the localized overall-scores label, not the course title. An unscored
		// course shows notAvailable in every cell, never "&nbsp;".
		String result = "<tbody><tr class=\"courserow\"><th class=\"courseheader\" scope=\"row\">" + TextUtil.convert(PlayerContext.getString("M_HeaderOverallScoresLabel")) + "</th>";

		// Score 1
		result += "<td class=\"coursedata\">";
		if (course.isScored())
		{
			result += formatScore(course.getFirstScore(), 1);
		}		
		else
		{
			result += notAvailable; 
		}

		result += "</td>";

		// Score 2
		result += "<td class=\"coursedata\">";
		if (course.isScored())
		{
			result += formatScore(course.getSecondScore(), 1);
		}		
		else
		{
			result += notAvailable; 
		}

		result += "</td>";

		// Score 3
		result += "<td class=\"coursedata\">";
		if (course.isScored())
		{
			result += formatScore(course.getThirdScore(), 1);
		}		
		else
		{
			result += notAvailable; 
		}

		result += "</td>";
		return result;
	}

	/* Builds an HTML representation of the report */
	public String buildReportHtml()
	{
		// The course is used without a null check, so a course must be loaded before this is
		// called.
		CourseInfo course = CoursePlayer.getCourse ();

		// Build the header
		StringBuffer result = new StringBuffer();
		result.append( buildPageHeader() );
		result.append( buildHeader (TextUtil.convert(course.getTitle()), formatScore(course.getSecondScore(), 1)));

		// Build the table
		if (!(DebugConfig.getInstance().isPlainSummary() || DebugConfig.getInstance().isBriefSummary()))
		{
			result.append(buildTableHeader());
		}

		CoursePlayer ccaPlayer = (CoursePlayer ) PlayerContext.getCurrent ();

		PlayerState ps = ccaPlayer.getPlayerState();
		final int ctxMode = ps.getCourseContext().getMode ();
		final int titleCode = ps.getCourseContext().getTitleCode ();
		NavigationTarget userNav = ps.getNavigator().getUserTarget();
		
		if (!(DebugConfig.getInstance().isBriefSummary() || DebugConfig.getInstance().isPlainSummary()))
		{
			// Full course rows are used in five cases: when configuration forces them, for the
			// first list of title codes, for a course or course test target, for modes 0 and -1,
			// or for mode 2 with a code from the second list. For example, mode 2 with code 81
			// takes this branch, while mode 2 with code 83 falls through to the lesson and topic
			// checks.
			if (DebugConfig.getInstance().showFullCourseScores() ||
					titleCode == 80 ||
					titleCode == 89 ||
					titleCode == 82 ||
					(userNav != null && (userNav.isCourseTarget() || userNav.isCourseTestTarget())) ||
					0 == ctxMode || 
					-1 == ctxMode || 
					(2 == ctxMode && (81 == titleCode || 
							86 == titleCode || 
							87 == titleCode || 
							88 == titleCode) ))
			{
				// The overall course row is written only when this setting is true, and it
				// defaults to false.
				if (DebugConfig.getInstance().getBoolean("CCA_DISPLAY_TABULAR_COURSE_SCORES_ON_TEST_SUMMARY", false))
				{
					result.append(courseRow(course));
				}
				boolean writeLastTopic = false;
				for (int i = 0; i < course.getLessons().length; i++)
				{
					// With HIDE_CMAP_LESSONS enabled, the lesson row is replaced by a bare opening
					// tbody, so the topic rows still sit inside the tbody that is closed below.
					if (!DebugConfig.getInstance().isEnabled("HIDE_CMAP_LESSONS"))
						result.append(lessonRow(course.getLessons()[i]));
					else
						result.append("<tbody>");

					if (i == course.getLessons().length -1)
					{
						writeLastTopic = true;
					}
					for (int j = 0; j < course.getLessons()[i].getTopics().length; j++)
					{
						boolean drawBorder = true;

						// Example with two lessons of three topics each: topic index 2 of lesson 0
						// gets no border, while every topic of lesson 1 gets one.
						if ((j == course.getLessons()[i].getTopics().length - 1) && !writeLastTopic)
						{
							drawBorder = false; // the last topic of a lesson gets a border only in the last lesson
						}
						result.append(topicRow(course.getLessons()[i].getTopics()[j], drawBorder));
					}

					result.append("</tbody>");
				}
			}
			else if (userNav != null && (userNav.isLessonTarget() || userNav.isLessonTestTarget()) )
			{
				// The context must hold a lesson whenever the target is a lesson or lesson test,
				// because getTopics is called on it directly.
				CourseLesson lesson = ps.getCourseContext().getLesson();
				if (!DebugConfig.getInstance().isEnabled("HIDE_CMAP_LESSONS"))
					result.append(lessonRow(lesson));
				else
					result.append("<tbody>");
				for (int j = 0; j < lesson.getTopics().length; j++)
				{
					// Include border on all topics
					boolean drawBorder = true;

					result.append(topicRow(lesson.getTopics()[j], drawBorder));
				}
				result.append("</tbody>");
			}
			else if (userNav != null && (userNav.isTopicTarget() || userNav.isTopicTestTarget()) )
			{
				// A topic target writes a single bordered row. A null topic leaves an empty tbody,
				// since topicRow returns "" for null.
				CourseActivity topic = ps.getCourseContext().getTopic();
				// Draw border on the topic
				result.append("<tbody>");
				result.append(topicRow(topic, true));
				result.append("</tbody>");
			}
		}

		result.append("</table></div>");

		// Build the footer
		result.append( buildFooter() );
		return result.toString();
	}
}
