/*
 * Reads a course XML document and fills a Course with its sections, learning points and page
 * stubs. The constructor opens the stream, and load parses it and closes it at the end;
 * closeStream covers the paths where load is never reached. For each Objective, load works out the
 * pre, post and topic test question counts by a fallback chain: the global show-all setting, then
 * the objective's attributes, then the CourseInterface values, then AppSettings keys. These are
 * combined in computeQuestionCount. When transcripts are enabled, addTranscriptPage opens the
 * course's pages through the stored PlayerContext to find a software simulation page and may
 * reduce the course to one transcript learning point.
 */
package com.zenvinor.cca.io.xml;

import com.zenvinor.cca.io.course.CourseItemImpl;
import com.zenvinor.cca.io.course.CourseSectionImpl;
import com.zenvinor.cca.io.course.LearningPointImpl;
import com.zenvinor.cca.io.courseinterface.Course;
import com.zenvinor.cca.io.courseinterface.CourseInterface;
import com.zenvinor.cca.io.courseinterface.CourseItem;
import com.zenvinor.cca.io.courseinterface.CourseSection;
import com.zenvinor.cca.io.courseinterface.LearningPoint;
import com.zenvinor.shared.io.coursestats.Rounding;
import com.zenvinor.shared.io.xml.XmlElement;
import com.zenvinor.shared.io.xml.XmlParser;
import com.zenvinor.shared.player.PlayerContext;
import com.zenvinor.shared.util.AppSettings;
import com.zenvinor.shared.util.ColorUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Retrieves and parses a Course.
 */
public class CourseXmlLoader extends CourseXmlBase{

	/**
	 * Only isSoftwareSimPage reads this, to build the base URL of the course's page files.
	 */
	private PlayerContext playerContext = null;
	/**
	 * Opened by the constructor and read once by load, which closes it after parsing.
	 */
	private InputStream inputStream = null;

	/**
	 * Calculate the number of questions to show in a topic test
	 */
	protected int topicTestQuestionCount(CourseInterface courseInterface, Hashtable attrs, int numPages)
	{
		// -1 means "not set" for both values; a maxQuestions of -1 means no cap in
		// computeQuestionCount.
		int maxQuestions = -1;
		int percentage = -1;
		
		// The global setting overrides everything; maxQuestions stays -1 here, so the count is
		// simply all pages.
		if (AppSettings.getInstance().showAllQuestionsGlobally())
		{
			// Return all questions if showing all questions is set globally
			percentage = 100;
		}
		else
		{
			// Unlike the pre and post tests, no per-objective percentage attribute is read, so the
			// course interface value comes first.
			percentage = courseInterface.getTopicTestPercentage();
			
			// Order of precedence: course interface, then the objective's show_all_questions flag
			// as 100%, then the app setting (default -1).
			if (percentage != -1)
				;  // Use the value from the course interface
			else if( isTrue( (String)attrs.get( "show_all_questions" ) ) )
				percentage = 100;
			else
				percentage =
					AppSettings.getInstance().getInt( "CCA_DISPLAY_PERCENTAGE_QUESTIONS_TOPIC_TEST", -1 );
			
			// Don't grab max questions if I'm going to show them all anyway
			if (!isTrue((String)attrs.get("show_all_questions")))
			{
				// Grab the value from the course interface
				maxQuestions = courseInterface.getTopicTestMaxQuestions();
				
				// An interface value of -1 falls back to the setting, whose default -1 leaves the
				// count uncapped.
				if (maxQuestions != -1)
					;
				else
					maxQuestions = AppSettings.getInstance().getInt("CCA_MAXIMUM_QUESTIONS_TOPIC_TEST", -1);
			}
		}
		
		return computeQuestionCount(percentage, numPages, maxQuestions);
	}
	
