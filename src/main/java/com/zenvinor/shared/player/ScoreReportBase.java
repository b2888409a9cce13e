package com.zenvinor.shared.player;

/**
 * The frame of the legacy player's score report (004 ScoreReportPage): an HTML page with the
 * learner's dates and completion status, the course's row, the score table that the report fills
 * in, and the footer with what completes the course. The report says where its dates and status
 * come from; scores are percentages, a negative one is not there yet.
 */
public abstract class ScoreReportBase
{
    /** What a cell shows for a score that is not there yet. */
    public static final String EMPTY_CELL = "--";

    /** The score table's summary (for a screen reader): its prefix, mode and detail texts, suffix. */
    public static final String SUMMARY_PREFIX = "This table lists your scores by lesson and topic";
    public static final String SUMMARY_MODE_TEXT = ": the pre-test score,";
    public static final String SUMMARY_DETAIL_TEXT = " the best score and";
    public static final String SUMMARY_SUFFIX = " the current score.";

    protected abstract String formatStartDate();

    protected abstract String formatEndDate();

    protected abstract boolean isReviewAllowed();

    protected abstract boolean isCompletionRecorded();

    /** The page's head, the opening of its body and the learner's dates and completion status. */
    public String buildPageHeader()
    {
        StringBuffer buf = new StringBuffer( "<html><head><title>" ).append( PlayerContext.getString( "M_PrintPageScores" ) ).append( "</title></head><body>" );
        buf.append( "<div class=\"header\"><p class=\"dates\">" ).append( PlayerContext.getString( "M_ScoreReport_Started" ) ).append( " " ).append( formatStartDate() )
            .append( "<br>" ).append( PlayerContext.getString( "M_ScoreReport_Completed" ) ).append( " " ).append( formatEndDate() ).append( "</p>" );
        buf.append( "<p class=\"status\">" ).append( PlayerContext.getString( isCompletionRecorded() ? "M_CourseComplete" : "M_CourseIncomplete" ) ).append( "</p></div>" );
        return buf.toString();
    }

    /** The course's row above the score table: its title and the heading that titleHtml gives. */
    public String courseRowHtml( String title, String titleHtml )
    {
        return "<div class=\"courserow\"><h1 class=\"coursetitle\">" + title + "</h1>" + titleHtml + "</div>";
    }

    /** The heading of the course's scores (heading level given): a scored course has scores, the others progress. */
    public String courseTitleHtml( boolean scored, int level )
    {
        return "<h" + level + " class=\"scoretitle\">" + PlayerContext.getString( scored ? "M_ScoreReport_ScoredCourse" : "M_ScoreReport_UnscoredCourse" ) + "</h" + level + ">";
    }

    /** A score (percent) rounded in the rounding mode given (java.math: 3 floor, 5 half down) with its sign; a negative score is EMPTY_CELL. */
    public String scoreValueHtml( double score, int roundingMode )
    {
        return score < 0 ? EMPTY_CELL : com.zenvinor.shared.io.coursestats.ScoreRoundingMgr.roundAndFormatScore( score, roundingMode ) + "%";
    }

    /** What completes the course (the COMPLETION_CRITERIA setting: PAGES, AND or NO). */
    public String getCompletionCriteria()
    {
        String criteria = com.zenvinor.shared.util.AppSettings.getInstance().getCompletionCriteria();
        if( criteria.equals( "NO" ) )
        {
            return PlayerContext.getString( "M_ComplCriteriaAdmin" );
        }
        return PlayerContext.getString( criteria.equals( "AND" ) ? "M_ComplCriteriaPagesAndTest" : "M_ComplCriteriaPages" );
    }

    /** The footer: what completes the course, whether the test may be reviewed, and the end of the page. */
    public String buildPageFooter()
    {
        StringBuffer buf = new StringBuffer( "<div class=\"footer\"><p class=\"criteria\">" ).append( getCompletionCriteria() ).append( "</p>" );
        if( isReviewAllowed() )
        {
            buf.append( "<p class=\"review\">" ).append( PlayerContext.getString( "M_ScoreReport_Review" ) ).append( "</p>" );
        }
        return buf.append( "</div></body></html>" ).toString();
    }
}
