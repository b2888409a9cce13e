package com.zenvinor.cca.player;

import com.zenvinor.cca.awt.PageAwt;
import com.zenvinor.cca.awt.PageLoader;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseInitParams;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.xml.PageXmlLoader;
import com.zenvinor.cca.util.NavigationTarget;
import com.zenvinor.shared.player.PlayerContext;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The page loader of a course: reads the page file of a page stub (output/&lt;folder&gt;/&lt;file&gt;)
 * and builds the page class that the file's page type names. A page once built is kept and
 * shown again on the next visit.
 */
public class PageFactory implements PageLoader
{
    /** Page type names of the page files, to the page classes. */
    private static final Hashtable PAGE_CLASSES = new Hashtable();

    static
    {
        PAGE_CLASSES.put( "CourseStartPage", "com.zenvinor.cca.awt.CourseStartPage" );
        PAGE_CLASSES.put( "PageHtml", "com.zenvinor.cca.awt.PageHtml" );
        PAGE_CLASSES.put( "HtmlPage", "com.zenvinor.cca.awt.HtmlPage" );
        PAGE_CLASSES.put( "MediaCaptionPage", "com.zenvinor.cca.awt.MediaCaptionPage" );
        PAGE_CLASSES.put( "DrillDownPage", "com.zenvinor.cca.awt.container.templatePage.DrillDownPage" );
        PAGE_CLASSES.put( "CorePage", "com.zenvinor.cca.awt.CorePage" );
        // Reflective pages: the learner types a reflection (and compares it with an earlier one); the report shows them all.
        PAGE_CLASSES.put( "ReflectiveReportPage", "com.zenvinor.cca.awt.container.templatePage.ReflectiveReportPage" );
        PAGE_CLASSES.put( "ReflectComparePage", "com.zenvinor.cca.awt.container.templatePage.ReflectComparePage" );
        // A sim dialog: the lines of its dialog show one at a time with Next, Skip ends it, Play plays it through.
        PAGE_CLASSES.put( "SimDiaPage", "com.zenvinor.cca.awt.container.templatePage.SimDiaPage" );
        PAGE_CLASSES.put( "VideoSimDialogPage", "com.zenvinor.cca.awt.container.templatePage.VideoSimDialogPage" );
        // A sim dialog whose end brings its questions (a question set): Next shows the lines, then the question buttons.
        PAGE_CLASSES.put( "SimDialogPage", "com.zenvinor.cca.awt.container.templatePage.SimDialogPage" );
        // Matching and ranking: options dragged onto zones (or numbered zones put in order).
        PAGE_CLASSES.put( "MatchingPage", "com.zenvinor.cca.awt.container.templatePage.MatchingPage" );
        // Click-in: hotspots on a picture, found within a number of attempts.
        PAGE_CLASSES.put( "ClickinPage", "com.zenvinor.cca.awt.container.templatePage.ClickinPage" );
        // Skill try pages: a try-it and a skill check (steps of hotspot clicks or typed answers).
        PAGE_CLASSES.put( "TryItContainer", "com.zenvinor.cca.awt.container.templatePage.TryItContainer" );
        PAGE_CLASSES.put( "SkillCheckContainer", "com.zenvinor.cca.awt.container.templatePage.SkillCheckContainer" );
        // A question page: its answer items, feedback, Done and Try Again buttons (the base of the question templates).
        PAGE_CLASSES.put( "AssessmentPage", "com.zenvinor.cca.awt.container.templatePage.AssessmentPage" );
        // Multiple choice (one answer or several), and the fill-in whose answers fill the blank of its stem.
        PAGE_CLASSES.put( "MultiChoiceContainer", "com.zenvinor.cca.awt.container.templatePage.MultiChoiceContainer" );
        PAGE_CLASSES.put( "FillInPage", "com.zenvinor.cca.awt.container.templatePage.FillInPage" );
        PAGE_CLASSES.put( "EmbeddedTextPage", "com.zenvinor.cca.awt.container.templatePage.EmbeddedTextPage" );
        // Short answer questions: the typed answer; with canned images; with the show-me button.
        PAGE_CLASSES.put( "ShortAnswerPage", "com.zenvinor.cca.awt.container.templatePage.ShortAnswerPage" );
        PAGE_CLASSES.put( "CannedImagePage", "com.zenvinor.cca.awt.container.templatePage.CannedImagePage" );
        PAGE_CLASSES.put( "ShowMePage", "com.zenvinor.cca.awt.container.templatePage.ShowMePage" );
        // Rating pages: a Likert scale per statement (all rated before Submit), and one rating chosen for its feedback.
        PAGE_CLASSES.put( "RatingPage", "com.zenvinor.cca.awt.container.templatePage.RatingPage" );
        PAGE_CLASSES.put( "AudioFeedbackPage", "com.zenvinor.cca.awt.container.templatePage.AudioFeedbackPage" );
        // A summary page: its summary graphics, take-away button and completion text (013).
        PAGE_CLASSES.put( "SummaryTemplatePage", "com.zenvinor.cca.awt.container.templatePage.SummaryTemplatePage" );
        // A take-away page: a scrolling summary (its height follows its text) over a center container (002).
        PAGE_CLASSES.put( "CenterScrollPage", "com.zenvinor.cca.awt.container.templatePage.CenterScrollPage" );
        PAGE_CLASSES.put( "QuestionContainerPage", "com.zenvinor.cca.awt.container.templatePage.QuestionContainerPage" );
        PAGE_CLASSES.put( "ChallengePage", "com.zenvinor.cca.awt.container.templatePage.ChallengePage" );
        PAGE_CLASSES.put( "AudioHotspotPage", "com.zenvinor.cca.awt.container.templatePage.AudioHotspotPage" );
        PAGE_CLASSES.put( "ChallengeHtmlPage", "com.zenvinor.cca.awt.container.templatePage.ChallengeHtmlPage" );
        PAGE_CLASSES.put( "ChallengeVideoPage", "com.zenvinor.cca.awt.container.templatePage.ChallengeVideoPage" );
        PAGE_CLASSES.put( "RolePlayPage", "com.zenvinor.cca.awt.container.templatePage.RolePlayPage" );
        PAGE_CLASSES.put( "BranchPage", "com.zenvinor.cca.awt.container.templatePage.BranchPage" );
        PAGE_CLASSES.put( "RolePlayPage2", "com.zenvinor.cca.awt.container.templatePage.RolePlayPage2" );
    }