	/**
	 * Calculate the number of questions to show in a post test
	 */
	protected int postTestQuestionCount(CourseInterface courseInterface, Hashtable attrs, int numPages)
	{
		// Reused for each optional attribute read from the objective.
		String attr = null;
		int maxQuestions = -1;
		int percentage = -1;

		if (AppSettings.getInstance().showAllQuestionsGlobally())
		{
			percentage = 100;
		}
		else
		{
			// A non-empty objective attribute wins over every other source; a non-numeric value
			// makes Integer.parseInt throw, which propagates out of load.
			attr = (String)attrs.get("showPercentageQuestionsPostTest");
			
			// An empty attribute string is treated the same as a missing one.
			if( attr != null && !attr.equals("") )		
				percentage = Integer.parseInt( attr );
			else
			{
				// Same fallback chain as the topic test once no objective attribute is present.
				percentage = courseInterface.getPostTestPercentage();
				
				if (percentage != -1)
					;
				else if( isTrue( (String)attrs.get( "show_all_questions" ) ) )
					percentage = 100;
				else
					percentage = AppSettings.getInstance().getInt( "CCA_DISPLAY_PERCENTAGE_QUESTIONS_POST_TEST", -1 );
			}
			
			// Don't grab max questions if I'm going to show them all anyway
			if (!isTrue((String)attrs.get("show_all_questions")))
			{				
				// Only reached when show_all_questions is not true, so with that flag set the
				// count stays uncapped even if the percentage came from the course interface.
				attr = (String)attrs.get("maxQuestionsPostTest");
			
				if( attr != null && !attr.equals("") )
					maxQuestions = Integer.parseInt( attr );
				else
				{
					// Grab the value from the course interface
					maxQuestions = courseInterface.getPostTestMaxQuestions();
					// -1 from the interface means "not configured", so the app setting decides.
					if (maxQuestions != -1)
						;
					else
						maxQuestions = AppSettings.getInstance().getInt("CCA_MAXIMUM_QUESTIONS_POST_TEST", -1);
				}
			}
		}

		
		return computeQuestionCount(percentage, numPages, maxQuestions);
	}

	/**
	 * Calculate the number of questions to show in a pre test
	 */
	protected int preTestQuestionCount(CourseInterface courseInterface, Hashtable attrs, int numPages)
	{
		String attr = null;
		int maxQuestions = -1;
		int percentage = -1;

		if (AppSettings.getInstance().showAllQuestionsGlobally())
		{
			// Return all questions if showing all questions is set globally
			percentage = 100;
		}
		else
		{
			// Mirrors postTestQuestionCount, with the pre-test attribute and setting names.
			attr = (String)attrs.get("showPercentageQuestionsPreTest");
			if( attr != null && !attr.equals("") )
				percentage = Integer.parseInt( attr );
			else
			{
				percentage  = courseInterface.getPreTestPercentage();
				
				if (percentage != -1)
					;
				else if( isTrue( (String)attrs.get( "show_all_questions" ) ) )
					percentage = 100;
				else
					percentage = AppSettings.getInstance().getInt( "CCA_DISPLAY_PERCENTAGE_QUESTIONS_PRE_TEST", -1 );
			}
			
			// Don't grab max questions if I'm going to show them all anyway
			if (!isTrue((String)attrs.get("show_all_questions")))
			{
				// Per-objective cap; parsed the same way as the percentage, so bad numbers throw
				// from load.
				attr = (String)attrs.get("maxQuestionsPreTest");
				if( attr != null && !attr.equals("") )
					maxQuestions = Integer.parseInt( attr );
				else
				{
					// Grab the value from the course interface
					maxQuestions = courseInterface.getPreTestMaxQuestions();
					// Falls back to the pre-test setting only when the interface gives -1.
					if (maxQuestions != -1)
						;
					else
						maxQuestions = AppSettings.getInstance().getInt("CCA_MAXIMUM_QUESTIONS_PRE_TEST", -1);
				}
			}
		}
		
		return computeQuestionCount(percentage, numPages, maxQuestions);
	}
	
