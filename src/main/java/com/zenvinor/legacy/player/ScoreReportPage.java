/*
 * Produces the HTML score report for the current course, filling the hooks of ScoreReportBase from
 * CourseStats and from the course tree in PlayerContext. renderScoreTable drives the output in
 * order: page header, course row, the table header from buildScoreTableHeader, lesson and topic
 * rows chosen by progress and navigation state, then the closing tags and page footer. Simple mode
 * in AppConfig removes the pre-test and best-score columns from both the header and every row, so
 * the two must change together.
 */
package com.zenvinor.legacy.player;

import com.zenvinor.legacy.io.courseinterface.CourseInfo;
import com.zenvinor.legacy.io.courseinterface.LessonInfo;
import com.zenvinor.legacy.io.courseinterface.TopicInfo;
import com.zenvinor.legacy.io.coursestats.CourseStats;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.ScoreReportBase;
import com.zenvinor.shared.util.AppConfig;

import java.text.DateFormat;
import java.util.Date;

public class ScoreReportPage extends ScoreReportBase{

	public ScoreReportPage()
	{
		super();
	}

	/**
	 * Returns EMPTY_CELL when no start date is recorded, and "---" when one is flagged but the
	 * date is null. Otherwise it returns the date in the default locale's date format.
	 */
	protected String formatStartDate()
	{
		CourseStats stats = (CourseStats)PlayerContext.getInstance().getStats();

		if (stats.hasStartDate())
		{
			Date startDate = stats.getStartDate();
			if (startDate != null)
			{
				DateFormat format = DateFormat.getDateInstance();
				return format.format(startDate);
			}
			else
			{
				return "---";
			}
		}
		else
		{
			return EMPTY_CELL;
		}
	}

	/**
	 * Applies the same three cases as formatStartDate to the end date.
	 */
	protected String formatEndDate()
	{
		CourseStats stats = (CourseStats)PlayerContext.getInstance().getStats();

		if (stats.hasEndDate())
		{
			Date endDate = stats.getEndDate();

			if (endDate != null)
			{
				DateFormat format = DateFormat.getDateInstance();
				return format.format(endDate);
			}
			else
			{
				return "---";
			}
		}
		else
		{
			return EMPTY_CELL;
		}
	}

	protected boolean isReviewAllowed()
	{
		return PlayerController.getInstance().isReviewAllowed();
	}

	/**
	 * Retrieve the criteria that must be met in order for the course to be
	 * completed.
	 */
	public String getCompletionCriteria()
	{
		String criteria = "";

		// In simple mode the criteria is a fixed topic-level message rather than what
		// ScoreReportBase computes.
		if (AppConfig.getInstance().isSimpleMode())
		{
			criteria = PlayerContext.getString("M_ComplCriteriaForTopic");
		}
		else
		{
			criteria = super.getCompletionCriteria();
		}

		return criteria;
	}

