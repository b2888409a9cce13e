package com.zenvinor.cca.io.courseinterface;

/**
 * A loaded course (one topic): what the course file's root attributes and top-level elements
 * say, its objectives, learning points and top-level page stubs. The output folder, the
 * transcript name, the source and the test settings come from the player that opens the course;
 * a test setting of -1 means the course does not set it.
 */
public class Course implements CourseInterface
{
    private String id;
    private String language;
    private int dtdVersion;
    private String skillBriefs;
    private String jobAids;
    private String transcripts;
    private String resources;
    private String glossary;
    private String topicApproxDuration;
    private String topicTitle;
    private String topicType;
    private String topicIntro;
    private String courseSource;
    private String folderName;
    private String transcriptName;
    private CourseSection[] sections = new CourseSection[0];
    private LearningPoint[] learningPoints = new LearningPoint[0];
    private CourseItem[] pageStubs = new CourseItem[0];
    private int preTestPercentage = -1;
    private int preTestMaxQuestions = -1;
    private int postTestPercentage = -1;
    private int postTestMaxQuestions = -1;
    private int topicTestPercentage = -1;
    private int topicTestMaxQuestions = -1;

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage( String language )
    {
        this.language = language;
    }

    public int getDtdVersion()
    {
        return dtdVersion;
    }

    public void setDtdVersion( int dtdVersion )
    {
        this.dtdVersion = dtdVersion;
    }

    public String getSkillBriefs()
    {
        return skillBriefs;
    }

    public void setSkillBriefs( String skillBriefs )
    {
        this.skillBriefs = skillBriefs;
    }

    public String getJobAids()
    {
        return jobAids;
    }

    public void setJobAids( String jobAids )
    {
        this.jobAids = jobAids;
    }

    public String getTranscripts()
    {
        return transcripts;
    }

    public void setTranscripts( String transcripts )
    {
        this.transcripts = transcripts;
    }

    public String getResources()
    {
        return resources;
    }

    public void setResources( String resources )
    {
        this.resources = resources;
    }

    public String getGlossary()
    {
        return glossary;
    }

    public void setGlossary( String glossary )
    {
        this.glossary = glossary;
    }

    public String getTopicApproxDuration()
    {
        return topicApproxDuration;
    }

    public void setTopicApproxDuration( String topicApproxDuration )
    {
        this.topicApproxDuration = topicApproxDuration;
    }

    public String getTopicTitle()
    {
        return topicTitle;
    }

    public void setTopicTitle( String topicTitle )
    {
        this.topicTitle = topicTitle;
    }

    public String getTopicType()
    {
        return topicType;
    }

    public void setTopicType( String topicType )
    {
        this.topicType = topicType;
    }

    /** The course's index document in its folder (the INDEX_FILE setting). */
    public String getIndexFileName()
    {
        return com.zenvinor.shared.util.AppSettings.getInstance().get( "INDEX_FILE" );
    }

    /** Whether the topic is a test (its topicType "TEST"). */
    public boolean isTestTopic()
    {
        return "TEST".equalsIgnoreCase( topicType );
    }

    public String getTopicIntro()
    {
        return topicIntro;
    }

    public void setTopicIntro( String topicIntro )
    {
        this.topicIntro = topicIntro;
    }

    public String getCourseSource()
    {
        return courseSource;
    }

    public void setCourseSource( String courseSource )
    {
        this.courseSource = courseSource;
    }

    /** The folder under output/ that holds the course's page files. */
    public String getFolderName()
    {
        return folderName;
    }

    public void setFolderName( String folderName )
    {
        this.folderName = folderName;
    }

    /** The transcript's file name in the output folder's misc/ folder (the TRANSCRIPT_FILE setting when the course names none). */
    public String getTranscriptName()
    {
        return transcriptName != null ? transcriptName : com.zenvinor.shared.util.AppSettings.getInstance().get( "TRANSCRIPT_FILE" );
    }

    public void setTranscriptName( String transcriptName )
    {
        this.transcriptName = transcriptName;
    }

    // The course as the places of its files (002 MediaPaths: the resources list's transcripts).

    /** Same as getFolderName. */
    public String getOutputFolder()
    {
        return getFolderName();
    }

    /** Same as getFolderName. */
    public String getOutputDir()
    {
        return getFolderName();
    }

    /** Same as getTranscriptName. */
    public String getTranscriptFile()
    {
        return getTranscriptName();
    }