	/**
	 * Calculate the actual number of questions to be shown based on percentage and number of pages
	 */
	protected int computeQuestionCount(int percentage, int numPages, int maxQuestions) 
	{
		// With percentage -1 (no source configured) the result is 1, whatever the page count.
		int count = 1;
		
		if( percentage != -1 )
		{
			// The percentage of pages is passed as a double to Rounding.round, e.g. 50% of 7 pages
			// gives 3.5 before rounding.
			count = (int)Rounding.round((percentage * numPages)/100.0);
			//make sure count is <= the maximum number of questions
			if (maxQuestions != -1 && maxQuestions > 0 && count > maxQuestions)
				count = maxQuestions;
			
			// A cap of 0 or -1 is ignored by the check above, and the floor of 1 applies even with
			// 0 pages, e.g. 10% of 2 pages gives 0.2, which cannot round above 1.
			if( count < 1 )
				count = 1;
		}

		return count;		
	}
	
	protected boolean isSoftwareSimPage( Course course, CourseItem page )
	{
		// Held outside the try so the finally block can close it on every return path.
		InputStream stream = null;
		try
		{
			String base = playerContext.getBaseUrl().toString();
			if( !base.endsWith("/") )
				base += "/";
			base +=  "output/"+course.getFolderName()+"/";

			stream = open( playerContext, base+page.getFile() ); 
			XmlParser parser = new XmlParser();
			XmlElement root = parser.parse( stream );
          
			Hashtable pageAttrs = root.getAttributes();
			// A missing attribute gives false; a present but non-true value falls through to the
			// false at the end.
			if( pageAttrs.get( "isSoftwareSim" ) == null )
				return false;

			else if( isTrue( (String)pageAttrs.get( "isSoftwareSim" ) ) )
			{
				// Marks the stub itself, so callers see the flag on the same CourseItem object.
				page.setSoftwareSim( true );
				return true;
			}
		}
		catch( Exception e )
		{
			// Any failure to open or parse the page is logged and treated as "not a simulation"
			// rather than aborting the load.
			System.out.println("Exception parsing page: "+e.toString()+"\n    Unable to parse page: "+page.getId());
			e.printStackTrace();
		}
		finally
		{
			// Close errors are ignored so they cannot replace the method's result.
			if( stream != null )
			{
				try { stream.close(); }
				catch( IOException e ) { }
			}
		}

		return false;
	}

	protected void addTranscriptPage(Course course, LearningPoint[] learningPoints)
	{
		// Set when a simulation page is found; it stops both loops and skips the fallback at the
		// end.
		boolean transcriptAdded = false;
		
		for (int i=0; i< learningPoints.length; i++) {
			LearningPoint learningPoint = learningPoints[i];
			
			// Each page is opened and parsed in turn, so the cost is one fetch per page until the
			// first simulation page.
			CourseItem[] pages = learningPoint.getPageStubs();
			for (int j=0; j<pages.length; j++)
				if (isSoftwareSimPage( course, pages[j]))
				{
					// now we add the transcript as the one and only page in the learning point
					pages[j].setAttribute("transcript_loc", "misc/"+course.getTranscriptName());
					// The found page keeps its file and id but is given transcript attributes
					// pointing into "misc/".
					pages[j].setAttribute("templateHtml", "html.xml");
					// we update the page to be the transcript page
					CourseItem[] transcriptPages = new CourseItem[1];
					transcriptPages[0] = pages[j];
					// This replaces the page stubs of the learning point object in the caller's
					// array.
					learningPoint.setPageStubs(transcriptPages);		
					// now we update the course to have only this one learning point
					LearningPoint[] transcriptLearningPoints = new LearningPoint[1];
					transcriptLearningPoints[0] = learningPoint;
					transcriptLearningPoints[0].setTitle("Transcript");
					// All other learning points are dropped from the course.
					course.setLearningPoints(transcriptLearningPoints);
					transcriptAdded = true;
					break;
				}
			
			// Ends the outer loop after the inner break, so only the first simulation page in
			// document order is used.
			if (transcriptAdded) break;
		}

		// Without a simulation page the course gets the parsed learning points unchanged.
		if (!transcriptAdded)
			course.setLearningPoints( learningPoints );
	}
	
