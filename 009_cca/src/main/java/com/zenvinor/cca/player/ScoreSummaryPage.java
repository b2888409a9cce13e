/*
 * Builds the HTML score summary page. Its output is the header, the elapsed and estimated times,
 * optional start and end dates, then a table of course, lesson and topic score rows, and finally
 * the table close and footer. Which rows appear depends on the settings, on the navigator's
 * current location level and type, and on the current test's kind. It must be able to cast the
 * course statistics to the lite and full statistics types. initTimes sets the inherited duration
 * fields and then hands off to the base class, and getSummaryHtml calls it while building the
 * page.
 */
package com.zenvinor.cca.player;

import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.Lesson;
import com.zenvinor.cca.io.courseinterface.Topic;
import com.zenvinor.cca.io.coursestats.CourseDetailsLiteIo;
import com.zenvinor.cca.io.coursestats.CourseStatisticsLiteIo;
import com.zenvinor.cca.util.TestDescriptor;
import com.zenvinor.shared.io.HtmlEncoder;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.player.ScorePageBase;
import com.zenvinor.shared.player.SummaryContent;
import com.zenvinor.shared.util.Settings;

import java.text.DateFormat;
import java.util.Date;

public class ScoreSummaryPage extends ScorePageBase
    implements SummaryContent
{

    /**
     * Has three outcomes: no start date recorded gives notAvailableText, a recorded but null date
     * gives "---", and otherwise the date is formatted with the default locale's date format.
     */
    protected String getStartDate()
    {
        CourseStatisticsLiteIo courseStatisticsLiteIo = (CourseStatisticsLiteIo)PlayerContext.getInstance().getCourseStatistics();
        if(courseStatisticsLiteIo.hasStartDate())
        {
            Date date = courseStatisticsLiteIo.getStartDate();
            if(date != null)
            {
                DateFormat dateFormat = DateFormat.getDateInstance();
                return dateFormat.format(date);
            } else
            {
                return "---";
            }
        } else
        {
            return notAvailableText;
        }
    }

    /**
     * Uses the same three-way rule as getStartDate, applied to the end date.
     */
    protected String getEndDate()
    {
        CourseStatisticsLiteIo courseStatisticsLiteIo = (CourseStatisticsLiteIo)PlayerContext.getInstance().getCourseStatistics();
        if(courseStatisticsLiteIo.hasEndDate())
        {
            Date date = courseStatisticsLiteIo.getEndDate();
            if(date != null)
            {
                DateFormat dateFormat = DateFormat.getDateInstance();
                return dateFormat.format(date);
            } else
            {
                return "---";
            }
        } else
        {
            return notAvailableText;
        }
    }

    public StringBuffer initTimes(String title, String score)
    {
        // Times are summed in seconds and divided by 60 with long division, so the result
        // truncates: a 90 s session plus 3600 s stored gives 3690 / 60 = 61 minutes.
        CourseDetailsLiteIo courseDetailsLiteIo = ((com.zenvinor.cca.io.coursestats.CourseStatisticsIo)PlayerContext.getInstance().getCourseStatistics()).getCourseDetails();
        estimatedDuration = Settings.getEstimatedDuration();
        // current session plus stored time, in minutes
        totalMinutes = (((com.zenvinor.cca.io.coursestats.CourseStatisticsIo)PlayerContext.getInstance().getCourseStatistics()).getCurrentSession().getDuration() + courseDetailsLiteIo.getTimeSpent()) / 60L;
        // estimatedDuration and totalMinutes are assigned before delegating to the base
        // implementation.
        return super.initTimes(title, score);
    }

    /**
     * Returns false when no course is current, instead of failing.
     */
    protected boolean hasOverallScores()
    {
        boolean hasScores = false;
        Course course = MediaPlayer.getCurrentCourse();
        if(course != null)
            hasScores = course.hasScores();
        return hasScores;
    }

    /**
     * Review permission comes from the course statistics; the false argument is passed as is.
     */
    protected boolean canReview()
    {
        CourseStatisticsLiteIo courseStatisticsLiteIo = (CourseStatisticsLiteIo)PlayerContext.getInstance().getCourseStatistics();
        return courseStatisticsLiteIo.isReviewAllowed(false);
    }

    /**
     * Replaces only '<' and '>'; '&' and quotes pass through unchanged. For example "a<b" becomes
     * "a&lt;b", and null gives "".
     */
    private String escapeHtml(String s)
    {
        if(s == null)
            return "";
        StringBuffer buffer = new StringBuffer("");
        char chars[] = s.toCharArray();
        for(int index = 0; index < chars.length; index++)
        {
            // The flag decides whether the original character is appended, so only '<' and '>' are
            // replaced.
            boolean escaped = true;
            switch(chars[index])
            {
            case 60: // '<'
                buffer.append("&lt;");
                break;

            case 62: // '>'
                buffer.append("&gt;");
                break;

            default:
                escaped = false;
                break;
            }
            if(!escaped)
                buffer.append(chars[index]);
        }

        return buffer.toString();
    }

    /**
     * Emits first, last and high score cells. A topic that isn't scored gets "&nbsp;", and a
     * scored topic without scores gets notAvailableText. borderBottom adds the "borderbottom"
     * class to every cell.
     */
    private String topicRow(Topic assessment, boolean borderBottom)
    {
        if(assessment == null)
            return "";
        String headerClass = "topicheader";
        String dataClass = "scoredata";
        if(borderBottom)
        {
            headerClass = headerClass + " borderbottom";
            dataClass = dataClass + " borderbottom";
        }
        String rowStart = "<tr class=\"topicrow\"><th class=\"" + headerClass + "\" scope=\"row\"><div style=\"padding-top:5px; padding-bottom:10px; border-bottom:0px solid #606659;\">";
        // The title is encoded first and then passed through escapeHtml, so any '<' or '>' left by
        // the encoder becomes an entity, while '&' produced by the encoder stays unchanged.
        String html = rowStart + escapeHtml(HtmlEncoder.encode(assessment.getTitle()));
        html = html + "</div></th>";
        html = html + "<td class=\"" + dataClass + "\">";
        if(assessment.isScored())
            if(assessment.hasScores())
                html = html + formatScore(assessment.getFirstScore(), 5);
            else
                html = html + notAvailableText;
        else
            html = html + "&nbsp;";
        html = html + "</td>";
        html = html + "<td class=\"" + dataClass + "\">";
        if(assessment.isScored())
            if(assessment.hasScores())
                html = html + formatScore(assessment.getLastScore(), 5);
            else
                html = html + notAvailableText;
        else
            html = html + "&nbsp;";
        html = html + "</td>";
        html = html + "<td class=\"" + dataClass + "\">";
        if(assessment.isScored())
            if(assessment.hasScores())
                html = html + formatScore(assessment.getHighScore(), 5);
            else
                html = html + notAvailableText;
        else
            html = html + "&nbsp;";
        html = html + "</td></tr>";
        return html;
    }

    /**
     * Opens a tbody that the caller closes after appending the topic rows. In high-score-only mode
     * just the high score cell is written, and the first and last cells are left out.
     */
    private String lessonRow(Lesson lesson)
    {
        if(lesson == null)
            return "";
        String html = "<tbody><tr class=\"lessonrow\"><th class=\"lessonheader radiusleft\" scope=\"row\">" + HtmlEncoder.encode(lesson.getTitle());
        html = html + "</th>";
        if(!Settings.getInstance().isHighScoreOnly())
        {
            html = html + "<td class=\"lessondata\">";
            if(lesson.isScored())
            {
                if(lesson.hasScores())
                    html = html + formatScore(lesson.getFirstScore(), 3);
                else
                    html = html + notAvailableText;
            } else
            {
                html = html + "&nbsp;";
            }
            html = html + "</td>";
            html = html + "<td class=\"lessondata\">";
            if(lesson.isScored())
            {
                if(lesson.hasScores())
                    html = html + formatScore(lesson.getLastScore(), 3);
                else
                    html = html + notAvailableText;
            } else
            {
                html = html + "&nbsp;";
            }
            html = html + "</td>";
        }
        html = html + "<td class=\"lessondata radiusright\">";
        if(lesson.isScored())
        {
            if(lesson.hasScores())
                html = html + formatScore(lesson.getHighScore(), 3);
            else
                html = html + notAvailableText;
        } else
        {
            html = html + "&nbsp;";
        }
        html = html + "</td>";
        return html;
    }

    /**
     * Unlike the lesson and topic rows, this row has no isScored check: without scores, all three
     * cells show notAvailableText. The label comes from the M_HeaderOverallScoresLabel string
     * resource.
     */
    private String courseRow(Course course)
    {
        if(course == null)
            return "";
        String html = "<tbody><tr class=\"courserow\"><th class=\"courseheader\" scope=\"row\">" + HtmlEncoder.encode(PlayerContext.getString("M_HeaderOverallScoresLabel"));
        html = html + "</th>";
        html = html + "<td class=\"coursedata\">";
        if(course.hasScores())
            html = html + formatScore(course.getFirstScore(), 1);
        else
            html = html + notAvailableText;
        html = html + "</td>";
        html = html + "<td class=\"coursedata\">";
        if(course.hasScores())
            html = html + formatScore(course.getLastScore(), 1);
        else
            html = html + notAvailableText;
        html = html + "</td>";
        html = html + "<td class=\"coursedata\">";
        if(course.hasScores())
            html = html + formatScore(course.getHighScore(), 1);
        else
            html = html + notAvailableText;
        html = html + "</td>";
        return html;
    }

    public String getSummaryHtml()
    {
        // The current course is dereferenced right away for its title and last score, so one must
        // be set when this runs.
        Course course = MediaPlayer.getCurrentCourse();
        StringBuffer buffer = new StringBuffer().append(getHeaderHtml());
        buffer.append(initTimes(HtmlEncoder.encode(course.getTitle()), formatScore(course.getLastScore(), 1)));
        // Dates appear only when results are neither suppressed nor disabled, the same condition
        // that gates the score rows below.
        if(!Settings.getInstance().isResultsSuppressed() && !Settings.getInstance().isScoringDisabled())
            buffer.append(getDatesHtml());
        CourseNavigator assessmentStatus = ((MediaPlayer)PlayerContext.getInstance()).getNavigator();
        // The location's level and type, together with the current test's kind, pick which of the
        // three row scopes follows.
        int level = assessmentStatus.getLocation().getLevel();
        int type = assessmentStatus.getLocation().getType();
        TestDescriptor test = assessmentStatus.getTestContext().getCurrentTest();
        // rows for the whole course, for the current lesson or for the current topic only
        if(!Settings.getInstance().isScoringDisabled() && !Settings.getInstance().isResultsSuppressed())
            if(Settings.getInstance().showAllScores() || type == 80 || type == 89 || type == 82 || test != null && (test.isCoursePreTest() || test.isCoursePostTest()) || 0 == level || -1 == level || 2 == level && (81 == type || 86 == type || 87 == type || 88 == type))
            {
                // The overall course row is optional and off unless this setting is true.
                if(Settings.getInstance().getBoolean("CCA_DISPLAY_TABULAR_COURSE_SCORES_ON_TEST_SUMMARY", false))
                    buffer.append(courseRow(course));
                boolean lastLesson = false;
                for(int lessonIndex = 0; lessonIndex < course.getLessons().length; lessonIndex++)
                {
                    // HIDE_CMAP_LESSONS hides only the lesson row; its tbody, topic rows and the
                    // closing tbody are still written.
                    if(!Settings.getInstance().isSet("HIDE_CMAP_LESSONS"))
                        buffer.append(lessonRow(course.getLessons()[lessonIndex]));
                    else
                        buffer.append("<tbody>");
                    // lastLesson turns true only on the final lesson, and it is set before that
                    // lesson's topics are written.
                    if(lessonIndex == course.getLessons().length - 1)
                        lastLesson = true;
                    for(int topicIndex = 0; topicIndex < course.getLessons()[lessonIndex].getTopics().length; topicIndex++)
                    {
                        boolean borderBottom = true;
                        // Every topic keeps its bottom border except the last topic of a lesson
                        // that isn't the final one. For example, with two lessons of three topics
                        // each, lesson 0 topic 2 has no border, and all three topics of lesson 1
                        // keep it.
                        if(topicIndex == course.getLessons()[lessonIndex].getTopics().length - 1 && !lastLesson)
                            borderBottom = false;
                        buffer.append(topicRow(course.getLessons()[lessonIndex].getTopics()[topicIndex], borderBottom));
                    }

                    buffer.append("</tbody>");
                }

            } else
            if(test != null && (test.isLessonPreTest() || test.isLessonPostTest()))
            {
                // A lesson test shows only the lesson at the current location, and every one of
                // its topic rows gets a bottom border.
                Lesson lesson = assessmentStatus.getLocation().getLesson();
                if(!Settings.getInstance().isSet("HIDE_CMAP_LESSONS"))
                    buffer.append(lessonRow(lesson));
                else
                    buffer.append("<tbody>");
                for(int topicIndex = 0; topicIndex < lesson.getTopics().length; topicIndex++)
                    buffer.append(topicRow(lesson.getTopics()[topicIndex], true));

                buffer.append("</tbody>");
            } else
            if(test != null && (test.isTopicPreTest() || test.isTopicPostTest()))
            {
                // A topic test gets a single topic row, wrapped in its own tbody.
                buffer.append("<tbody>");
                buffer.append(topicRow(assessmentStatus.getLocation().getTopic(), true));
                buffer.append("</tbody>");
            }
        // Written in every case, even when no score rows were added because scoring is disabled or
        // results are suppressed.
        buffer.append("</table></div>");
        buffer.append(getFooterHtml());
        return buffer.toString();
    }
}
