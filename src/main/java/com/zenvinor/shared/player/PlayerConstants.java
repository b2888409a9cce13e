/*
 * Shared string and numeric values for the player: relative page paths, hidden frame names, build
 * identifiers and small byte codes. As interface fields, all of them are implicitly public, static
 * and final, so implementing classes can use them unqualified.
 */
package com.zenvinor.shared.player;

public interface PlayerConstants {

	/** Page Constants */
	public final static String REFLECT_RESULTS_PAGE = "assets/reflectresults.htm";
	public final static String SKILL_BRIEFS_PAGE = "assets/skillbriefs.htm";
	/**
	 * The same skillbriefs.htm page name appears under both the assets/ and output/html/ roots, so
	 * each of these constants points to a different file.
	 */
	public final static String SKILL_BRIEFS_OUTPUT_PAGE = "output/html/skillbriefs.htm";
	public final static String JOB_AIDS_PAGE = "output/html/jobaids.htm";
	public final static String REFERENCE_PAGE = "output/html/ref.htm";
	public final static String SCORES_PAGE = "assets/scores.htm";

	/**
	 * These four constants hold frame names rather than paths, unlike the page constants around
	 * them.
	 */
	public final static String PAGE_HTML_HIDDEN_FRAME_NAME = "PageHTMLHiddenFrame";
	public final static String UTIL_HIDDEN_FRAME_NAME = "UtilHiddenFrame";
	public final static String SCORM_HIDDEN_FRAME_NAME = "SCORMHiddenFrame";
	public final static String HIDDEN_FRAME_NAME = "HiddenFrame";
	public final static String EXIT_SUMMARY_PAGE = "assets/exitsum.htm";
	public final static String EXIT_NO_PROGRESS_PAGE = "assets/exitnp.htm";
	public final static String NOOP_PAGE = "assets/noop.htm";
	public final static String FSF_WRAPPER_PAGE = "assets/html/fsfpwrapper.htm";
	/**
	 * These two paths have a leading en/ segment that the other asset paths lack.
	 */
	public final static String HELP_39375_PAGE = "en/assets/help/39375.htm";
	public final static String NAV_TOUR_SWF = "en/assets/help/navtour.swf";
	
	public final static String RESIZE_PSV_VIDEO_PAGE = "assets/html/resizePsvVideo.htm";
	public final static String RESIZE_WINDOW_PAGE = "assets/html/resizeWindow.htm";
	public final static String SHOW_CAPTION_AREA_PAGE = "assets/html/showCaptionArea.htm";
	public final static String EVAL_PAGE = "assets/html/eval.htm";
	
	public final static String UAE_UP_API_PAGE = "uae/uaeupapi.html";
	public final static String VIDEO_API_PAGE = "assets/html/videoApi.htm";
	public final static String FLASH_AUDIO_LOAD_PAGE = "assets/html/flashaudioload.htm";
	public final static String E3_FLASH_FUNCTIONS_PAGE = "assets/html/e3flashfunctions.htm";
	
	public final static String STATIC_WRAPPER_PAGE = "assets/html/staticWrapper.htm";
	public final static String VIDEO_WRAPPER_PAGE = "assets/html/videoWrapper.htm";
	public final static String ENHANCED_STATIC_WRAPPER_PAGE = "assets/html/enhancedStaticWrapper.htm";
	public final static String ENHANCED_VIDEO_WRAPPER_PAGE = "assets/html/enhancedVideoWrapper.htm";
	public final static String  EK_WRAPPER_PAGE = "assets/html/ekWrapper.htm";
	public final static String  SD_WRAPPER_PAGE = "assets/html/sdWrapper.htm";
	public static final String CQ_WRAPPER_PAGE = "assets/html/cqWrapper.htm";
	public final static String RP_WRAPPER_PAGE = "assets/html/rpWrapper.htm";
	public final static String	UAE_WRAPPER_PAGE = "assets/html/uaewrapper.htm";
	public final static String WRAPPER_PAGE = "assets/html/wrapper.htm";
	/**
	 * This path has no folder, so it resolves directly against whatever base it is joined to.
	 */
	public final static String START_WINDOW_PAGE = "startwin.htm";
	public final static String CCA_HELP_INDEX_PAGE = "assets/tp_help/cca/index.htm";
	public final static String HELP_42710_PAGE = "assets/help/42710.htm";
	public final static String HELP_42713_PAGE = "assets/help/42713.htm";
	public final static String E3_HELP_INDEX_PAGE = "assets/tp_help/e3/index.htm";
	public final static String HELP_INDEX_2_PAGE = "assets/help/index_2.htm";
	public final static String HELP_INDEX_PAGE = "assets/help/index.htm";
	/**
	 * This holds the same path as HELP_INDEX_PAGE, yet the two are separate constants, so editing
	 * one does not change the other.
	 */
	public final static String HELP_INDEX_ALT_PAGE = "assets/help/index.htm";
	
	
	
	/** Version Information **/
	public final static String PRODUCT_VERSION = "8.2.1001";
	public static final int SECTION_LIMIT = 5;
	public static final String EMPTY_TEXT = "";	
	/**
	 * BUILD_NUMBER matches the last dotted segment of PRODUCT_VERSION, so the two must be changed
	 * together to stay in step.
	 */
	public final static int BUILD_NUMBER = 1001;

	public final static int PLAYER_MODE_2 = 2;
	public final static int PLAYER_LIMIT_8 = 8;
	
	/**
	 * This is kept as its own string and is not derived from PRODUCT_VERSION or BUILD_NUMBER.
	 */
	public final static String NEXT_VERSION = "11.0.0";

	/** Numeric Constants */
	public final static byte CODE_3 = 3;
	public final static byte CODE_2 = 2;
	public final static byte CODE_1 = 1;
	public final static byte CODE_0 = 0;
	/**
	 * The byte type holds -128 to 127, so this negative code and the small positive ones fit
	 * without casts.
	 */
	public final static byte CODE_NEG_1 = -1;
	public final static byte CODE_11 = 11;
	public final static byte CODE_10 = 10;
	public final static byte CODE_9 = 9;
	public final static byte CODE_8 = 8;
	public final static byte CODE_7 = 7;
	public final static byte CODE_6 = 6;
	public final static byte CODE_5 = 5;
	public final static byte CODE_4 = 4;
	/**
	 * The _ALT constants repeat the values of CODE_3, CODE_2 and CODE_1, so a value compared
	 * against either name matches both.
	 */
	public final static byte CODE_3_ALT = 3;
	public final static byte CODE_2_ALT = 2;
	public final static byte CODE_1_ALT = 1;
	
}