    // The course as the tree of its pages' locations (002 MediaPaths: a learning points row frees
    // the media of the page it leaves and of the pages that follow it).

    /** The ids of the course's pages in course order, learning point by learning point. */
    private java.util.Vector pageIds()
    {
        java.util.Vector ids = new java.util.Vector();
        for( int i = 0; i < learningPoints.length; i++ )
        {
            CourseItem[] stubs = learningPoints[i].getPageStubs();
            for( int j = 0; j < stubs.length; j++ )
            {
                ids.addElement( stubs[j].getId() );
            }
        }
        return ids;
    }

    /** The location that follows the page at location in course order, or null after the last page. */
    public com.zenvinor.cca.util.LocationId getChild( com.zenvinor.cca.util.LocationId location )
    {
        java.util.Vector ids = pageIds();
        int i = ids.indexOf( location.getPageId() );
        return i < 0 || i + 1 >= ids.size() ? null : new com.zenvinor.cca.util.LocationId( (String)ids.elementAt( i + 1 ) );
    }

    /** The location that follows the child of location (getChild), or null. */
    public com.zenvinor.cca.util.LocationId getGrandchild( com.zenvinor.cca.util.LocationId location )
    {
        com.zenvinor.cca.util.LocationId child = getChild( location );
        return child == null ? null : getChild( child );
    }

    /** The id of the course's first page, where the course starts; null for a course without pages. */
    public String getRootLocation()
    {
        java.util.Vector ids = pageIds();
        return ids.isEmpty() ? null : (String)ids.elementAt( 0 );
    }

    public CourseSection[] getSections()
    {
        return sections;
    }

    public void setSections( CourseSection[] sections )
    {
        this.sections = sections;
    }

    public LearningPoint[] getLearningPoints()
    {
        return learningPoints;
    }

    public void setLearningPoints( LearningPoint[] learningPoints )
    {
        this.learningPoints = learningPoints;
    }

    public CourseItem[] getPageStubs()
    {
        return pageStubs;
    }

    public void setPageStubs( CourseItem[] pageStubs )
    {
        this.pageStubs = pageStubs;
    }

    public int getPreTestPercentage()
    {
        return preTestPercentage;
    }

    public void setPreTestPercentage( int percentage )
    {
        preTestPercentage = percentage;
    }

    public int getPreTestMaxQuestions()
    {
        return preTestMaxQuestions;
    }

    public void setPreTestMaxQuestions( int maxQuestions )
    {
        preTestMaxQuestions = maxQuestions;
    }

    public int getPostTestPercentage()
    {
        return postTestPercentage;
    }

    public void setPostTestPercentage( int percentage )
    {
        postTestPercentage = percentage;
    }

    public int getPostTestMaxQuestions()
    {
        return postTestMaxQuestions;
    }

    public void setPostTestMaxQuestions( int maxQuestions )
    {
        postTestMaxQuestions = maxQuestions;
    }

    public int getTopicTestPercentage()
    {
        return topicTestPercentage;
    }

    public void setTopicTestPercentage( int percentage )
    {
        topicTestPercentage = percentage;
    }

    public int getTopicTestMaxQuestions()
    {
        return topicTestMaxQuestions;
    }

    private final java.util.Hashtable attributes = new java.util.Hashtable();

    /** The attributes that the player sets on the course (as on any node of the course file). */
    public ItemAttributes getAttributes()
    {
        return new ItemAttributes( attributes );
    }

    public void setAttribute( String name, Object value )
    {
        attributes.put( name, value );
    }

    /** The course's attribute of that name, or null when it is not set. */
    public String getAttribute( String name )
    {
        return getAttributes().getOptionalString( name );
    }

    /** The title and duration of the course, as the pages show them. */
    public CourseInfo getCourseInfo()
    {
        return new CourseInfo( this );
    }

    /** The course node itself has no behaviors, category or groups: those belong to items. */
    public ItemBehavior[] getBehaviors()
    {
        return new ItemBehavior[0];
    }

    public String getCategory()
    {
        return null;
    }

    public String getGroupId()
    {
        return null;
    }

    public String getExclusivityId()
    {
        return null;
    }

    public String getVideoGroupId()
    {
        return null;
    }

    public void setTopicTestMaxQuestions( int maxQuestions )
    {
        topicTestMaxQuestions = maxQuestions;
    }
}
