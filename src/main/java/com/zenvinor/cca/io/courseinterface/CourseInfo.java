package com.zenvinor.cca.io.courseinterface;

/**
 * What the pages show about the loaded course: its title and its approximate duration (in
 * hours, as the course file gives it, e.g. "0.5").
 */
public class CourseInfo
{
    private final Course course;

    public CourseInfo( Course course )
    {
        this.course = course;
    }

    public String getTitle()
    {
        return course.getTopicTitle();
    }

    /** The course's place: its start (007 assess/TestSummaryMap's course row). */
    public com.zenvinor.cca.util.NavigationTarget getTarget()
    {
        return new com.zenvinor.cca.util.NavigationTarget( null );
    }

    /**
     * The lessons of the score report (007 TestSummaryReport): the course file's one lesson, titled
     * with the course, whose topics are the course's objectives with their test scores.
     */
    /** The lessons' scores (the status container's lesson scores). */
    public LessonScore[] getLessonScores()
    {
        return getLessons();
    }

    public CourseLesson[] getLessons()
    {
        CourseSection[] objectives = course.getSections() == null ? new CourseSection[0] : course.getSections();
        com.zenvinor.cca.io.coursestats.CourseStatsRecorder stats = (com.zenvinor.cca.io.coursestats.CourseStatsRecorder)com.zenvinor.shared.player.PlayerContext.getPlayer().getCourseStats();
        CourseActivity[] topics = new CourseActivity[objectives.length];
        for( int i = 0; i < objectives.length; i++ )
        {
            topics[i] = new CourseActivity( objectives[i], stats );
        }
        return new CourseLesson[] { new CourseLesson( getTitle(), topics ) };
    }

    /** Whether the course has a tested objective (the report shows its overall scores). */
    public boolean isScored()
    {
        return getLessons()[0].isScorable();
    }

    /** The course's first, latest and best test score (the mean of its objectives'); -1 before a test. */
    public double getFirstScore()
    {
        return getLessons()[0].getFirstScore();
    }

    public double getSecondScore()
    {
        return getLessons()[0].getSecondScore();
    }

    public double getThirdScore()
    {
        return getLessons()[0].getThirdScore();
    }

    public String getDuration()
    {
        return course.getTopicApproxDuration();
    }

    /** The course's badge text (its badge attribute), which the sim dialog pages hand to their wrapper; null when it has none. */
    public String getBadge()
    {
        return course.getAttribute( "badge" );
    }

    /** Whether the course uses the alternate header layout (the ALT_LAYOUT setting). */
    public boolean isAltLayout()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "ALT_LAYOUT", false );
    }

    /**
     * Whether the header shows the custom text (M_CustomText) on its second row, under the title
     * (the SHOW_CUSTOM_TEXT setting).
     */
    public boolean showsCustomText()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().getBoolean( "SHOW_CUSTOM_TEXT", false );
    }

    /** The course's version: the version of the course file's format (its dtdVersion). */
    public String getVersion()
    {
        return String.valueOf( course.getDtdVersion() );
    }

    /**
     * The course's own folder of highlighter images under assets/img8x6/course/ (the course's
     * "assetFolder" attribute), or null when the course uses the common images.
     */
    public String getAssetFolder()
    {
        return course.getAttributes().getOptionalString( "assetFolder" );
    }

    // The course's resources, as the resources list offers them (002 ResourcesContainer): the
    // course file's switches (root attributes resources, glossary, jobaids, transcripts,
    // skillbriefs: "true" switches one on) and the attributes the player sets on the course.

    private static boolean isOn( String value )
    {
        return value != null && "true".equalsIgnoreCase( value.trim() );
    }

    /** The course has references (resources="true"). */
    public boolean hasResources()
    {
        return isOn( course.getResources() );
    }

    /** The course has an index of its terms (glossary="true"). */
    public boolean hasIndex()
    {
        return isOn( course.getGlossary() );
    }

    /** The course has job aids (jobaids="true"). */
    public boolean hasJobAids()
    {
        return isOn( course.getJobAids() );
    }

    /** The course has skill briefs (skillbriefs="true"); they are offered for a course of type BS. */
    public boolean hasSkillBriefs()
    {
        return isOn( course.getSkillBriefs() );
    }

    /** The course has a transcript of its topic (transcripts="true"). */
    public boolean hasTopicTranscript()
    {
        return isOn( course.getTranscripts() );
    }

    /** The course has transcripts and a transcript of the whole course (getCourseTranscriptPath). */
    public boolean hasCourseTranscript()
    {
        return hasTopicTranscript() && getCourseTranscriptPath() != null;
    }

    /** The course transcript's file under output/html/ (COURSE_TRANSCRIPT_FILE), or null. */
    public String getCourseTranscriptPath()
    {
        String path = com.zenvinor.shared.util.AppSettings.getInstance().get( "COURSE_TRANSCRIPT_FILE" );
        return path == null || path.trim().length() == 0 ? null : path.trim();
    }

    /** Same as getCourseTranscriptPath. */
    public String getTranscriptPath()
    {
        return getCourseTranscriptPath();
    }

    /** The course's type code (its topicType: BS, IT ...). */
    public String getCourseType()
    {
        return course.getTopicType() == null ? "" : course.getTopicType();
    }

    /** The course gives NASBA (continuing education) credit: its "nasba" attribute. */
    public boolean hasNasba()
    {
        return isOn( course.getAttribute( "nasba" ) );
    }

    /** The course opens its index only when the learner's statistics allow it: its "indexGated" attribute. */
    public boolean isIndexGated()
    {
        return isOn( course.getAttribute( "indexGated" ) );
    }

    /** The learner may print the scores: the course's "printAllowed" attribute. */
    public boolean isPrintAllowed()
    {
        return isOn( course.getAttribute( "printAllowed" ) );
    }

    /** How the course frames its hotspots, "plain" or "fadeout" (its "hotspotFrameStyle" attribute); null when it sets none. */
    public String getHotspotFrameStyle()
    {
        return course.getAttribute( "hotspotFrameStyle" );
    }

    /** The fill colour of the course's hotspots (#rrggbb, its "hotspotFillColor" attribute); null when it sets none. */
    public String getHotspotFillColor()
    {
        return course.getAttribute( "hotspotFillColor" );
    }

    /** The border colour of the course's hotspots (its "hotspotBorderColor" attribute); null when it sets none. */
    public String getHotspotBorderColor()
    {
        return course.getAttribute( "hotspotBorderColor" );
    }

    /** The alpha (0-255) of the hotspots' fill (its "hotspotFillAlpha" attribute); null when it sets none. */
    public Integer getHotspotFillAlpha()
    {
        String alpha = course.getAttribute( "hotspotFillAlpha" );
        return alpha == null || alpha.trim().length() == 0 ? null : Integer.valueOf( alpha.trim() );
    }
}
