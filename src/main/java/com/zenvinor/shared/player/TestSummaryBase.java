package com.zenvinor.shared.player;

/**
 * The frame of a player's score report (Print Scores): an HTML page with the course's title and
 * summary score, the learner's name, dates and time spent, the score table's header (first, latest
 * and best score columns), and the footer. The player's report (007 TestSummaryReport) fills in
 * the rows and says where the dates and scores come from.
 */
public abstract class TestSummaryBase
{
    /** What a cell shows for a score that is not there yet. */
    protected String notAvailable = PlayerContext.getString( "M_ScoreReport_NotAvailable" );
    /** The learner's name and the minutes spent in the course, set before buildHeader. */
    protected String displayName = "";
    protected long totalMinutes;

    protected abstract String getStartDate();

    protected abstract String getEndDate();

    protected abstract boolean isCourseScored();

    protected abstract boolean isResultSent();

    /** The page's head and the opening of its body. */
    public String buildPageHeader()
    {
        return "<html><head><title>" + PlayerContext.getString( "M_PrintPageScores" ) + "</title></head><body>";
    }

    /** The course's title (resultText) and its score (summaryText, only for a scored course), the learner, dates and time. */
    public StringBuffer buildHeader( String resultText, String summaryText )
    {
        StringBuffer buf = new StringBuffer( "<div class=\"header\"><h1>" ).append( resultText ).append( "</h1>" );
        if( displayName != null && displayName.length() > 0 )
        {
            buf.append( "<p class=\"learner\">" ).append( PlayerContext.getString( "M_ScoreReport_Learner" ) ).append( " " ).append( displayName ).append( "</p>" );
        }
        if( isCourseScored() )
        {
            buf.append( "<p class=\"score\">" ).append( PlayerContext.getString( "M_ScoreReport_CourseScore" ) ).append( " " ).append( summaryText ).append( "</p>" );
        }
        buf.append( "<p class=\"dates\">" ).append( PlayerContext.getString( "M_ScoreReport_Started" ) ).append( " " ).append( getStartDate() )
            .append( "<br>" ).append( PlayerContext.getString( "M_ScoreReport_Ended" ) ).append( " " ).append( getEndDate() )
            .append( "<br>" ).append( PlayerContext.getString( "M_ScoreReport_Time" ) ).append( " " ).append( totalMinutes )
            .append( " " ).append( PlayerContext.getString( "M_ScoreReport_Minutes" ) ).append( "</p>" );
        buf.append( "<p class=\"status\">" ).append( PlayerContext.getString( isResultSent() ? "M_ScoreReport_Sent" : "M_ScoreReport_NotSent" ) ).append( "</p></div>" );
        return buf;
    }

    /** Opens the score table (closed by the report) with its column headers. */
    public StringBuffer buildTableHeader()
    {
        StringBuffer buf = new StringBuffer( "<div class=\"scoretable\"><table width=\"650\"><thead><tr>" );
        buf.append( "<td class=\"titlecolumn radiusleft\">" ).append( PlayerContext.getString( "M_PrintPageScores" ) ).append( "</td>" );
        buf.append( "<th class=\"scoreheader\" scope=\"col\">" ).append( PlayerContext.getString( "M_ScoreReport_First" ) ).append( "</th>" );
        buf.append( "<th class=\"scoreheader\" scope=\"col\">" ).append( PlayerContext.getString( "M_ScoreReport_Latest" ) ).append( "</th>" );
        buf.append( "<th class=\"scoreheader radiusright\" scope=\"col\">" ).append( PlayerContext.getString( "M_ScoreReport_Best" ) ).append( "</th>" );
        return buf.append( "</tr></thead>" );
    }

    public String buildFooter()
    {
        return "</body></html>";
    }

    /** A score (percent) rounded to a whole number with its sign, e.g. "80%"; a negative score (none) is notAvailable. */
    protected String formatScore( double score, int level )
    {
        return score < 0 ? notAvailable : Math.round( score ) + "%";
    }
}