	protected boolean isCompletionRecorded()
	{
		return ((CourseStats)PlayerContext.getInstance().getStats()).isCompleted(false);
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// PAGE COMPONENT RENDERING
	//
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Render one row of table data containing statistics from a single Topic.
	 */
	private String topicRowHtml(TopicInfo topic, boolean border)
	{
		// A null topic renders as an empty string, so it adds no row at all.
		if (topic == null)
		{
			return "";
		}

		String headerClass = "topicheader";
		String dataClass = "scoredata";

		// border adds the borderbottom class to the header cell and to every data cell of the row.
		if (border)
		{
			headerClass += " borderbottom";
			dataClass += " borderbottom";
		}

		StringBuffer buf = new StringBuffer();
		buf.append("<tr class=\"topicrow\"><th class=\"" + headerClass + "\" scope=\"row\"><div style=\"padding-top:5px; padding-bottom:10px; border-bottom:0px solid #e5e8dd;\">");
		buf.append(topic.getTitle());
		buf.append("</div></th>");

		// Each score cell has three outcomes: a non-breaking space when the topic has no data,
		// EMPTY_CELL when it has data but no scores, and the formatted score otherwise. In simple
		// mode only the current-score cell is written, giving two columns to match the simplified
		// header.
		if (!AppConfig.getInstance().isSimpleMode())
		{
			buf.append("<td class=\"" + dataClass + "\">");
			if (topic.hasData())
			{
				if (topic.hasScores())
				{
					buf.append(scoreValueHtml(topic.getPreScore(), 5));
				}
				else
				{
					buf.append(EMPTY_CELL);
				}
			}
			else
			{
				buf.append("&nbsp;");
			}
			buf.append("</td>");

			buf.append("<td class=\"" + dataClass + "\">");
			if (topic.hasData())
			{
				if (topic.hasScores())
				{
					buf.append(scoreValueHtml(topic.getBestScore(), 5));
				}
				else
				{
					buf.append(EMPTY_CELL);
				}
			}
			else
			{
				buf.append("&nbsp;");
			}
			buf.append("</td>");
		}

		buf.append("<td class=\"" + dataClass + "\">");
		if (topic.hasData())
		{
			if (topic.hasScores())
			{
				buf.append(scoreValueHtml(topic.getCurrentScore(), 5));
			}
			else
			{
				buf.append(EMPTY_CELL);
			}
		}
		else
		{
			buf.append("&nbsp;");
		}
		buf.append("</td>");

		buf.append("</tr>");

		return buf.toString();
	}

	/**
	 * Render one row of table data containing statistics from a single Lesson.
	 */
	private String lessonRowHtml(LessonInfo lesson)
	{
		if (lesson == null)
		{
			return "";
		}

		StringBuffer buf = new StringBuffer();

		// Opens a tbody that this method leaves open; renderScoreTable appends the lesson's topic
		// rows and then closes it.
		buf.append("<tbody><tr class=\"lessonrow\"><th class=\"lessonheader radiusleft\" scope=\"row\">");
		buf.append(lesson.getTitle());
		buf.append("</th>");

		if (!AppConfig.getInstance().isSimpleMode())
		{
			buf.append("<td class=\"lessondata\">");
			if (lesson.hasData())
			{
				if (lesson.hasScores())
				{
					buf.append(scoreValueHtml(lesson.getPreScore(), 3));
				}
				else
				{
					buf.append(EMPTY_CELL);
				}
			}
			else
			{
				buf.append("&nbsp;");
			}
			buf.append("</td>");

			buf.append("<td class=\"lessondata\">");
			if (lesson.hasData())
			{
				if (lesson.hasScores())
				{
					buf.append(scoreValueHtml(lesson.getBestScore(), 3));
				}
				else
				{
					buf.append(EMPTY_CELL);
				}
			}
			else
			{
				buf.append("&nbsp;");
			}
			buf.append("</td>");
		}

		buf.append("<td class=\"lessondata radiusright\">");
		if (lesson.hasData())
		{
			if (lesson.hasScores())
			{
				buf.append(scoreValueHtml(lesson.getCurrentScore(), 3));
			}
			else
			{
				buf.append(EMPTY_CELL);
			}
		}
		else
		{
			buf.append("&nbsp;");
		}
		buf.append("</td>");

		return buf.toString();
	}



	//////////////////////////////////////////////////////////////////////////
	//
	// TOP-LEVEL PAGE RENDERING
	//
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Render a Score Table with the correct HTML format and content for the
	 * Course whose scores are being reported.
	 */
	public String renderScoreTable()
	{
		// When PlayerContext holds no course, logs to standard output and returns an empty string.
		CourseInfo co = (CourseInfo)PlayerContext.getInstance().getCourse();

		if (co == null)
		{
			System.out.println("Course object in PlayerContext was null");
			return "";
		}

		StringBuffer buf = new StringBuffer();

		buf.append(buildPageHeader());
		buf.append(courseRowHtml(co.getTitle(), courseTitleHtml(co.isScored(), 1)));
		buf.append(buildScoreTableHeader());

		// lastLesson becomes true on the final lesson so that its last topic keeps the bottom
		// border.
		boolean lastLesson = false;

		// When progress reaches 100 or the navigation mode is 4, every lesson and all its topics
		// are listed.
		if (PlayerController.getInstance().getProgress() == 100 ||
				NavigationState.current().mode() == 4)
		{
			for (int i = 0; i < co.getLessons().length; i ++)
			{
				if (i == co.getLessons().length - 1)
				{
					lastLesson = true;
				}

				buf.append(lessonRowHtml(co.getLessons()[i]));

				for (int j = 0; j < co.getLessons()[i].getTopics().length; j ++)
				{
					// The last topic of each lesson drops its border unless that lesson is the
					// final one. Example with two lessons of three topics: lesson 0 topic 2 has no
					// border, lesson 1 topic 2 keeps one, and all the others have one.
					boolean border = true;
					if (j == co.getLessons()[i].getTopics().length - 1 &&
							!lastLesson)
					{
						border = false;
					}

					buf.append(topicRowHtml(co.getLessons()[i].getTopics()[j],
							border));
				}

				buf.append("</tbody>");
			}
		}
		else
		{
			// Navigation types 20 and 21 show only the current lesson, with every topic row
			// bordered.
			if (NavigationState.current().getType() == 20 || NavigationState.current().getType() == 21)
			{
				buf.append(lessonRowHtml(NavigationState.current().getCurrentLesson()));
				for (int j = 0; j < NavigationState.current().getCurrentLesson().getTopics().length; j ++)
				{
					boolean border = true;
					buf.append(topicRowHtml(NavigationState.current().getCurrentLesson().getTopics()[j],
							border));
				}
				buf.append("</tbody>");
			}
			else if (NavigationState.current().getType() == 22 || NavigationState.current().getType() == 23)
			{
				// Types 22 and 23 show only the current item as one bordered topic row, with no
				// lesson row and no tbody.
				buf.append(topicRowHtml(NavigationState.current().getCurrentItem(), true));
			}
			else
			{
				// Any other type lists all lessons under the same border rule. The !lastLesson
				// test turns false only once the final lesson has started, so it never ends the
				// loop early.
				for (int i = 0; i < co.getLessons().length && !lastLesson; i ++)
				{
					if (i == co.getLessons().length - 1)
					{
						lastLesson = true;
					}

					buf.append(lessonRowHtml(co.getLessons()[i]));

					for (int j = 0; j < co.getLessons()[i].getTopics().length; j ++)
					{
						boolean border = true;
						if (j == co.getLessons()[i].getTopics().length - 1 &&
								!lastLesson)
						{
							border = false;
						}

						buf.append(topicRowHtml(co.getLessons()[i].getTopics()[j],
											   border));
					}
					buf.append("</tbody>");
				}
			}
		}

		// Closes the div and table that buildScoreTableHeader opened.
		buf.append("</table></div>");
		buf.append(buildPageFooter());

		return buf.toString();
	}

	/**
	 * Returns the opening of the score table: the wrapper div, the table with its summary
	 * attribute, the column groups and the header row. The table is left open for the rows that
	 * renderScoreTable appends.
	 */
	public StringBuffer buildScoreTableHeader()
	{
      	String printScores =
      	            PlayerContext.getString("M_PrintPageScores");
		String  scoreCurrent =
				PlayerContext.getString("M_ItemCurrentScore");
		String  scorePreTest =
				PlayerContext.getString("M_ItemPreTestScore");
		String  scoreBest =
				PlayerContext.getString("M_ItemBestScore");
      
      	StringBuffer buf = new StringBuffer();
	buf.append("<div class=\"scoretable\">");
	buf.append("<table summary=\"");
        buf.append(SUMMARY_PREFIX);
	// The summary gains the mode and detail text only outside simple mode.
	if (!AppConfig.getInstance().isSimpleMode())
	{
		buf.append(SUMMARY_MODE_TEXT);
		buf.append(SUMMARY_DETAIL_TEXT);
	}
	buf.append(SUMMARY_SUFFIX);
	buf.append("\" width=\"650\">");
	buf.append("<caption>Score details</caption><colgroup span=\"1\"></colgroup>");

	// The second colgroup spans 3 score columns normally and 1 in simple mode, matching the cells
	// written by lessonRowHtml and topicRowHtml.
	if (!AppConfig.getInstance().isSimpleMode())
	{
	    buf.append("<colgroup span=\"3\"></colgroup>");
	}
	else
	{
	    buf.append("<colgroup span=\"1\"></colgroup>");
	}

	buf.append("<thead><tr>");
	buf.append("<td height=\"30\" colspan=\"1\" class=\"titlecolumn radiusleft\">"+printScores+"</td>");

	if (!AppConfig.getInstance().isSimpleMode())
	{
		buf.append("<th class=\"scoreheader\" scope=\"col\">" +scorePreTest+ "</th>");
		buf.append("<th class=\"scoreheader\" scope=\"col\">" +scoreBest+ "</th>");
	}
	buf.append("<th class=\"scoreheader radiusright\" scope=\"col\">" +scoreCurrent+ "</th>");
	buf.append("</tr><td height=\"10\"></td></thead>");

	return buf;
    }
}