    private final Course course;
    private final Hashtable pages = new Hashtable();

    PageFactory( Course course )
    {
        this.course = course;
    }

    static PageLoader create( Course course )
    {
        return new PageFactory( course );
    }

    public PageAwt createPage( PlayerState state, NavigationTarget target )
    {
        PageAwt page = (PageAwt)pages.get( target.getPageId() );
        if( page != null )
        {
            return page;
        }
        String file = null;
        CourseItem stub = null;
        for( int i = 0; i < state.getPageCount(); i++ )
        {
            if( state.getPageStub( i ).getId().equals( target.getPageId() ) )
            {
                stub = state.getPageStub( i );
                file = stub.getFile();
            }
        }
        if( file == null )
        {
            throw new IllegalArgumentException( "the course has no page " + target.getPageId() );
        }
        // The topic path is a full URL: the html pages open their files from it as they stand.
        String base = PlayerContext.getPlayer().getBaseUrl().toString();
        if( !base.endsWith( "/" ) )
        {
            base += "/";
        }
        String topicPath = base + "output/" + course.getFolderName() + "/";
        CourseInitParams params;
        try
        {
            params = new PageXmlLoader().load( PlayerContext.getPlayer(), topicPath + file );
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot read the page file " + topicPath + file + ": " + e );
        }
        // The items read their files from the topic path; each knows the page it stands on.
        params.setAttribute( "topicPath", topicPath );
        params.setAttribute( "parentPageId", target.getPageId() );
        // The pages built from their stub (CorePage) read its file and learning point from the params.
        params.setFile( file );
        params.setLearningPointId( stub.getLearningPointId() );
        page = newPage( params.getType() );
        page.init( (CourseItem)params );
        pages.put( target.getPageId(), page );
        return page;
    }

    private static PageAwt newPage( String type )
    {
        String className = (String)PAGE_CLASSES.get( type );
        if( className == null )
        {
            throw new IllegalArgumentException( "no page class for the page type " + type );
        }
        try
        {
            return (PageAwt)Class.forName( className ).newInstance();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot make the page " + className + ": " + e );
        }
    }

    /** The player's special pages (cca.awt.PageManager), by their page id, to their classes. */
    private static final Hashtable SPECIAL_PAGES = new Hashtable();

    static
    {
        SPECIAL_PAGES.put( "transitionPage", "com.zenvinor.cca.awt.TopicTransitionPage" );
        SPECIAL_PAGES.put( "endPage", "com.zenvinor.cca.awt.CourseEndPageAwt" );
        SPECIAL_PAGES.put( "testStatusPage", "com.zenvinor.cca.awt.assess.TestStatusPage" );
        SPECIAL_PAGES.put( "testSummaryPage", "com.zenvinor.cca.awt.assess.TestSummaryPage" );
        SPECIAL_PAGES.put( "transcriptPage", "com.zenvinor.cca.awt.CourseTranscriptPage" );
        SPECIAL_PAGES.put( "indexPage", "com.zenvinor.cca.awt.CourseIndexPage" );
        SPECIAL_PAGES.put( "courseMapPage", "com.zenvinor.cca.awt.cmap.CourseMap" );
        SPECIAL_PAGES.put( "startupPage", "com.zenvinor.cca.awt.CourseStartPage" );
    }

    /** Builds a special page from the data the player made for it in code: its class by its page id. */
    public static PageAwt createPage( com.zenvinor.cca.io.courseinterface.PageData data )
    {
        String className = (String)SPECIAL_PAGES.get( data.getId() );
        if( className == null )
        {
            throw new IllegalArgumentException( "no special page " + data.getId() );
        }
        PageAwt page;
        try
        {
            page = (PageAwt)Class.forName( className ).newInstance();
        }
        catch( Exception e )
        {
            throw new IllegalStateException( "cannot make the page " + className + ": " + e );
        }
        // its items know the page they stand on, as those of a course page do
        data.setAttribute( "parentPageId", data.getId() );
        page.init( (CourseInitParams)data );
        return page;
    }

    /** The style a special page names: its key in the styles table (XmlStyles reads its attributes). */
    public static String getStyle( String name )
    {
        return name;
    }

    /** Frees the pages built so far. */
    /**
     * Builds a child page of a page (a drill-down page's group) from its data, read with the
     * parent's page file: the same page classes by type.
     */
    public static PageAwt buildPage( com.zenvinor.cca.io.courseinterface.CourseInterface data )
    {
        PageAwt page = newPage( ( (CourseInitParams)data ).getType() );
        page.init( (CourseItem)data );
        return page;
    }

    /** A built page about to show (a child page): its images load first (its parent lets them go as it ends). */
    public void preparePage( boolean unFold, PageAwt page )
    {
        page.loadImages();
    }

    public void releaseResources()
    {
        for( Enumeration e = pages.elements(); e.hasMoreElements(); )
        {
            ( (PageAwt)e.nextElement() ).freeAllResources();
        }
        pages.clear();
    }
}
