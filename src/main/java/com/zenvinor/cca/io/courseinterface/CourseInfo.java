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
}