	/**
	 * Retrieves the xml Course and parses it into structures for reference
	 * during presentation and testing.
	 */
	public void load(Course course, CourseInterface courseInterface) throws Exception
	{

		XmlParser parser = new XmlParser();
		// The whole document is parsed into memory before any course fields are set.
		XmlElement root = parser.parse( inputStream );

		// Each array is sized from the root's child count for its tag and filled in document order
		// by its own counter below.
		CourseSection[] objectives = new CourseSection[root.countChildren("Objective")];
		LearningPoint[] learningPoints = new LearningPoint[root.countChildren("LearningPoint")];
		CourseItem[] pageStubs = new CourseItem[root.countChildren("PageStub")];

		// Index into pageStubs for root-level PageStub elements only; nested stubs use their own
		// counters.
		int counter = 0;
		int obj_counter = 0;
		int lp_counter = 0;

		Hashtable attrs = root.getAttributes();
		String course_id = (String)attrs.get("id");
		course.setId(course_id);
		course.setLanguage( (String)attrs.get("language") );
		course.setDtdVersion( parseDtdVersion( (String)attrs.get( "dtdVersion" ), 0 ) );
		course.setSkillBriefs( (String)attrs.get( "skillbriefs" ) );
		course.setJobAids( (String)attrs.get( "jobaids" ) );
		course.setTranscripts( (String)attrs.get( "transcripts" ) );
        course.setResources( (String)attrs.get( "resources" ) );
		course.setGlossary( (String)attrs.get( "glossary" ) );
		course.setTopicApproxDuration( (String)attrs.get("topicApproxDuration") );
		// every attribute of the root is also the course's own (CourseInfo reads them by name)
		for ( Enumeration k = attrs.keys(); k.hasMoreElements(); )
		{
			String name = (String)k.nextElement();
			course.setAttribute( name, attrs.get( name ) );
		}


		// Root children are matched case-insensitively; tags not listed here are skipped.
		for ( Enumeration e = root.getChildren(); e.hasMoreElements(); )
		{
			XmlElement elem = (XmlElement)e.nextElement();
			String tag = elem.getName();
			if( tag.equalsIgnoreCase( "topicTitle" ) )
			{
				course.setTopicTitle( elem.getText() );
			}
			else if( tag.equalsIgnoreCase( "topicType" ) )
			{
				course.setTopicType(
				    ColorUtil.parseTopicType( elem.getText() ) );
			}
			else if( tag.equalsIgnoreCase( "PageStub" ) )
			{
				// Root-level stubs belong to neither an objective nor a learning point, so only
				// file, id, course id and source are set.
				CourseItem ci = new CourseItemImpl();
				pageStubs[counter++] = ci;

				Hashtable objs_courseItem_htbl = elem.getAttributes();
				ci.setFile((String)objs_courseItem_htbl.get("file"));
				ci.setId((String)objs_courseItem_htbl.get("id"));

				ci.setCourseId(course_id);
								
				ci.setSource( course.getCourseSource() );
			}

			else if( tag.equalsIgnoreCase( "Objective" ) )
			{
				CourseSection objectiveCCA = new CourseSectionImpl();
				objectives[obj_counter++] = objectiveCCA;

				Hashtable objs_htbl = elem.getAttributes();
				String objectiveId = (String)objs_htbl.get("id");
				objectiveCCA.setId(objectiveId);
				objectiveCCA.setTested( isTrue( (String)objs_htbl.get( "tested" ) ) );
				objectiveCCA.setObjectiveType( (String)objs_htbl.get("objectiveType") );

				// The same count sizes the page array and feeds the three question count
				// calculations.
				int numPages = elem.countChildren( "PageStub" );
				// The counts are worked out from the objective's own attributes, before objs_htbl
				// is reused for its pages.
				objectiveCCA.setPreTestQuestionCount(
						preTestQuestionCount(courseInterface, objs_htbl, numPages) );
				objectiveCCA.setPostTestQuestionCount(
						postTestQuestionCount(courseInterface, objs_htbl, numPages) );
				objectiveCCA.setTopicTestQuestionCount(
						topicTestQuestionCount(courseInterface, objs_htbl, numPages) );

				CourseItem[] pages_cci = new CourseItem[numPages];

				int counter2 = 0;
				for ( Enumeration e2=elem.getChildren(); e2.hasMoreElements(); )
				{
					XmlElement elem2 = (XmlElement)e2.nextElement();
					String tag2 = elem2.getName();
					// Not chained with else, but the two tag tests cannot both match.
					if( tag2.equalsIgnoreCase("text") )
					{
						objectiveCCA.setText( elem2.getText() );
					}
					if ( tag2.equalsIgnoreCase("PageStub"))
					{

						// Overwrites the objective's attribute map variable; safe only because the
						// question counts were already taken.
						objs_htbl = elem2.getAttributes();

						CourseItem ci = new CourseItemImpl();
						pages_cci[counter2++] = ci;

						ci.setFile((String)objs_htbl.get("file"));
						ci.setId((String)objs_htbl.get("id"));

						ci.setCourseId(course_id);
						ci.setSource( course.getCourseSource() );

						// Objective pages link back to their section both by id and by object
						// reference.
						ci.setObjectiveId(objectiveId);
						ci.setSection(objectiveCCA);
					}
				} // for
				objectiveCCA.setPageStubs(pages_cci);

			} // if

			else if ( tag.equalsIgnoreCase("LearningPoint") )
			{
				// Stored before its fields are filled; the array holds the same object that is
				// filled in below.
				LearningPoint learningPointCCA = new LearningPointImpl();
				learningPoints[lp_counter++] = learningPointCCA;

				Hashtable lp_htbl = elem.getAttributes();
				String learningPointId = (String)lp_htbl.get("id");
				learningPointCCA.setId(learningPointId);

				learningPointCCA.setHasVideo( isTrue( (String)lp_htbl.get("hasVideo")) );

				Vector objectiveIds_vct = new Vector();
				CourseItem[] pages_cci =
				    new CourseItem[elem.countChildren( "PageStub" )];

				int counter2 = 0;
				for ( Enumeration e2=elem.getChildren(); e2.hasMoreElements(); ) {
					XmlElement elem2 = (XmlElement)e2.nextElement();
					String tag2 = elem2.getName();

					// A later title element replaces an earlier one.
					if( tag2.equalsIgnoreCase("title") )
					{
						learningPointCCA.setTitle( elem2.getText() );
					}
					else if ( tag2.equalsIgnoreCase("linkToObjective"))
					{
						objectiveIds_vct.addElement(elem2.getText());
					}
					else if ( tag2.equalsIgnoreCase("PageStub"))
					{
						// Overwrites the learning point's attribute map variable; its id was
						// already read.
						lp_htbl = elem2.getAttributes();

						CourseItem ci = new CourseItemImpl();
						pages_cci[counter2++] = ci;

						ci.setFile((String)lp_htbl.get("file"));
						ci.setId((String)lp_htbl.get("id"));

						ci.setCourseId(course_id);
						ci.setSource( course.getCourseSource() );

						// Learning point pages get only the learning point id, with no section
						// reference.
						ci.setLearningPointId(learningPointId);

					} // else if
				} // for

				learningPointCCA.setPageStubs(pages_cci);

			} // else if
			else if( tag.equalsIgnoreCase( "topicIntro" ) )
			{
				course.setTopicIntro( elem.getText() );
			}
		} // for

		// Sections are set first; the transcript step below touches only learning points.
		course.setSections(objectives);
		// With transcripts enabled, the learning points may be cut down to one transcript entry.
		if (AppSettings.getInstance().isTranscriptEnabled())
			addTranscriptPage( course, learningPoints );
		else
			course.setLearningPoints( learningPoints );

		// With no root-level stubs, the course's page stubs are not set here.
		if( pageStubs.length > 0 )
			course.setPageStubs( pageStubs );

		// Close the stream after parsing
		inputStream.close();
	}

	/**
	 * Lets a caller close the stream when load was never called or failed before its final close;
	 * close errors are ignored.
	 */
	public void closeStream()
	{
		if( inputStream != null )
		{
			try { inputStream.close(); }
			catch( IOException e ) { }
		}
	}
	
	public CourseXmlLoader( PlayerContext playerCtx, String courseFilename )
	    throws Exception
	{
		// The stream is opened at construction, so a file that cannot be opened stops the loader
		// from being created.
		inputStream = open( playerCtx, courseFilename );
		playerContext = playerCtx;
	}

}
