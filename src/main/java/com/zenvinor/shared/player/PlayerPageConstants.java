/*
 * Holds relative paths to player pages, wrappers and help files, the names of hidden frames, and a
 * set of version strings and small numbers, all as constants on one interface. Interface fields
 * are implicitly public, static and final, so a class that implements this interface can use the
 * names unqualified. Each is a compile-time constant that Java copies into the code reading it, so
 * a changed value reaches callers only once they are recompiled.
 */
package com.zenvinor.shared.player;

public interface PlayerPageConstants {
	// Player pages
	public static final String REFLECT_RESULTS_PAGE = "assets/reflectresults.htm";
	/**
	 * Paths are relative, with no leading slash, and resolve against whatever base the caller
	 * joins them to; the skill briefs name one file under assets and a same-named file under
	 * output/html.
	 */
	public static final String SKILL_BRIEFS_PAGE = "assets/skillbriefs.htm";
	public static final String SKILL_BRIEFS_OUTPUT_PAGE = "output/html/skillbriefs.htm";
	public static final String JOB_AIDS_OUTPUT_PAGE = "output/html/jobaids.htm";
	public static final String REF_OUTPUT_PAGE = "output/html/ref.htm";
	public static final String SCORES_PAGE = "assets/scores.htm";

	// Page Frame Names
	public static final String PAGE_HTML_HIDDEN_FRAME	= "PageHTMLHiddenFrame";
	/**
	 * These are frame names, not file paths, so they carry no folder or extension.
	 */
	public static final String UTIL_HIDDEN_FRAME		= "UtilHiddenFrame";
	public static final String SCORM_HIDDEN_FRAME		= "SCORMHiddenFrame";
	public static final String HIDDEN_FRAME				= "HiddenFrame";
	
	// Player page file names	
	public static final String EXIT_SUMMARY_PAGE 		= "assets/exitsum.htm";
	public static final String EXIT_NO_PROGRESS_PAGE 	= "assets/exitnp.htm";
	public static final String NOOP_PAGE				= "assets/noop.htm";
	public static final String FSF_PLAYER_WRAPPER_PAGE 	= "assets/html/fsfpwrapper.htm";
	/**
	 * This path and the next sit under an en folder ahead of assets, unlike the other help pages.
	 */
	public static final String HELP_39375_PAGE 			= "en/assets/help/39375.htm";
	/**
	 * The only entry here that names a .swf file rather than a page.
	 */
	public static final String NAVTOUR_SWF =  			"en/assets/help/navtour.swf";	
	public static final String RESIZE_PSV_VIDEO_PAGE 	= "assets/html/resizePsvVideo.htm";
	public static final String RESIZE_WINDOW_PAGE 		= "assets/html/resizeWindow.htm";
	public static final String SHOW_CAPTION_AREA_PAGE = "assets/html/showCaptionArea.htm";
	public static final String EVAL_PAGE				= "assets/html/eval.htm";
    /**
     * Ends in .html rather than the .htm used elsewhere, and is rooted at uae instead of assets.
     */
    public static final String UAE_UP_API_PAGE			= "uae/uaeupapi.html";
	public static final String VIDEO_API_PAGE			= "assets/html/videoApi.htm";
	public static final String FLASH_AUDIO_LOAD_PAGE	= "assets/html/flashaudioload.htm";
    public static final String E3_FLASH_FUNCTIONS_PAGE	= "assets/html/e3flashfunctions.htm";

    // wrappers
    public static final String STATIC_WRAPPER_PAGE   = "assets/html/staticWrapper.htm";
    public static final String VIDEO_WRAPPER_PAGE    = "assets/html/videoWrapper.htm";
    
    // Other wrapper pages
    public static final String ENHANCED_STATIC_WRAPPER_PAGE  = "assets/html/enhancedStaticWrapper.htm";
    public static final String ENHANCED_VIDEO_WRAPPER_PAGE   = "assets/html/enhancedVideoWrapper.htm";
    public static final String EK_WRAPPER_PAGE		 = "assets/html/ekWrapper.htm";
    public static final String SD_WRAPPER_PAGE       = "assets/html/sdWrapper.htm";
    public static final String CQ_WRAPPER_PAGE       = "assets/html/cqWrapper.htm";
    public static final String RP_WRAPPER_PAGE       = "assets/html/rpWrapper.htm";
    public static final String UAE_WRAPPER_PAGE      = "assets/html/uaewrapper.htm";
    public static final String WRAPPER_PAGE          = "assets/html/wrapper.htm";
    
    // Start window and help pages
	public static final String START_WINDOW_PAGE 		= "startwin.htm";
	public static final String CCA_HELP_INDEX_PAGE 		= "assets/tp_help/cca/index.htm";
	public static final String HELP_42710_PAGE 			= "assets/help/42710.htm";
	public static final String HELP_42713_PAGE 			= "assets/help/42713.htm";
	public static final String E3_HELP_INDEX_PAGE		= "assets/tp_help/e3/index.htm";
	public static final String HELP_INDEX_2_PAGE		= "assets/help/index_2.htm";
	public static final String HELP_INDEX_PAGE			= "assets/help/index.htm";
	/**
	 * Holds the same path as HELP_INDEX_PAGE, so a path compared against both matches either and
	 * cannot show which constant produced it.
	 */
	public static final String HELP_INDEX_ALT_PAGE		= "assets/help/index.htm";

    
	public static final String	VERSION_8_2_1001	= "8.2.1001";
	/**
	 * These int constants can still be assigned to a byte, because Java narrows a constant int
	 * implicitly when its value fits.
	 */
	public static final int 		INT_VALUE_5 		= 5;
	public static final String		EMPTY_STRING		= "";
	public static final int		BUILD_1001			= 1001;
	public static final int		INT_VALUE_2			= 2;
	public static final int		INT_VALUE_8			= 8;
	public static final String VERSION_11_0_0			= "11.0.0";
    /**
     * Each byte constant must lie within -128 to 127; BYTE_VALUE_NEG_1 is the only negative one.
     */
    public static final byte BYTE_VALUE_3				= 3;
    public static final byte BYTE_VALUE_2				= 2;
    public static final byte BYTE_VALUE_1				= 1;
    public static final byte BYTE_VALUE_0				= 0;
    public static final byte BYTE_VALUE_NEG_1			= -1;
    public static final byte BYTE_VALUE_11				= 11;
    public static final byte BYTE_VALUE_10				= 10;
    public static final byte BYTE_VALUE_9				= 9;
    public static final byte BYTE_VALUE_8				= 8;
    public static final byte BYTE_VALUE_7				= 7;
    public static final byte BYTE_VALUE_6				= 6;
    public static final byte BYTE_VALUE_5				= 5;
    public static final byte BYTE_VALUE_4				= 4;
    /**
     * The _ALT fields repeat the values of BYTE_VALUE_3, BYTE_VALUE_2 and BYTE_VALUE_1, so either
     * name yields an equal value.
     */
    public static final byte BYTE_VALUE_3_ALT			= 3;
    public static final byte BYTE_VALUE_2_ALT			= 2;
    public static final byte BYTE_VALUE_1_ALT			= 1;
}
